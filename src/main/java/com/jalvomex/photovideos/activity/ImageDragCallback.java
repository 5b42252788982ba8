/*
 * Drag-to-reorder callback for the edit screen's image list. Each move step shifts the item inside
 * the adapter, lowers the application's shared firstChangedIndex to the earliest position touched,
 * and raises the static imagesChanged flag. When the drag ends, the whole list is refreshed.
 */
package com.jalvomex.photovideos.activity;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

import com.jalvomex.photovideos.MyApplication;
import com.jalvomex.photovideos.data.ImageItem;
import com.jalvomex.photovideos.util.Logger;

class ImageDragCallback extends ItemTouchHelper.Callback {
    final EditImageActivity activity;

    ImageDragCallback(EditImageActivity activity) {
        this.activity = activity;
    }

    /**
     * Every proposed move is accepted here; the reordering itself and the bookkeeping happen in
     * onMoved.
     */
    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int i) {
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        return ItemTouchHelper.Callback.makeFlag(2, 51);
    }

    @Override
    public void onMoved(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, int fromPos, RecyclerView.ViewHolder target, int toPos, int x, int y) {
        activity.adapter.onItemMove(viewHolder.getAdapterPosition(), target.getAdapterPosition());
        // Keeps the smallest position touched so far, e.g. a stored index of 5 and a move from 4
        // to 3 leave 3.
        activity.app.firstChangedIndex = Math.min(activity.app.firstChangedIndex, Math.min(fromPos, toPos));
        MyApplication.imagesChanged = true;
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        // Idle means the dragged row was released, so every row is rebound once after the
        // step-by-step moves and the new positions are logged.
        if (actionState == ItemTouchHelper.ACTION_STATE_IDLE) {
            activity.adapter.notifyDataSetChanged();
            for (ImageItem item : activity.app.getSelectedImages()) {
                Logger.log("pos      " + item.position);
            }
        }
    }
}
