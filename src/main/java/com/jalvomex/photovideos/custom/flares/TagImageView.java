package com.jalvomex.photovideos.custom.flares;

import android.content.Context;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView that tells where in it its picture is drawn.
 */
public class TagImageView extends ImageView {

    public TagImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The rectangle, in view coordinates, the picture covers; empty while there is none.
     */
    public RectF getDrawImageRect() {
        RectF rect = new RectF();
        Drawable drawable = getDrawable();
        if (drawable == null) return rect;
        rect.set(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        getImageMatrix().mapRect(rect);
        rect.offset(getPaddingLeft(), getPaddingTop());
        return rect;
    }
}
