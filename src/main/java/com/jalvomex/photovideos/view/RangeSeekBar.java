/*
 * Maps values linearly onto a track inset one thumb radius from each side, and toX and toValue are
 * the two directions of that map. Drawing and touch both go through it. Every change of a chosen
 * value passes a setter that clamps it, keeping absoluteMin <= selectedMin <= selectedMax <=
 * absoluteMax. setRangeValues resets both thumbs, so call it before setting chosen values.
 */
package com.jalvomex.photovideos.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A bar with two thumbs choosing a range between a lowest and a highest value (whole numbers,
 * here milliseconds of a song). The listener hears the range when a thumb is let go.
 */
public class RangeSeekBar extends View {
    public interface RangeSeekBarListener {
        void onRangeChanged(RangeSeekBar bar, Number minValue, Number maxValue);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Twelve dp in pixels, e.g. 24 px at density 2; it also sets the track inset, the line width
     * and the measured height.
     */
    private final float thumbRadius;
    private int absoluteMin = 0;
    private int absoluteMax = 100;
    private int selectedMin = 0;
    private int selectedMax = 100;
    /** The thumb being dragged: -1 none, 0 the lower, 1 the upper. */
    private int dragged = -1;
    private RangeSeekBarListener listener;

    public RangeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        thumbRadius = 12 * getResources().getDisplayMetrics().density;
    }

    public void setListener(RangeSeekBarListener listener) {
        this.listener = listener;
    }

    /** The whole range; both thumbs go to its ends. */
    public void setRangeValues(int min, int max) {
        absoluteMin = min;
        // Keeps the range at least one wide so toX never divides by zero: setRangeValues(5, 5)
        // gives 5..6.
        absoluteMax = Math.max(max, min + 1);
        selectedMin = absoluteMin;
        selectedMax = absoluteMax;
        invalidate();
    }

    public Number getSelectedMinValue() {
        return selectedMin;
    }

    public Number getSelectedMaxValue() {
        return selectedMax;
    }

    public void setSelectedMinValue(int value) {
        // Clamped between the range's low end and the upper thumb, so the thumbs never cross: with
        // selectedMax 40, asking for 70 gives 40.
        selectedMin = Math.max(absoluteMin, Math.min(value, selectedMax));
        invalidate();
    }

    public void setSelectedMaxValue(int value) {
        selectedMax = Math.min(absoluteMax, Math.max(value, selectedMin));
        invalidate();
    }

    private float toX(int value) {
        float usable = getWidth() - 2 * thumbRadius;
        // Width 224 and radius 12 leave 200 px, so on 0..100 the value 25 lands at 12 + 50 = 62.
        return thumbRadius + usable * (value - absoluteMin) / (absoluteMax - absoluteMin);
    }

    private int toValue(float x) {
        // At least one pixel wide so an unlaid-out view can't divide by zero; the clamped fraction
        // makes touches past either end pick that end. With the numbers above, x = 62 gives 25
        // back.
        float usable = Math.max(1, getWidth() - 2 * thumbRadius);
        float fraction = Math.max(0, Math.min(1, (x - thumbRadius) / usable));
        return absoluteMin + Math.round(fraction * (absoluteMax - absoluteMin));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float y = getHeight() / 2f;
        paint.setStrokeWidth(thumbRadius / 2);
        paint.setColor(0xFFBDBDBD);
        canvas.drawLine(thumbRadius, y, getWidth() - thumbRadius, y, paint);
        paint.setColor(0xFFE91E63);
        canvas.drawLine(toX(selectedMin), y, toX(selectedMax), y, paint);
        canvas.drawCircle(toX(selectedMin), y, thumbRadius, paint);
        canvas.drawCircle(toX(selectedMax), y, thumbRadius, paint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Three thumb radii leave room for the circles; resolveSize still lets the parent's limit
        // win.
        int height = (int) (thumbRadius * 3);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The nearer thumb is picked; on a tie, such as both thumbs at one value, the
                // lower thumb moves.
                dragged = Math.abs(event.getX() - toX(selectedMin)) <= Math.abs(event.getX() - toX(selectedMax)) ? 0 : 1;
                getParent().requestDisallowInterceptTouchEvent(true);
                moveThumb(event.getX());
                return true;
            case MotionEvent.ACTION_MOVE:
                moveThumb(event.getX());
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Cancel is treated like a lift: the last position is applied and the range
                // reported.
                moveThumb(event.getX());
                dragged = -1;
                if (listener != null) {
                    listener.onRangeChanged(this, selectedMin, selectedMax);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void moveThumb(float x) {
        if (dragged == 0) {
            setSelectedMinValue(toValue(x));
        } else if (dragged == 1) {
            setSelectedMaxValue(toValue(x));
        }
    }
}
