/*
 * Dialog button handler that leaves text editing: it marks the edit screen busy, clears the
 * sticker selection, puts back the cached bitmap when there is one, shows the bottom menu again
 * and hides the text editor.
 */
package com.jalvomex.photovideos.editor;

import android.content.DialogInterface;
import android.view.View;

import com.jalvomex.photovideos.R;

class ConfirmClickListener implements DialogInterface.OnClickListener {

    final ThugLifeEditFragment owner;

    ConfirmClickListener(ThugLifeEditFragment thugLifeEditFragment) {
        this.owner = thugLifeEditFragment;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        this.owner.busy = true;
        owner.stickerView.clearSelection();

        if (owner.cachedBitmap != null) owner.backgroundImage.setImageBitmap(owner.cachedBitmap);
        owner.findView(R.id.view_menu_bottom).setVisibility(View.VISIBLE);
        owner.hideTextEditor();
    }
}
