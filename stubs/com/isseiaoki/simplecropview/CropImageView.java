/*
 * Shows a picture scaled to fit the view, with a shaded crop frame that a finger drags inside the
 * picture, and cuts out the part under the frame. Saving and loading go through request objects
 * whose settings are applied when the RxJava Single or Completable runs. Unlike SimpleCropView,
 * whose frame handles resize the frame, this frame can only be moved, and there is no rotation or
 * crop mode.
 */
package com.isseiaoki.simplecropview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.io.FileOutputStream;
import java.io.OutputStream;

import io.reactivex.Completable;
import io.reactivex.Single;

/**
 * Stand-in for SimpleCropView's CropImageView (com.isseiaoki:simplecropview), with the members the
 * code calls: save(Bitmap) starts a save (compressFormat, then executeAsSingle(uri) writes it),
 * load(Uri) starts a load (useThumbnail, initialFrameRect, then executeAsCompletable() loads it).
 * Shows the picture fitted in the view with a crop frame that a finger drags; crops to the frame.
 * Saves to and loads from file: URIs.
 */
public class CropImageView extends View {
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint shadePaint = new Paint();
    private final Matrix matrix = new Matrix();
    private Bitmap bitmap;
    /** The crop frame in picture pixels. */
    private final RectF frame = new RectF();
    private float scale = 1f, offsetX, offsetY;
    private float lastX, lastY;
    private boolean dragging;

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setColor(0xFFFFFFFF);
        framePaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        shadePaint.setColor(0x99000000);
    }

    /**
     * Shows the picture with the frame over its middle 80 %.
     */
    public void setImageBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        frame.set(bitmap.getWidth() * 0.1f, bitmap.getHeight() * 0.1f, bitmap.getWidth() * 0.9f, bitmap.getHeight() * 0.9f);
        fit();
        invalidate();
    }

    /** The part of the picture inside the frame. */
    public Bitmap getCroppedBitmap() {
        return Bitmap.createBitmap(bitmap, Math.round(frame.left), Math.round(frame.top),
                Math.round(frame.width()), Math.round(frame.height()));
    }

    /** Save: starts writing the given picture. */
    public SaveRequest save(Bitmap bitmap) {
        return new SaveRequest(bitmap);
    }

    /** Load: starts loading the picture at uri. */
    public LoadRequest load(Uri uri) {
        return new LoadRequest(uri);
    }

    public class SaveRequest {
        private final Bitmap image;
        private Bitmap.CompressFormat format = Bitmap.CompressFormat.PNG;

        SaveRequest(Bitmap image) {
            this.image = image;
        }

        public SaveRequest compressFormat(Bitmap.CompressFormat format) {
            this.format = format;
            return this;
        }

        /** Writes the picture to uri; the Single gives uri back. */
        public Single<Uri> executeAsSingle(final Uri uri) {
            return Single.fromCallable(() -> {
                // The uri's path is opened as a plain file, so only file: URIs work here, unlike
                // SimpleCropView, which writes through the content resolver and also takes
                // content: URIs.
                try (OutputStream out = new FileOutputStream(uri.getPath())) {
                    image.compress(format, 100, out);
                }
                return uri;
            });
        }
    }

    public class LoadRequest {
        private final Uri uri;
        private boolean thumbnail;
        private RectF initialFrame;

        LoadRequest(Uri uri) {
            this.uri = uri;
        }

        /** Decode no wider than the screen. */
        public LoadRequest useThumbnail(boolean thumbnail) {
            this.thumbnail = thumbnail;
            return this;
        }

        /** The frame, in picture pixels; null keeps the default frame. */
        public LoadRequest initialFrameRect(RectF frame) {
            this.initialFrame = frame;
            return this;
        }

        /** Loads the picture and shows it. */
        public Completable executeAsCompletable() {
            return Completable.fromAction(() -> {
                BitmapFactory.Options options = new BitmapFactory.Options();
                if (thumbnail) {
                    options.inJustDecodeBounds = true;
                    BitmapFactory.decodeFile(uri.getPath(), options);
                    int screenWidth = getResources().getDisplayMetrics().widthPixels;
                    while (options.outWidth / (options.inSampleSize * 2) >= screenWidth) {
                        options.inSampleSize = Math.max(1, options.inSampleSize) * 2;
                    }
                    options.inJustDecodeBounds = false;
                }
                final Bitmap loaded = BitmapFactory.decodeFile(uri.getPath(), options);
                post(() -> {
                    setImageBitmap(loaded);
                    if (initialFrame != null) frame.set(initialFrame);
                    invalidate();
                });
            });
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fit();
    }

    private void fit() {
        if (bitmap == null || getWidth() == 0 || getHeight() == 0) return;
        scale = Math.min((float) getWidth() / bitmap.getWidth(), (float) getHeight() / bitmap.getHeight());
        offsetX = (getWidth() - bitmap.getWidth() * scale) / 2;
        offsetY = (getHeight() - bitmap.getHeight() * scale) / 2;
        matrix.setScale(scale, scale);
        matrix.postTranslate(offsetX, offsetY);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap == null) return;
        canvas.drawBitmap(bitmap, matrix, null);
        RectF shown = new RectF(frame);
        matrix.mapRect(shown);
        float left = offsetX, top = offsetY;
        float right = offsetX + bitmap.getWidth() * scale, bottom = offsetY + bitmap.getHeight() * scale;
        canvas.drawRect(left, top, right, shown.top, shadePaint);
        canvas.drawRect(left, shown.bottom, right, bottom, shadePaint);
        canvas.drawRect(left, shown.top, shown.left, shown.bottom, shadePaint);
        canvas.drawRect(shown.right, shown.top, right, shown.bottom, shadePaint);
        canvas.drawRect(shown, framePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null) return false;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                RectF shown = new RectF(frame);
                matrix.mapRect(shown);
                dragging = shown.contains(event.getX(), event.getY());
                lastX = event.getX();
                lastY = event.getY();
                return dragging;
            case MotionEvent.ACTION_MOVE:
                if (!dragging) return false;
                float dx = (event.getX() - lastX) / scale, dy = (event.getY() - lastY) / scale;
                dx = Math.max(-frame.left, Math.min(dx, bitmap.getWidth() - frame.right));
                dy = Math.max(-frame.top, Math.min(dy, bitmap.getHeight() - frame.bottom));
                frame.offset(dx, dy);
                lastX = event.getX();
                lastY = event.getY();
                invalidate();
                return true;
            default:
                dragging = false;
                return true;
        }
    }
}
