/*
 * Shows the images of the application's currently selected folder as a grid of thumbnails, each
 * labelled with its selection number. Both the count and each item are looked up live in
 * MyApplication, so changing the selected folder and then refreshing the adapter swaps the whole
 * grid. Taps go through ImageSelectClickListener, which adds the image to the application's
 * selection, rebinds that cell and passes the image to the ItemClickListener.
 */
package com.jalvomex.photovideos.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.jalvomex.photovideos.MyApplication;
import com.jalvomex.photovideos.R;
import com.jalvomex.photovideos.data.ImageItem;

public class ImageFromFolderAdapter extends RecyclerView.Adapter<ImageFromFolderAdapter.ImageViewHolder> {
    MyApplication app = MyApplication.getInstance();
    Context context;
    /**
     * Optional; after a successful selection it receives the clicked view and the ImageItem.
     */
    ItemClickListener<Object> listener;
    private LayoutInflater inflater;
    private RequestManager requestManager;

    public class ImageViewHolder extends RecyclerView.ViewHolder {
        TextView countView;
        View clickableView;
        View itemView;
        ImageView thumbnail;

        public ImageViewHolder(View view) {
            super(view);
            this.itemView = view;
            this.thumbnail = (ImageView) view.findViewById(R.id.imageView1);
            this.countView = (TextView) view.findViewById(R.id.textView1);
            this.clickableView = view.findViewById(R.id.clickableView);
        }

        /**
         * Passes the view and object to the adapter's listener, after checking that the listener
         * is not null.
         */
        public void notifyItemSelected(View view, Object obj) {
            if (ImageFromFolderAdapter.this.listener != null) {
                ImageFromFolderAdapter.this.listener.onItemClick(view, obj);
            }
        }
    }

    public ImageItem getItem(int i) {
        // Returns null when the application has no folders, and onBindViewHolder treats that as
        // nothing to draw.
        if (this.app.getFolders() == null || this.app.getFolders().size() <= 0) {
            return null;
        }
        // Indexes into the selected folder's images, so the position must be below getItemCount.
        return this.app.getImagesInFolder(this.app.getSelectedFolder()).get(i);
    }

    @Override
    public int getItemCount() {
        // The count follows whichever folder is selected at call time.
        return this.app.getImagesInFolder(this.app.getSelectedFolder()).size();
    }

    public ImageFromFolderAdapter(Context context) {
        this.inflater = LayoutInflater.from(context);
        this.requestManager = Glide.with(context);
        this.context = context;
    }

    public void setListener(ItemClickListener<Object> itemClickListener) {
        this.listener = itemClickListener;
    }

    @Override
    public ImageViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new ImageViewHolder(this.inflater.inflate(R.layout.item_image_from_folder, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(ImageViewHolder imageViewHolder, int i) {
        ImageItem item = getItem(i);
        // A null item leaves the recycled cell as it was, with no new click listener.
        if (item != null) {
            imageViewHolder.countView.setSelected(true);
            // A selectedNumber of 0 means not selected and shows nothing; any other number is
            // zero-padded to two digits, so 7 shows "07" and 12 shows "12".
            imageViewHolder.countView.setText(item.selectedNumber == 0 ? "" : String.format("%02d", new Object[]{Integer.valueOf(item.selectedNumber)}));
            this.requestManager.load(item.path).into(imageViewHolder.thumbnail);
            // Selected images get a translucent dark overlay
            imageViewHolder.countView.setBackgroundColor(item.selectedNumber != 0 ? 1342177280 : 0);
            // Rebuilt on every bind, so the listener carries this cell's item and position.
            imageViewHolder.clickableView.setOnClickListener(new ImageSelectClickListener(this, imageViewHolder, item, i));
        }
    }
}
