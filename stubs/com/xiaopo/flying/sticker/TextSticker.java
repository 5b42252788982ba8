/*
 * Stand-in for the StickerView library (com.xiaopo.flying.sticker): a sticker of text in a box,
 * with its own typeface, colour, size, line spacing, alignment, alpha and background drawable.
 */
package com.xiaopo.flying.sticker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

/**
 * Keeps the text, paint and layout settings and draws the text centred top to bottom over an
 * optional background, with the width fixed at two thirds of the screen width. Alignment and line
 * spacing take effect only at the next resizeText() call.
 */
public class TextSticker extends Sticker {
    private final float density;
    private final TextPaint paint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
    private final int width;
    private final int padding;
    private int height;
    private String text = "";
    private Layout.Alignment alignment = Layout.Alignment.ALIGN_CENTER;
    private int size = 24;
    private int alpha = 255;
    private float spacingAdd = 0f;
    private float spacingMult = 1f;
    private Drawable drawable;
    private StaticLayout layout;

    public TextSticker(Context context) {
        density = context.getResources().getDisplayMetrics().density;
        width = context.getResources().getDisplayMetrics().widthPixels * 2 / 3;
        padding = (int) (8 * density);
        paint.setColor(Color.WHITE);
        paint.setTextSize(size * density);
        resizeText();
    }

    public TextSticker setText(String text) {
        this.text = text == null ? "" : text;
        return resizeText();
    }

    public TextSticker setTypeface(Typeface typeface) {
        paint.setTypeface(typeface);
        return this;
    }

    public TextSticker setTextAlign(Layout.Alignment alignment) {
        this.alignment = alignment;
        return this;
    }

    public TextSticker setTextColor(int color) {
        paint.setColor(color);
        return this;
    }

    public TextSticker setMaxTextSize(int size) {
        this.size = size;
        paint.setTextSize(size * density);
        return resizeText();
    }

    public TextSticker setLineSpacing(float add, float mult) {
        spacingAdd = add;
        spacingMult = mult;
        return this;
    }

    public TextSticker setDrawable(Drawable drawable) {
        this.drawable = drawable;
        return this;
    }

    /** Lays the text out again with the current settings; the box grows to fit it. */
    public TextSticker resizeText() {
        layout = new StaticLayout(text, paint, width - 2 * padding, alignment, spacingMult, spacingAdd, true);
        // Unlike the library, which shrinks the text size until the text fits its box, this stub
        // keeps the size and grows the box's height instead, never below half the width.
        height = Math.max(width / 2, layout.getHeight() + 2 * padding);
        return this;
    }

    public String getText() {
        return text;
    }

    public TextPaint getTextPaint() {
        return paint;
    }

    public float getLineSpacingExtra() {
        return spacingAdd;
    }

    public int getMaxTextSize() {
        return size;
    }

    @Override
    public int getWidth() {
        return width;
    }

    @Override
    public int getHeight() {
        return height;
    }

    @Override
    public int getAlpha() {
        return alpha;
    }

    @Override
    public void setAlpha(int alpha) {
        this.alpha = alpha;
        paint.setAlpha(alpha);
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.save();
        canvas.concat(getMatrix());
        if (drawable != null) {
            drawable.setBounds(0, 0, width, height);
            drawable.setAlpha(alpha);
            drawable.draw(canvas);
        }
        canvas.translate(padding, (height - layout.getHeight()) / 2f);
        layout.draw(canvas);
        canvas.restore();
    }
}
