package com.jalvomex.photovideos.custom.border;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView that marks itself: with the border shown it draws, if given, a frame picture
 * stretched behind its picture (showing in the padding) and a frame line of the border colour and
 * width (dp).
 */
public class BorderImageView extends ImageView {
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean showBorder;
    private float borderWidth = 1f;
    private Bitmap borderBitmap;
    private final Rect bounds = new Rect();

    public BorderImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        borderPaint.setStyle(Paint.Style.STROKE);
    }

    public void setBorderColor(int color) {
        borderPaint.setColor(color);
        invalidate();
    }

    public void setShowBorder(boolean show) {
        showBorder = show;
        invalidate();
    }

    public void setBorderWidth(float width) {
        borderWidth = width;
        invalidate();
    }

    /**
     * Shows or drops the frame picture drawn behind the picture while the border is shown.
     */
    public void showBorderBitmap(boolean show, Bitmap bitmap) {
        borderBitmap = show ? bitmap : null;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        bounds.set(0, 0, getWidth(), getHeight());
        if (showBorder && borderBitmap != null) canvas.drawBitmap(borderBitmap, null, bounds, null);
        super.onDraw(canvas);
        if (!showBorder) return;
        float width = borderWidth * getResources().getDisplayMetrics().density;
        borderPaint.setStrokeWidth(width);
        canvas.drawRect(width / 2, width / 2, getWidth() - width / 2, getHeight() - width / 2, borderPaint);
    }
}
