/*
 * Relays sticker view events to ThugLifeEditFragment, reading and driving it through its package
 * fields and methods. A click selects the sticker, and a deletion closes whichever editing panel
 * suits the sticker's type. Drags, zooms, flips and touch-downs are only logged, while adds and
 * double taps are ignored.
 */
package com.jalvomex.photovideos.editor;

import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.view.View;

import com.jalvomex.photovideos.R;
import com.jalvomex.photovideos.util.Logger;
import com.xiaopo.flying.sticker.Sticker;
import com.xiaopo.flying.sticker.StickerView;
import com.xiaopo.flying.sticker.TextSticker;

class StickerListener implements StickerView.OnStickerOperationListener {
    final ThugLifeEditFragment outer;

    StickerListener(ThugLifeEditFragment outer) {
        this.outer = outer;
    }

    @Override
    public void onStickerAdded(@NonNull Sticker sticker) {
    }

    @Override
    public void onStickerTouchedDown(@NonNull Sticker sticker) {
        Logger.log("TAG", "1");
    }

    @Override
    public void onStickerClicked(@NonNull Sticker sticker) {
        outer.selectSticker(sticker);
    }

    @Override
    public void onStickerDragFinished(@NonNull Sticker sticker) {
        Logger.log("TAG", "7");
    }

    @Override
    public void onStickerZoomFinished(@NonNull Sticker sticker) {
        Logger.log("TAG", "6");
    }

    @Override
    public void onStickerDeleted(@NonNull Sticker sticker) {
        // For a deleted text sticker, an open icon menu is popped, or else a text editor found
        // under TEXT_EDITOR_TAG is hidden; both paths return early, so view_menu_bottom is not
        // shown here.
        if (sticker instanceof TextSticker) {
            Fragment textEditor = outer.getFragmentManager().findFragmentByTag(ThugLifeEditFragment.TEXT_EDITOR_TAG);
            Fragment bottomFragment = outer.getFragmentManager().findFragmentById(R.id.container_menu_bottom);
            if (bottomFragment instanceof MenuEditIconFragment) {
                outer.getFragmentManager().popBackStack();
            } else if (textEditor instanceof TextEditorFragment) {
                outer.hideTextEditor();
                return;
            }
            return;
        }
        // For any other sticker, the icon menu is popped if it fills the bottom container, and
        // then the bottom menu view is shown again.
        Fragment fragment = outer.getFragmentManager().findFragmentById(R.id.container_menu_bottom);
        if (fragment instanceof MenuEditIconFragment) outer.getFragmentManager().popBackStack();
        outer.findView(R.id.view_menu_bottom).setVisibility(View.VISIBLE);
    }

    @Override
    public void onStickerFlipped(@NonNull Sticker sticker) {
        Logger.log("TAG", "5");
    }

    @Override
    public void onStickerDoubleTapped(@NonNull Sticker sticker) {
    }
}
