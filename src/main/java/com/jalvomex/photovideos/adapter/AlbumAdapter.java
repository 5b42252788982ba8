/*
 * Shows each image folder as an album tile with a cover picture, a name and an image count, all
 * read from the MyApplication singleton. The list holds folder keys, and each key is used to look
 * up that folder's images in the application; the first image is the cover. A tap goes through
 * AlbumClickListener, which makes the folder the application's selected folder, tells the
 * AlbumSelectListener and redraws every tile. Each tile's checkbox then reflects that shared
 * selection.
 */
package com.jalvomex.photovideos.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.jalvomex.photovideos.MyApplication;
import com.jalvomex.photovideos.R;
import com.jalvomex.photovideos.data.ImageItem;

import java.util.ArrayList;

public class AlbumAdapter extends RecyclerView.Adapter<AlbumAdapter.AlbumViewHolder> {
    /**
     * Optional; clicks skip the callback while it is null.
     */
    AlbumSelectListener listener;
    MyApplication app = MyApplication.getInstance();
    private ArrayList<String> folders = new ArrayList<>(this.app.getFolders().keySet());
    /**
     * Written on every click by AlbumClickListener, but binding reads the selected folder from the
     * application instead.
     */
    int selectedPosition = 0;
    Context context;
    private LayoutInflater inflater;
    RequestManager requestManager;

    public class AlbumViewHolder extends RecyclerView.ViewHolder {
        private TextView countView;
        CheckBox checkBox;
        private View clickableView;
        View itemView;
        ImageView selectIcon;
        ImageView thumbnail;
        private TextView nameView;

        public AlbumViewHolder(View view) {
            super(view);
            this.itemView = view;
            this.countView = (TextView) view.findViewById(R.id.tv_image_count);
            this.checkBox = (CheckBox) view.findViewById(R.id.cbSelect);
            this.thumbnail = (ImageView) view.findViewById(R.id.imageView1);
            this.nameView = (TextView) view.findViewById(R.id.textView1);
            this.clickableView = view.findViewById(R.id.clickableView);
            this.selectIcon = (ImageView) view.findViewById(R.id.iv_select);
        }
    }

    public interface AlbumSelectListener {
        void onAlbumSelected(String folder);
    }

    public AlbumAdapter(Context context, ArrayList<String> folders) {
        this.requestManager = Glide.with(context);
        this.folders = folders;
        this.inflater = LayoutInflater.from(context);
        this.context = context;
    }

    public String getItem(int i) {
        return this.folders.get(i);
    }

    @Override
    public int getItemCount() {
        // A null or empty folder list gives zero tiles, so an unset list does not throw here.
        if (this.folders == null || this.folders.size() <= 0) {
            return 0;
        }
        return this.folders.size();
    }

    @Override
    public AlbumViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new AlbumViewHolder(this.inflater.inflate(R.layout.item_album_images, viewGroup, false));
    }

    public void setListener(AlbumSelectListener albumSelectListener) {
        this.listener = albumSelectListener;
    }

    public void setFolders(ArrayList<String> folders) {
        this.folders = new ArrayList<>();
        this.folders = folders;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(AlbumViewHolder albumViewHolder, int i) {
        String folder = getItem(i);
        // The first image of the folder is used as the album cover
        ImageItem imageItem = this.app.getImagesInFolder(folder).get(0);
        // Marks the name view as selected, which a TextView needs before a long name can marquee,
        // if its layout enables that.
        albumViewHolder.nameView.setSelected(true);
        albumViewHolder.nameView.setText(imageItem.folderName);
        // Builds the count as text, so 12 images show "12"; passing the int straight to setText
        // would be read as a string resource id.
        StringBuilder sb = new StringBuilder();
        sb.append("");
        sb.append(this.app.getImagesInFolder(folder).size());
        albumViewHolder.countView.setText(sb.toString());
        Glide.with(this.context).load(imageItem.path).into(albumViewHolder.thumbnail);
        // Checked when this tile's folder equals the application's selected folder, not by
        // comparing positions.
        albumViewHolder.checkBox.setChecked(folder.equals(this.app.getSelectedFolder()));
        // A new listener is made on each bind, capturing this folder, its cover item and its
        // position.
        albumViewHolder.clickableView.setOnClickListener(new AlbumClickListener(this, folder, imageItem, i));
    }
}
