package com.jalvomex.photovideos.thumb;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

import com.jalvomex.photovideos.R;

import java.util.ArrayList;
import java.util.List;

public class ThumbnailAdapter extends RecyclerView.Adapter<ThumbnailAdapter.ThumbViewHolder> {
    private Context context;
    OnThumbClickListener listener;
    /**
     * Package-private so ThumbClickListener can read it; the constructor replaces it with the
     * caller's list.
     */
    List<String> paths = new ArrayList();

    public interface OnThumbClickListener {
        void onThumbClick(String path);
    }

    public class ThumbViewHolder extends RecyclerView.ViewHolder {
        private ImageView image;
        private ImageView thugLife;

        public ThumbViewHolder(View view) {
            super(view);
            this.image = (ImageView) view.findViewById(R.id.imageview);
            this.thugLife = (ImageView) view.findViewById(R.id.button_thug_life);
        }
    }

    public int getItemCount() {
        // Throws if the constructor was given a null list.
        return this.paths.size();
    }

    public ThumbnailAdapter(Context context, List<String> paths) {
        this.context = context;
        this.paths = paths;
    }

    /**
     * Returns this for chaining.
     */
    public ThumbnailAdapter setOnThumbClickListener(OnThumbClickListener thumbClickListener) {
        this.listener = thumbClickListener;
        return this;
    }

    public ThumbViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new ThumbViewHolder(LayoutInflater.from(this.context).inflate(R.layout.item_imageview, viewGroup, false));
    }

    public void onBindViewHolder(ThumbViewHolder thumbViewHolder, int i) {
        ImageLoader.getInstance().displayImage("assets://" + this.paths.get(i), thumbViewHolder.image);
        // A tap on the image itself is not handled here; only the thugLife button gets a listener.
        thumbViewHolder.thugLife.setOnClickListener(new ThumbClickListener(this, i));
    }
}
