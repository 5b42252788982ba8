/*
 * Stand-in for the StickerView library (com.xiaopo.flying.sticker): a FrameLayout that holds
 * stickers with their matrices and draws them over its child views. A tap on a sticker selects
 * it, a drag moves it, the corner icons of the selected sticker run their events, and every step
 * is reported to the operation listener. getSticker(int) gets a sticker, setShowIcons(boolean)
 * shows or hides the selection frame and icons, setLocked(boolean) locks touches,
 * setConstrained(boolean) keeps a moved sticker's centre inside.
 */
package com.xiaopo.flying.sticker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class StickerView extends FrameLayout {

    public interface OnStickerOperationListener {
        void onStickerAdded(Sticker sticker);

        void onStickerTouchedDown(Sticker sticker);

        void onStickerClicked(Sticker sticker);

        void onStickerDragFinished(Sticker sticker);

        void onStickerZoomFinished(Sticker sticker);

        void onStickerDeleted(Sticker sticker);

        void onStickerFlipped(Sticker sticker);

        void onStickerDoubleTapped(Sticker sticker);
    }

    private final List<Sticker> stickers = new ArrayList<>();
    /**
     * The list starts empty, so no corner icons show until setIcons is called, unlike the library,
     * which starts with its default delete, zoom and flip icons.
     */
    private List<BitmapStickerIcon> icons = new ArrayList<>();
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Matrix downMatrix = new Matrix();
    private final int touchSlop;
    private OnStickerOperationListener listener;
    private Sticker current;
    private BitmapStickerIcon currentIcon;
    private boolean showIcons = true;
    private boolean locked;
    private boolean constrained;
    private boolean moved;
    private float downX;
    private float downY;
    private float downDistance;
    private float downAngle;
    private long lastTapTime;

    public StickerView(Context context) {
        this(context, null);
    }

    public StickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        borderPaint.setColor(Color.WHITE);
        borderPaint.setStrokeWidth(2f);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /** Adds the sticker in the middle of the view, shrunk to half the view if larger, and selects it. */
    public StickerView addSticker(Sticker sticker) {
        Matrix matrix = sticker.getMatrix();
        matrix.reset();
        float scale = 1f;
        // Here only a sticker larger than half the view is shrunk, and before layout, while the
        // view size is zero, the sticker keeps scale 1 and sits off the top-left corner. The
        // library scales every sticker to half the view and waits for layout before adding it.
        if (getWidth() > 0 && getHeight() > 0 && sticker.getWidth() > 0 && sticker.getHeight() > 0) {
            scale = Math.min(1f, Math.min(getWidth() / 2f / sticker.getWidth(), getHeight() / 2f / sticker.getHeight()));
        }
        matrix.postScale(scale, scale);
        matrix.postTranslate((getWidth() - sticker.getWidth() * scale) / 2f, (getHeight() - sticker.getHeight() * scale) / 2f);
        stickers.add(sticker);
        current = sticker;
        if (listener != null) listener.onStickerAdded(sticker);
        invalidate();
        return this;
    }

    public StickerView setOnStickerOperationListener(OnStickerOperationListener listener) {
        this.listener = listener;
        return this;
    }

    public Sticker getSticker(int index) {
        return stickers.get(index);
    }

    public int getStickerCount() {
        return stickers.size();
    }

    public void setShowIcons(boolean show) {
        showIcons = show;
        invalidate();
    }

    public StickerView setLocked(boolean locked) {
        this.locked = locked;
        return this;
    }

    public StickerView setConstrained(boolean constrained) {
        this.constrained = constrained;
        return this;
    }

    public void clearSelection() {
        current = null;
        invalidate();
    }

    public void setIcons(List<BitmapStickerIcon> icons) {
        this.icons = new ArrayList<>(icons);
        invalidate();
    }

    void removeCurrentSticker() {
        Sticker removed = current;
        if (removed == null) return;
        stickers.remove(removed);
        current = null;
        if (listener != null) listener.onStickerDeleted(removed);
        invalidate();
    }

    void flipCurrentSticker() {
        if (current == null) return;
        current.flip();
        if (listener != null) listener.onStickerFlipped(current);
        invalidate();
    }

    void zoomAndRotateCurrentSticker(MotionEvent event) {
        if (current == null) return;
        PointF center = centerAtDown();
        float distance = distance(center, event.getX(), event.getY());
        float angle = angle(center, event.getX(), event.getY());
        Matrix matrix = current.getMatrix();
        matrix.set(downMatrix);
        if (downDistance > 0) matrix.postScale(distance / downDistance, distance / downDistance, center.x, center.y);
        matrix.postRotate(angle - downAngle, center.x, center.y);
        invalidate();
    }

    void zoomFinished() {
        if (current != null && listener != null) listener.onStickerZoomFinished(current);
    }

    private PointF centerAtDown() {
        float[] p = {current.getWidth() / 2f, current.getHeight() / 2f};
        downMatrix.mapPoints(p);
        return new PointF(p[0], p[1]);
    }

    private static float distance(PointF c, float x, float y) {
        return (float) Math.hypot(x - c.x, y - c.y);
    }

    private static float angle(PointF c, float x, float y) {
        return (float) Math.toDegrees(Math.atan2(y - c.y, x - c.x));
    }

    private BitmapStickerIcon findIcon(float x, float y) {
        if (!showIcons || current == null) return null;
        placeIcons();
        for (BitmapStickerIcon icon : icons) {
            if (icon.hit(x, y)) return icon;
        }
        return null;
    }

    private Sticker findSticker(float x, float y) {
        for (int i = stickers.size() - 1; i >= 0; i--) {
            if (stickers.get(i).contains(x, y)) return stickers.get(i);
        }
        return null;
    }

    private void placeIcons() {
        float[] corners = current.corners();
        for (BitmapStickerIcon icon : icons) {
            icon.x = corners[icon.position * 2];
            icon.y = corners[icon.position * 2 + 1];
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (locked) return false;
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            return findIcon(event.getX(), event.getY()) != null || findSticker(event.getX(), event.getY()) != null;
        }
        return super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (locked) return false;
        float x = event.getX();
        float y = event.getY();
        // Only one pointer is followed here: a second finger goes to the default case and changes
        // nothing, unlike the library, which zooms and rotates the selected sticker with two
        // fingers.
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = x;
                downY = y;
                moved = false;
                currentIcon = findIcon(x, y);
                if (currentIcon != null) {
                    downMatrix.set(current.getMatrix());
                    PointF center = centerAtDown();
                    downDistance = distance(center, x, y);
                    downAngle = angle(center, x, y);
                    if (currentIcon.event != null) currentIcon.event.onActionDown(this, event);
                    return true;
                }
                current = findSticker(x, y);
                if (current == null) {
                    invalidate();
                    return false;
                }
                downMatrix.set(current.getMatrix());
                if (listener != null) listener.onStickerTouchedDown(current);
                invalidate();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (currentIcon != null) {
                    if (currentIcon.event != null) currentIcon.event.onActionMove(this, event);
                } else if (current != null) {
                    if (Math.hypot(x - downX, y - downY) > touchSlop) moved = true;
                    if (moved) moveCurrent(x - downX, y - downY);
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (currentIcon != null) {
                    if (currentIcon.event != null) currentIcon.event.onActionUp(this, event);
                    currentIcon = null;
                } else if (current != null) {
                    if (moved) {
                        if (listener != null) listener.onStickerDragFinished(current);
                    } else {
                        long now = event.getEventTime();
                        boolean doubleTap = now - lastTapTime < ViewConfiguration.getDoubleTapTimeout();
                        lastTapTime = now;
                        if (listener != null) {
                            if (doubleTap) listener.onStickerDoubleTapped(current);
                            listener.onStickerClicked(current);
                        }
                    }
                }
                invalidate();
                return true;
            default:
                return true;
        }
    }

    private void moveCurrent(float dx, float dy) {
        Matrix matrix = current.getMatrix();
        matrix.set(downMatrix);
        matrix.postTranslate(dx, dy);
        if (constrained) {
            PointF c = current.getMappedCenterPoint();
            float fx = Math.max(0, Math.min(getWidth(), c.x)) - c.x;
            float fy = Math.max(0, Math.min(getHeight(), c.y)) - c.y;
            matrix.postTranslate(fx, fy);
        }
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        for (Sticker sticker : stickers) {
            sticker.draw(canvas);
        }
        if (showIcons && current != null && stickers.contains(current)) {
            float[] p = current.corners();
            canvas.drawLine(p[0], p[1], p[2], p[3], borderPaint);
            canvas.drawLine(p[2], p[3], p[6], p[7], borderPaint);
            canvas.drawLine(p[6], p[7], p[4], p[5], borderPaint);
            canvas.drawLine(p[4], p[5], p[0], p[1], borderPaint);
            placeIcons();
            for (BitmapStickerIcon icon : icons) {
                icon.draw(canvas);
            }
        }
    }
}
