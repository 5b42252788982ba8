package com.jalvomex.photovideos.thumb;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.nostra13.universalimageloader.core.ImageLoader;

import com.jalvomex.photovideos.R;

import java.util.ArrayList;
import java.util.List;

public class StickerAdapter extends RecyclerView.Adapter<StickerAdapter.StickerViewHolder> {
    private Context context;
    OnStickerSelectListener listener;
    private List<String> paths = new ArrayList();
    /**
     * Both defaults are replaced by the constructor arguments, so either list may be null.
     */
    private List<Integer> resIds = new ArrayList();

    public interface OnStickerSelectListener {
        void onStickerSelect(int position);
    }

    public class StickerViewHolder extends RecyclerView.ViewHolder {
        private ImageView image;
        private RelativeLayout button;

        public StickerViewHolder(View view) {
            super(view);
            this.image = (ImageView) view.findViewById(R.id.img_sticker);
            this.button = (RelativeLayout) view.findViewById(R.id.btn_icon_sticker);
        }
    }

    /**
     * With resIds as an empty, non-null list the count is 0 even if paths has items; with both
     * lists null, the paths call throws.
     */
    public int getItemCount() {
        // Resource ids take precedence over asset paths.
        if (this.resIds != null) {
            return this.resIds.size();
        }
        return this.paths.size();
    }

    public StickerAdapter(Context context, List<Integer> resIds, List<String> paths) {
        this.context = context;
        this.resIds = resIds;
        this.paths = paths;
    }

    public StickerAdapter setOnStickerSelectListener(OnStickerSelectListener listener) {
        this.listener = listener;
        return this;
    }

    public StickerViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflates with the adapter's context, without attaching to the parent.
        return new StickerViewHolder(LayoutInflater.from(this.context).inflate(R.layout.sticker_item, viewGroup, false));
    }

    public void onBindViewHolder(StickerViewHolder stickerViewHolder, int i) {
        if (this.resIds != null) {
            stickerViewHolder.image.setImageResource(this.resIds.get(i).intValue());
        } else if (this.paths != null) {
            ImageLoader.getInstance().displayImage("assets://" + this.paths.get(i), stickerViewHolder.image);
        }
        // Only the button view takes the click, and it carries the position captured at bind time.
        stickerViewHolder.button.setOnClickListener(new StickerClickListener(this, i));
    }
}
