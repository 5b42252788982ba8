/*
 * Shows the application-wide selected images as a grid, reading MyApplication's list on each call.
 * Unless showAll is set, 20 invisible placeholder cells follow the real images. getItemViewType
 * tells the two kinds apart by comparing the position with the list size. Each real cell gets a
 * remove listener that captures its item and position. The remove button is hidden when
 * requireMinimum is set and 3 or fewer images remain.
 */
package com.jalvomex.photovideos.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.jalvomex.photovideos.MyApplication;
import com.jalvomex.photovideos.R;
import com.jalvomex.photovideos.activity.SelectImageActivity;
import com.jalvomex.photovideos.data.ImageItem;

import java.util.ArrayList;
import java.util.List;

public class SelectImageAdapter extends RecyclerView.Adapter<SelectImageAdapter.SelectedViewHolder> {
    SelectImageActivity activity;

    MyApplication app;
    final int VIEW_TYPE_ITEM = 0;
    final int VIEW_TYPE_PLACEHOLDER = 1;
    public boolean showAll = false;
    ItemClickListener<Object> itemClickListener;
    public List<ImageItem> items = new ArrayList();
    private boolean isReadOnly = false;
    private LayoutInflater inflater;
    private boolean requireMinimum = false;
    private RequestManager requestManager;

    public class SelectedViewHolder extends RecyclerView.ViewHolder {
        private ImageView editButton;
        private ImageView removeButton;
        private ImageView thumb;
        private View clickableArea;
        View root;

        public SelectedViewHolder(View view) {
            super(view);
            root = view;
            thumb = (ImageView) view.findViewById(R.id.ivThumb);
            removeButton = (ImageView) view.findViewById(R.id.ivRemove);
            editButton = (ImageView) view.findViewById(R.id.iv_edit);
            clickableArea = view.findViewById(R.id.clickableView);
        }


        public void onItemClick(View view, Object item) {
            if (itemClickListener != null) {
                itemClickListener.onItemClick(view, item);
            }
        }
    }

    public SelectImageAdapter(SelectImageActivity activity, boolean isReadOnly, boolean requireMinimum) {
        this.activity = activity;
        app = MyApplication.getInstance();
        this.inflater = LayoutInflater.from(activity);
        requestManager = Glide.with(activity);

        this.isReadOnly = isReadOnly;
        this.requireMinimum = requireMinimum;
        // This is the same list object the application holds, so getSelectedItems sees later
        // removals.
        items = app.getSelectedImages();
    }

    public ImageItem getItem(int position) {
        ArrayList<ImageItem> list = app.getSelectedImages();
        // A position past the end of the list yields a new empty ImageItem instead of an
        // exception.
        if (list.size() <= position) {
            return new ImageItem();
        }
        return list.get(position);
    }

    public int getItemCount() {
        ArrayList<ImageItem> list = app.getSelectedImages();
        // With 5 images the count is 5 when showAll is set and 25 otherwise.
        if (showAll) {
            return list.size();
        }
        return list.size() + 20;
    }

    public int getItemViewType(int position) {
        super.getItemViewType(position);
        if (showAll) {
            return VIEW_TYPE_ITEM;
        }
        // With 5 images, positions 0–4 are items and positions 5–24 are placeholders.
        if (position < app.getSelectedImages().size()) {
            return VIEW_TYPE_ITEM;
        }
        return VIEW_TYPE_PLACEHOLDER;
    }

    final boolean isBelowMinimum() {
        // True for 3 or fewer images, but only when requireMinimum was set.
        return app.getSelectedImages().size() <= 3 && requireMinimum;
    }

    public ArrayList<ImageItem> getSelectedItems() {
        return (ArrayList) items;
    }

    @Override
    public SelectedViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.grid_selected_item, parent, false);
        SelectedViewHolder holder = new SelectedViewHolder(view);
        // Visibility set here is only a starting value; onBindViewHolder sets it again for each
        // position bound, so the bind decides what is shown.
        if (getItemViewType(viewType) == VIEW_TYPE_PLACEHOLDER) {
            view.setVisibility(View.INVISIBLE);
        } else {
            view.setVisibility(View.VISIBLE);
        }
        return holder;
    }

    public void setItemClickListener(ItemClickListener<Object> listener) {
        this.itemClickListener = listener;
    }

    @Override
    public void onBindViewHolder(SelectedViewHolder holder, int position) {
        // Placeholders are only hidden; getItem is not called for them.
        if (getItemViewType(position) == VIEW_TYPE_PLACEHOLDER) {
            holder.root.setVisibility(View.INVISIBLE);
        } else {
            holder.root.setVisibility(View.VISIBLE);
            ImageItem item = getItem(position);
            requestManager.load(item.path).into(holder.thumb);
            // Hides the remove button while the grid is at or below the minimum.
            if (isBelowMinimum()) {
                holder.removeButton.setVisibility(View.GONE);
            } else {
                holder.removeButton.setVisibility(View.VISIBLE);
            }
            // The edit button is never shown: read-only keeps its space (INVISIBLE), otherwise it
            // collapses (GONE).
            if (isReadOnly) {
                holder.editButton.setVisibility(View.INVISIBLE);
            } else {
                holder.editButton.setVisibility(View.GONE);
            }
            // Each bind creates a listener that captures the item and the bind position; if
            // earlier removals shifted the item, the listener finds it again by identity.
            holder.removeButton.setOnClickListener(new SelectedItemClickListener(this, item, position));
        }
    }

}
