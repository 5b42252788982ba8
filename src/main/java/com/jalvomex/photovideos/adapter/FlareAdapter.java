package com.jalvomex.photovideos.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import com.jalvomex.photovideos.R;
import com.jalvomex.photovideos.custom.border.BorderImageView;

import java.util.ArrayList;

public class FlareAdapter extends RecyclerView.Adapter<FlareAdapter.FlareViewHolder> {
    /**
     * Colour given to the selected item's border.
     */
    private int borderColor = Color.rgb(0, 235, 232);
    private Context context;
    /**
     * Asset-relative file names; this default list is replaced by the one passed to the
     * constructor.
     */
    private ArrayList<String> flares = new ArrayList<>();
    FlareSelectListener listener;
    /**
     * The position drawn with a border; it starts at the first item.
     */
    int selectedPosition = 0;

    public class FlareViewHolder extends RecyclerView.ViewHolder {
        private BorderImageView flareImage;
        private LinearLayout container;

        public FlareViewHolder(View view) {
            super(view);
            this.flareImage = (BorderImageView) view.findViewById(R.id.img_flares);
            this.container = (LinearLayout) view.findViewById(R.id.btn_item_flare);
        }
    }

    public interface FlareSelectListener {
        /**
         * Receives both positions, so the caller knows which two items changed.
         */
        void onSelectionChanged(int previousPosition, int currentPosition);
    }

    @Override
    public int getItemCount() {
        return this.flares.size();
    }

    public FlareAdapter(Context context, ArrayList<String> flares) {
        this.context = context;
        this.flares = flares;
    }

    @Override
    public FlareViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new FlareViewHolder(LayoutInflater.from(this.context).inflate(R.layout.flares_item, viewGroup, false));
    }

    public FlareAdapter setListener(FlareSelectListener flareSelectListener) {
        this.listener = flareSelectListener;
        return this;
    }

    @Override
    public void onBindViewHolder(FlareViewHolder flareViewHolder, int i) {
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this.context));
        StringBuilder sb = new StringBuilder();
        sb.append("assets://");
        sb.append(this.flares.get(i));
        ImageLoader.getInstance().displayImage(sb.toString(), flareViewHolder.flareImage);
        Bitmap borderBitmap = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.ic_border_layout);
        flareViewHolder.container.setOnClickListener(new FlareClickListener(this, i));
        // Only the selected position gets the border, at width 1 and with the decoded border
        // bitmap.
        if (i == this.selectedPosition) {
            flareViewHolder.flareImage.setBorderColor(this.borderColor);
            flareViewHolder.flareImage.setShowBorder(true);
            flareViewHolder.flareImage.setBorderWidth(1.0f);
            flareViewHolder.flareImage.showBorderBitmap(true, borderBitmap);
            return;
        }
        // Clears the border explicitly, because a recycled holder may still show one from an
        // earlier selected item.
        flareViewHolder.flareImage.setShowBorder(false);
    }
}
