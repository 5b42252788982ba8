/*
 * RecyclerView adapter that shows a list of drawable resource ids as images, one per row; tapping
 * a row reports its position to the OnStickerClickListener set through setOnStickerClickListener.
 */
package com.jalvomex.photovideos.sticker.event;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.jalvomex.photovideos.R;

import java.util.ArrayList;
import java.util.List;

public class StickerEventAdapter extends RecyclerView.Adapter<StickerEventAdapter.StickerEventViewHolder> {
    private static final String TAG = "b";
    /**
     * Stays null until setOnStickerClickListener is called, and clicks are dropped while it is
     * null.
     */
    OnStickerClickListener listener = null;
    private Context context;
    /**
     * Replaced by the caller's list in the constructor.
     */
    private List<Integer> items = new ArrayList();

    public interface OnStickerClickListener {
        void onStickerClick(int i);
    }

    public class StickerEventViewHolder extends RecyclerView.ViewHolder {
        public ImageView image;

        public StickerEventViewHolder(View view) {
            super(view);
            this.image = (ImageView) view.findViewById(R.id.imageview);
        }
    }

    public int getItemCount() {
        return this.items.size();
    }

    /**
     * The stored context is not used for inflating; onCreateViewHolder takes the parent's context.
     */
    public StickerEventAdapter(Context context, List<Integer> list) {
        this.context = context;
        this.items = list;
    }

    public void onBindViewHolder(StickerEventViewHolder stickerEventViewHolder, int position) {
        // Unboxing with intValue throws on a null element in the list.
        stickerEventViewHolder.image.setImageResource(this.items.get(position).intValue());
        // The position is fixed at bind time; if items shift without a rebind, the click reports
        // the index the row had when bound.
        stickerEventViewHolder.itemView.setOnClickListener(new StickerEventClickListener(this, position));
    }

    public StickerEventViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflates against the parent without attaching, so the row gets the parent's layout
        // params.
        return new StickerEventViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_sticker_event, viewGroup, false));
    }

    /**
     * Returns this for chaining.
     */
    public StickerEventAdapter setOnStickerClickListener(OnStickerClickListener listener) {
        this.listener = listener;
        return this;
    }
}
