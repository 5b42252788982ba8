package com.jalvomex.photovideos.mask;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;

/**
 * The transitions between two photos. A transition has frameCount frames: the first shows the
 * current photo, the last the next one. Most effects give a mask whose opaque pixels wipe the
 * current photo away and reveal the next one; enabled effects draw their frames themselves.
 */
public class MaskTheme {
    /**
     * Frames per transition. The renderer holds the first and last frame 15 entries each, so a
     * transition makes 22 + 28 = 50 entries, the count the preview and the encoder use.
     */
    public static float frameCount = 22f;

    /** Share of the transition done at each frame, eased: 0 at the first frame, 1 at the last. */
    static float[] progress;

    public static void prepare() {
        int count = (int) frameCount;
        if (progress != null && progress.length == count) {
            return;
        }
        progress = new float[count];
        for (int i = 0; i < count; i++) {
            float t = i / (count - 1f);
            progress[i] = t * t * (3f - 2f * t);
        }
    }

    public static final MaskEffect WIPE_LEFT = new MaskEffect() {
        @Override
        void drawMask(Canvas canvas, int w, int h, float p, Paint paint) {
            canvas.drawRect(0, 0, p * w, h, paint);
        }
    };

    public static final MaskEffect WIPE_DOWN = new MaskEffect() {
        @Override
        void drawMask(Canvas canvas, int w, int h, float p, Paint paint) {
            canvas.drawRect(0, 0, w, p * h, paint);
        }
    };

    public static final MaskEffect CIRCLE = new MaskEffect() {
        @Override
        void drawMask(Canvas canvas, int w, int h, float p, Paint paint) {
            canvas.drawCircle(w / 2f, h / 2f, p * (float) Math.hypot(w, h) / 2f, paint);
        }
    };

    public static final MaskEffect DIAMOND = new MaskEffect() {
        @Override
        void drawMask(Canvas canvas, int w, int h, float p, Paint paint) {
            Path path = new Path();
            path.moveTo(w / 2f - p * w, h / 2f);
            path.lineTo(w / 2f, h / 2f - p * h);
            path.lineTo(w / 2f + p * w, h / 2f);
            path.lineTo(w / 2f, h / 2f + p * h);
            path.close();
            canvas.drawPath(path, paint);
        }
    };

    /** Eight bands, each filled from its top. */
    public static final MaskEffect BLINDS = new MaskEffect() {
        @Override
        void drawMask(Canvas canvas, int w, int h, float p, Paint paint) {
            float band = h / 8f;
            for (int i = 0; i < 8; i++) {
                canvas.drawRect(0, i * band, w, i * band + p * band, paint);
            }
        }
    };

    /** Squares growing from the centre of each cell of an 8 x 8 grid. */
    public static final MaskEffect CHECKER = new MaskEffect() {
        @Override
        void drawMask(Canvas canvas, int w, int h, float p, Paint paint) {
            float cw = w / 8f;
            float ch = h / 8f;
            for (int x = 0; x < 8; x++) {
                for (int y = 0; y < 8; y++) {
                    float cx = (x + 0.5f) * cw;
                    float cy = (y + 0.5f) * ch;
                    canvas.drawRect(cx - p * cw / 2f, cy - p * ch / 2f, cx + p * cw / 2f, cy + p * ch / 2f, paint);
                }
            }
        }
    };

    /** The next photo fades in over the current one. */
    public static final MaskEffect FADE = new DrawnEffect() {
        @Override
        void draw(Canvas canvas, Bitmap current, Bitmap next, float p, Paint paint) {
            canvas.drawBitmap(current, 0, 0, null);
            paint.setAlpha(Math.round(p * 255));
            canvas.drawBitmap(next, 0, 0, paint);
        }
    };

    /** The next photo pushes the current one out to the left. */
    public static final MaskEffect SLIDE = new DrawnEffect() {
        @Override
        void draw(Canvas canvas, Bitmap current, Bitmap next, float p, Paint paint) {
            float offset = p * current.getWidth();
            canvas.drawBitmap(current, -offset, 0, null);
            canvas.drawBitmap(next, current.getWidth() - offset, 0, null);
        }
    };

    /** The next photo grows from the centre over the current one. */
    public static final MaskEffect ZOOM = new DrawnEffect() {
        @Override
        void draw(Canvas canvas, Bitmap current, Bitmap next, float p, Paint paint) {
            canvas.drawBitmap(current, 0, 0, null);
            canvas.save();
            canvas.scale(p, p, current.getWidth() / 2f, current.getHeight() / 2f);
            canvas.drawBitmap(next, 0, 0, null);
            canvas.restore();
        }
    };

    public abstract static class MaskEffect {
        /** True when the effect draws its frames itself (apply, then render for each frame). */
        public boolean isEnabled() {
            return false;
        }

        public void apply(Bitmap current, Bitmap next) {
        }

        public Bitmap render(Bitmap current, Bitmap next, int frameIndex) {
            return null;
        }

        /** A w x h mask, opaque where the next photo shows at this frame. */
        public Bitmap createMask(int w, int h, int frameIndex) {
            Bitmap mask = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setColor(Color.BLACK);
            drawMask(new Canvas(mask), w, h, progress[frameIndex], paint);
            return mask;
        }

        void drawMask(Canvas canvas, int w, int h, float p, Paint paint) {
        }
    }

    abstract static class DrawnEffect extends MaskEffect {
        private Bitmap frame;

        @Override
        public boolean isEnabled() {
            return true;
        }

        @Override
        public void apply(Bitmap current, Bitmap next) {
            if (frame == null || frame.getWidth() != current.getWidth() || frame.getHeight() != current.getHeight()) {
                frame = Bitmap.createBitmap(current.getWidth(), current.getHeight(), Bitmap.Config.ARGB_8888);
            }
        }

        @Override
        public Bitmap render(Bitmap current, Bitmap next, int frameIndex) {
            Canvas canvas = new Canvas(frame);
            canvas.drawColor(Color.BLACK);
            draw(canvas, current, next, progress[frameIndex], new Paint(Paint.FILTER_BITMAP_FLAG));
            return frame;
        }

        abstract void draw(Canvas canvas, Bitmap current, Bitmap next, float p, Paint paint);
    }
}
