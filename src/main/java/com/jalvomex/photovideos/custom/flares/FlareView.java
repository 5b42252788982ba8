package com.jalvomex.photovideos.custom.flares;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import java.io.IOException;
import java.io.InputStream;

/**
 * Draws the chosen flare picture stretched over the view at the group alpha (0..100), so laid
 * over the photo it shows how the flare will look.
 */
public class FlareView extends View {
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Rect bounds = new Rect();
    private Bitmap flare;
    private SizeChangedListener sizeChangedListener;

    public interface SizeChangedListener {
        void onSizeChanged(int width, int height, int oldWidth, int oldHeight);
    }

    public FlareView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSizeChangedListener(SizeChangedListener listener) {
        sizeChangedListener = listener;
    }

    /**
     * @param alpha 0 (not shown) .. 100 (full strength)
     */
    public void setGroupAlpha(int alpha) {
        paint.setAlpha(alpha * 255 / 100);
        invalidate();
    }

    /**
     * Loads the flare picture at the given assets path.
     */
    public void setFlareGroup(String path) {
        try (InputStream in = getContext().getAssets().open(path)) {
            flare = BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            flare = null;
        }
        invalidate();
    }

    /**
     * The flare as it is shown: its picture at the current alpha; null while none is chosen.
     */
    public Bitmap getFlareBitmap() {
        if (flare == null) return null;
        Bitmap result = Bitmap.createBitmap(flare.getWidth(), flare.getHeight(), Bitmap.Config.ARGB_8888);
        new Canvas(result).drawBitmap(flare, 0, 0, paint);
        return result;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (sizeChangedListener != null) sizeChangedListener.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (flare == null) return;
        bounds.set(0, 0, getWidth(), getHeight());
        canvas.drawBitmap(flare, null, bounds, paint);
    }
}
