package com.quatanor.manbeards.mystickerlib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

/**
 * A text sticker: the text is laid out with a StaticLayout in a box of setWidth x setHeight,
 * over the background drawable, centred vertically.
 */
public class TextSticker extends Sticker {
    private final TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private int width, height;
    private Drawable drawable;
    private String text = "";
    private Layout.Alignment alignment = Layout.Alignment.ALIGN_CENTER;
    private int color = Color.BLACK;
    private int alpha = 255;
    private String fontName;
    private StaticLayout layout;

    /** The context is not needed for drawing; kept for the callers' signature. */
    public TextSticker(Context context) {
    }

    /** Sets the box width; the box centre keeps its place. */
    public TextSticker setWidth(int width) {
        matrix.preTranslate((this.width - width) / 2f, 0);
        this.width = width;
        layout = null;
        return this;
    }

    /** Sets the box height; the box centre keeps its place. */
    public TextSticker setHeight(int height) {
        matrix.preTranslate(0, (this.height - height) / 2f);
        this.height = height;
        return this;
    }

    /** The background drawn in the box. */
    public TextSticker setDrawable(Drawable drawable) {
        this.drawable = drawable;
        return this;
    }

    public TextSticker setText(String text) {
        this.text = text == null ? "" : text;
        layout = null;
        return this;
    }

    public TextSticker setTextAlign(Layout.Alignment alignment) {
        this.alignment = alignment;
        layout = null;
        return this;
    }

    /** Opacity 0..255 of text and background. */
    public TextSticker setAlpha(int alpha) {
        this.alpha = alpha;
        return this;
    }

    public TextSticker setTextColor(int color) {
        this.color = color;
        return this;
    }

    /** A null typeface means the default one. */
    public TextSticker setTypeface(Typeface typeface, String fontName) {
        textPaint.setTypeface(typeface == null ? Typeface.DEFAULT : typeface);
        this.fontName = fontName;
        layout = null;
        return this;
    }

    /** Shrinks the text size from the box height down until the laid-out text fits the box. */
    public TextSticker resizeText() {
        float size = Math.max(height, 1);
        do {
            textPaint.setTextSize(size);
            layout = makeLayout();
        } while (layout.getHeight() > height && --size >= 1);
        return this;
    }

    private StaticLayout makeLayout() {
        return StaticLayout.Builder.obtain(text, 0, text.length(), textPaint, Math.max(width, 1))
                .setAlignment(alignment).build();
    }

    @Override
    public void draw(Canvas canvas) {
        if (layout == null) layout = makeLayout();
        canvas.save();
        canvas.concat(matrix);
        if (drawable != null) {
            drawable.setBounds(0, 0, width, height);
            drawable.setAlpha(alpha);
            drawable.draw(canvas);
        }
        textPaint.setColor(color);
        textPaint.setAlpha(Color.alpha(color) * alpha / 255);
        canvas.translate(0, (height - layout.getHeight()) / 2f);
        layout.draw(canvas);
        canvas.restore();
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
    public Drawable getDrawable() {
        return drawable;
    }

    public int getColor() {
        return color;
    }

    public int getAlpha() {
        return alpha;
    }

    public Typeface getTypeface() {
        return textPaint.getTypeface();
    }

    public String getFontName() {
        return fontName;
    }

    public String getText() {
        return text;
    }
}
