package com.quatanor.manbeards.mystickerlib;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;

/**
 * Something StickerView draws over the photo: a box of getWidth() x getHeight() placed in the
 * view by its matrix.
 */
public abstract class Sticker {
    protected final Matrix matrix = new Matrix();

    public Matrix getMatrix() {
        return matrix;
    }

    /** Draws the sticker through its matrix. */
    public abstract void draw(Canvas canvas);

    public abstract int getWidth();

    public abstract int getHeight();

    public abstract Drawable getDrawable();

    /** The four box corners in view coordinates, clockwise from the top left: x0,y0 .. x3,y3. */
    public float[] getMappedCorners() {
        float[] p = {0, 0, getWidth(), 0, getWidth(), getHeight(), 0, getHeight()};
        matrix.mapPoints(p);
        return p;
    }

    /** Whether the view point (x, y) lies inside the box. */
    public boolean contains(float x, float y) {
        Matrix inverse = new Matrix();
        if (!matrix.invert(inverse)) return false;
        float[] p = {x, y};
        inverse.mapPoints(p);
        return p[0] >= 0 && p[1] >= 0 && p[0] <= getWidth() && p[1] <= getHeight();
    }
}
