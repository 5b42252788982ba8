/*
 * Starts a drag of its holder through the EditImageAdapter's dragListener as soon as a finger goes
 * down on the view.
 */
package com.jalvomex.photovideos.adapter;

import android.support.v4.view.MotionEventCompat;
import android.view.MotionEvent;
import android.view.View;

class PressTouchListener implements View.OnTouchListener {
    final EditImageAdapter adapter;
    final EditImageAdapter.EditImageViewHolder holder;

    PressTouchListener(EditImageAdapter editImageAdapter, EditImageAdapter.EditImageViewHolder editImageViewHolder) {
        this.adapter = editImageAdapter;
        this.holder = editImageViewHolder;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Only masked action 0, ACTION_DOWN, starts the drag; moves and releases are ignored here.
        if (MotionEventCompat.getActionMasked(motionEvent) != 0) {
            return false;
        }
        adapter.dragListener.onStartDrag(holder);
        // Returns false in both cases, so the touch is not consumed and other handlers on the view
        // still receive it.
        return false;
    }
}
