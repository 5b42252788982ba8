/*
 * RecyclerView adapter for the sticker group strip. Each row shows one picture from the app's
 * assets, loaded by Universal Image Loader from the path at that index. A tap on a row reaches the
 * optional listener through StickerGroupClickListener, which carries the bound position.
 */
package com.jalvomex.photovideos.adapter;

import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.jalvomex.photovideos.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * The strip of sticker groups: one asset picture per group; a tap reports the group's position.
 */
public class StickerGroupAdapter extends RecyclerView.Adapter<StickerGroupAdapter.ItemHolder> {

    public interface OnStickerSelectListener {
        void onStickerSelected(int position);
    }

    private final FragmentActivity activity;
    private final ArrayList<String> paths;
    /**
     * Package-private so StickerGroupClickListener can read it. It stays null until setListener is
     * called, and taps are ignored until then.
     */
    OnStickerSelectListener listener;

    public StickerGroupAdapter(FragmentActivity activity, ArrayList<String> paths) {
        this.activity = activity;
        this.paths = paths;
    }

    /**
     * Returns this so the listener can be set in the same expression that builds the adapter.
     */
    public StickerGroupAdapter setListener(OnStickerSelectListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        return new ItemHolder(LayoutInflater.from(activity).inflate(R.layout.sticker_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, int position) {
        ImageLoader.getInstance().displayImage("assets://" + paths.get(position), holder.image);
        // Each bind installs a new listener holding this position, which replaces the one from the
        // row's earlier use.
        holder.button.setOnClickListener(new StickerGroupClickListener(this, position));
    }

    @Override
    public int getItemCount() {
        return paths.size();
    }

    static class ItemHolder extends RecyclerView.ViewHolder {
        final ImageView image;
        final View button;

        ItemHolder(View view) {
            super(view);
            image = view.findViewById(R.id.img_sticker);
            button = view.findViewById(R.id.btn_icon_sticker);
        }
    }
}
