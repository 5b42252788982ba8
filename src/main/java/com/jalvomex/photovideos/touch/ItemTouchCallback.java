/*
 * ItemTouchHelper callback that turns drags into onItemMove calls and swipes into onItemDismiss
 * calls on an ItemTouchListener. It also tells view holders that implement ItemTouchStateListener
 * when they are picked up and released. Long-press drag is off, so a drag starts only when code
 * calls startDrag, and a swiped row fades with the distance it has moved.
 */
package com.jalvomex.photovideos.touch;

import android.graphics.Canvas;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

public class ItemTouchCallback extends ItemTouchHelper.Callback {
    /**
     * Alpha a row is reset to in clearView after a swipe has faded it.
     */
    public static final float FULL_ALPHA = 1.0f;
    private final ItemTouchListener listener;

    @Override
    public boolean isItemViewSwipeEnabled() {
        return true;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        // With long-press drag off, drags start only when code calls ItemTouchHelper.startDrag on
        // a view holder.
        return false;
    }

    public ItemTouchCallback(ItemTouchListener listener) {
        this.listener = listener;
    }

    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        // Undoes the fade from onChildDraw so a returned or recycled row is not left transparent.
        viewHolder.itemView.setAlpha(FULL_ALPHA);
        if (viewHolder instanceof ItemTouchStateListener) {
            ((ItemTouchStateListener) viewHolder).onItemClear();
        }
    }

    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
            // Grid layouts get swipe flags 0, so grid rows cannot be swiped even though
            // isItemViewSwipeEnabled returns true; other layouts get both drag and swipe flags.
            return makeMovementFlags(15, 0);
        }
        return makeMovementFlags(3, 48);
    }

    public void onChildDraw(Canvas canvas, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        // While swiping, fade the item out as it moves sideways.
        if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {
            // Alpha falls linearly with distance: a 400-pixel-wide row moved 100 pixels left (dX
            // -100) gets 1 - 100/400 = 0.75, and at full width it reaches 0.
            viewHolder.itemView.setAlpha(FULL_ALPHA - (Math.abs(dX) / viewHolder.itemView.getWidth()));
            viewHolder.itemView.setTranslationX(dX);
            return;
        }
        // Drags and idle rows use the default drawing.
        super.onChildDraw(canvas, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
    }

    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder destination) {
        // A move between rows of different view types is refused, and onItemMove is not called for
        // it.
        if (source.getItemViewType() != destination.getItemViewType()) {
            return false;
        }
        // Returns true whatever onItemMove returns.
        this.listener.onItemMove(source.getAdapterPosition(), destination.getAdapterPosition());
        return true;
    }

    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        // Only a pickup, meaning a non-idle state, of a holder that implements
        // ItemTouchStateListener is reported here; the release goes through clearView.
        if (!(actionState == ItemTouchHelper.ACTION_STATE_IDLE || !(viewHolder instanceof ItemTouchStateListener) || viewHolder == null)) {
            ((ItemTouchStateListener) viewHolder).onItemSelected();
        }
        super.onSelectedChanged(viewHolder, actionState);
    }

    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        // The swiped row's adapter position goes to the listener, and this callback changes no
        // data itself.
        this.listener.onItemDismiss(viewHolder.getAdapterPosition());
    }
}
