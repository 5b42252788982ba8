/*
 * Lists the application-wide selected images for editing. It reads MyApplication's selected list
 * on every call instead of keeping a copy, so this adapter and other code share one list. Each row
 * shows a thumbnail, a 1-based number, and a remove button that is hidden while there are fewer
 * than 4 images. Rows are reordered through onItemMove (a shift) or swapItems (a direct exchange),
 * and onItemDismiss deletes a row. Each of these changes the shared list first and then sends the
 * matching notify call, so the RecyclerView animates only the changed rows. Edit, remove and
 * swipe-handle touches go to listener objects that receive the holder and this adapter.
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
import com.jalvomex.photovideos.MyApplication;
import com.jalvomex.photovideos.R;
import com.jalvomex.photovideos.touch.ItemTouchListener;
import com.jalvomex.photovideos.data.ImageItem;
import com.jalvomex.photovideos.util.AppSettings;
import com.jalvomex.photovideos.util.Logger;

import java.util.Collections;

public class EditImageAdapter extends RecyclerView.Adapter<EditImageAdapter.EditImageViewHolder> implements ItemTouchListener {
    final int placeholderType = 1;
    final int itemType = 0;
    MyApplication application = MyApplication.getInstance();
    ItemClickListener<Object> itemClickListener;
    OnImageActionListener imageListener;
    OnStartDragListener dragListener;
    private LayoutInflater inflater;
    private AppSettings preferences;
    private Context context;

    public EditImageAdapter(Context context, OnImageActionListener listener, OnStartDragListener dragListener) {
        inflater = LayoutInflater.from(context);
        imageListener = listener;
        this.dragListener = dragListener;
        this.context = context;
    }

    /**
     * Indexes straight into the shared list, so a position at or past its size throws
     * IndexOutOfBoundsException.
     */
    public ImageItem getItem(int position) {
        return application.getSelectedImages().get(position);
    }

    @Override
    public int getItemCount() {
        return application.getSelectedImages().size();
    }

    @Override
    public void onItemDismiss(int position) {
        // The list is changed before the notify call so the RecyclerView sees the new size when it
        // lays out again.
        application.getSelectedImages().remove(position);

        notifyItemRemoved(position);
    }

    /**
     * Exchanges only the two entries: with [A,B,C,D], swapItems(0,2) gives [C,B,A,D] and leaves B
     * in place, unlike the shift done by onItemMove.
     */
    public synchronized void swapItems(int dragFromPosition, int dragToPosition) {
        Collections.swap(application.getSelectedImages(), dragFromPosition, dragToPosition);
        notifyItemMoved(dragFromPosition, dragToPosition);
    }

    public void setItemClickListener(final ItemClickListener<Object> listener) {
        itemClickListener = listener;
    }

    @Override
    public EditImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_edit_image, parent, false);
        EditImageViewHolder holder = new EditImageViewHolder(view);
        // A placeholder row starts invisible; onBindViewHolder sets the root visible again on
        // every bind.
        if (getItemViewType(viewType) == placeholderType) {
            view.setVisibility(View.INVISIBLE);
        } else {
            view.setVisibility(View.VISIBLE);
        }
        return holder;
    }

    @Override
    public boolean onItemMove(int fromPosition, int toPosition) {
        Logger.log("pos   " + fromPosition + "___" + toPosition);
        // Both positions must fall inside the list; otherwise nothing moves and no notify is sent.
        if (fromPosition < application.getSelectedImages().size() && toPosition < application.getSelectedImages().size()) {
            // Moves by adjacent swaps so the items in between shift one step. Moving 0 to 2 in
            // [A,B,C,D] gives [B,A,C,D] then [B,C,A,D]; moving 3 to 1 gives [A,B,D,C] then
            // [A,D,B,C].
            if (fromPosition < toPosition) {
                for (int i = fromPosition; i < toPosition; i++) {
                    Collections.swap(application.getSelectedImages(), i, i + 1);
                }
            } else {
                for (int i = fromPosition; i > toPosition; i--) {
                    Collections.swap(application.getSelectedImages(), i, i - 1);
                }
            }
            notifyItemMoved(fromPosition, toPosition);
        }
        for (ImageItem item : application.getSelectedImages()) {
            Logger.log("pos      " + item.path);
        }
        // Returns false even when the move was applied.
        return false;
    }

    @Override
    public void onBindViewHolder(final EditImageViewHolder holder, int position) {
        holder.root.setVisibility(View.VISIBLE);
        // The holder keeps the bound item and path, so the click listeners created with it in the
        // constructor act on whichever item was bound last.
        holder.currentItem = getItem(position);
        holder.currentPath = holder.currentItem.path;

        Glide.with(context).load(holder.currentItem.path).into(holder.thumb);
        // With 3 or fewer images the remove button is hidden.
        if (getItemCount() < 4) {
            holder.removeButton.setVisibility(View.GONE);
        } else {
            holder.removeButton.setVisibility(View.VISIBLE);
        }
        holder.numberText.setText(String.valueOf(position + 1));

        // A new touch listener is set on each bind, replacing the one a recycled holder carried.
        holder.swipeHandle.setOnTouchListener(new PressTouchListener(this, holder));
    }


    public interface OnImageActionListener {
        public void onImageAction(int action, String path);
    }

    public interface OnStartDragListener {

        void onStartDrag(RecyclerView.ViewHolder viewHolder);

    }

    public class EditImageViewHolder extends RecyclerView.ViewHolder {
        View root;
        private TextView numberText;
        private ImageView thumb;
        ImageView removeButton;
        private ImageView editButton;
        private View swipeHandle;
        ImageItem currentItem;
        String currentPath = null;

        public EditImageViewHolder(View view) {
            super(view);
            this.root = view;
            numberText = (TextView) view.findViewById(R.id.textNumber);
            thumb = (ImageView) view.findViewById(R.id.ivThumb);
            removeButton = (ImageView) view.findViewById(R.id.ivRemove);
            editButton = (ImageView) view.findViewById(R.id.iv_edit);
            swipeHandle = view.findViewById(R.id.iv_swipe);
            // Click listeners are attached once per holder and keep the holder itself, not a
            // position.
            editButton.setOnClickListener(new ItemMoreClickListener(this, EditImageAdapter.this));
            removeButton.setOnClickListener(new ItemSelectClickListener(this, EditImageAdapter.this));
        }

        /**
         * Does nothing while itemClickListener is null.
         */
        public void onItemClick(View view, Object item) {
            if (itemClickListener != null) {
                itemClickListener.onItemClick(view, item);
            }
        }
    }
}
