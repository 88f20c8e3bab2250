/*
 * Wraps one drawable as a sticker whose box is the drawable's intrinsic size; draw paints it
 * through the sticker's matrix, so StickerView's placement, scaling and rotation apply to it.
 */
package com.quatanor.manbeards.mystickerlib;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

/** A sticker showing a drawable at its intrinsic size. */
public class DrawableSticker extends Sticker {
    private final Drawable drawable;

    public DrawableSticker(Drawable drawable) {
        this.drawable = drawable;
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.save();
        canvas.concat(matrix);
        drawable.setBounds(0, 0, getWidth(), getHeight());
        drawable.draw(canvas);
        canvas.restore();
    }

    @Override
    public int getWidth() {
        // A drawable with no intrinsic size reports -1; clamping to 0 gives an empty box instead
        // of a negative one.
        return Math.max(drawable.getIntrinsicWidth(), 0);
    }

    @Override
    public int getHeight() {
        return Math.max(drawable.getIntrinsicHeight(), 0);
    }

    @Override
    public Drawable getDrawable() {
        return drawable;
    }
}
