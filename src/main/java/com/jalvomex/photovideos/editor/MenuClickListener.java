/*
 * Handles a menu tap on ThugLifeEditFragment. It hides the sticker handles, pops whichever
 * bottom-panel fragment is showing, and makes the bottom menu view visible again.
 */
package com.jalvomex.photovideos.editor;

import android.support.v4.app.Fragment;
import android.view.View;

import com.jalvomex.photovideos.R;

class MenuClickListener implements View.OnClickListener {
    final ThugLifeEditFragment outer;

    MenuClickListener(ThugLifeEditFragment outer) {
        this.outer = outer;
    }

    @Override
    public void onClick(View v) {
        // Both branches end with the flag false and the icons hidden; the else branch just passes
        // the current false value again.
        if (outer.stickerControlsVisible) {
            outer.stickerControlsVisible = !outer.stickerControlsVisible;
            outer.stickerView.setShowIcons(outer.stickerControlsVisible);
        } else {
            outer.stickerView.setShowIcons(outer.stickerControlsVisible);
        }
        Fragment fragment = outer.getFragmentManager().findFragmentById(R.id.container_menu_bottom);
        if (fragment instanceof MenuEditIconFragment) {
            outer.getFragmentManager().popBackStack();
        }
        if (fragment instanceof OpacityFragment) { //back 2 times
            outer.getFragmentManager().popBackStack();
            outer.getFragmentManager().popBackStack();
        }
        outer.findView(R.id.view_menu_bottom).setVisibility(View.VISIBLE);
    }
}
