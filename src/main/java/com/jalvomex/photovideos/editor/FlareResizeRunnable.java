/*
 * Sizes the flare overlay to the rectangle where the preview draws its photo, so the overlay
 * covers exactly the visible image.
 */
package com.jalvomex.photovideos.editor;

import android.graphics.RectF;
import android.widget.RelativeLayout;

class FlareResizeRunnable implements Runnable {

    final FlareFragment owner;

    FlareResizeRunnable(FlareFragment flareFragment) {
        this.owner = flareFragment;
    }

    @Override
    public void run() {
        if (owner.flareView == null || owner.previewImage == null)
            return;

        owner.previewImage.invalidate();
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) owner.flareView.getLayoutParams();
        if (params == null) return;
        RectF rectF = owner.previewImage.getDrawImageRect();
        // Adding 0.5 before the cast rounds to the nearest pixel: 719.6 becomes 720.
        params.height = (int) (0.5f + rectF.height());
        params.width = (int) (0.5f + rectF.width());
        owner.flareView.setLayoutParams(params);
    }
}
