/*
 * A sticker icon event that ignores press and drag, and calls the listener's openTextInput on
 * release; with no listener set, release does nothing.
 */
package com.jalvomex.photovideos.listener.icon;

import android.view.MotionEvent;

import com.xiaopo.flying.sticker.StickerIconEvent;
import com.xiaopo.flying.sticker.StickerView;

/**
 * The edit icon of a text sticker: letting go of it asks for new words.
 */
public class EditIconAction implements StickerIconEvent {

    public interface EditIconListener {
        void openTextInput();
    }

    private EditIconListener listener;

    /**
     * Returns this so the listener can be set in the same expression that creates the action.
     */
    public EditIconAction setListener(EditIconListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public void onActionDown(StickerView view, MotionEvent event) {
    }

    @Override
    public void onActionMove(StickerView view, MotionEvent event) {
    }

    @Override
    public void onActionUp(StickerView view, MotionEvent event) {
        if (listener != null) listener.openTextInput();
    }
}
