// Stand-in for the SimpleCropView library's CropImageView: an ImageView whose crop frame is the
// largest centred rectangle of the chosen ratio on the shown image (no dragging); rotation turns the
// shown image itself.
package com.isseiaoki.simplecropview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

public class CropImageView extends ImageView {

    public enum CropMode { FIT_IMAGE, RATIO_4_3, RATIO_3_4, SQUARE, RATIO_16_9, RATIO_9_16, FREE, CUSTOM }

    public enum RotateDegrees {
        ROTATE_90D(90), ROTATE_M90D(-90);

        private final int value;

        RotateDegrees(int value) {
            this.value = value;
        }
    }

    private CropMode cropMode = CropMode.FREE;
    private int customW = 1, customH = 1;
    private final Paint framePaint = new Paint();

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(3);
        framePaint.setColor(Color.WHITE);
    }

    public void setCropMode(CropMode mode) {
        cropMode = mode;
        invalidate();
    }

    public void setCustomRatio(int ratioX, int ratioY) {
        customW = ratioX;
        customH = ratioY;
        setCropMode(CropMode.CUSTOM);
    }

    public void rotateImage(RotateDegrees degrees) {
        Bitmap src = sourceBitmap();
        if (src == null) {
            return;
        }
        Matrix m = new Matrix();
        m.postRotate(degrees.value);
        setImageBitmap(Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(), m, true));
    }

    /** The crop frame in pixels of the shown image (empty when no image is shown). */
    public RectF getActualCropRect() {
        Bitmap src = sourceBitmap();
        return src == null ? new RectF() : frame(src.getWidth(), src.getHeight());
    }

    public Bitmap getCroppedBitmap() {
        Bitmap src = sourceBitmap();
        if (src == null) {
            return null;
        }
        int w = src.getWidth(), h = src.getHeight();
        RectF r = frame(w, h);
        int cw = Math.round(r.width()), ch = Math.round(r.height());
        // The crop is always the centred frame: a 400 x 300 image in SQUARE mode gives the 300 x
        // 300 block from x 50. The real view crops wherever the user has moved the frame.
        return Bitmap.createBitmap(src, (w - cw) / 2, (h - ch) / 2, cw, ch);
    }

    /** Largest centred rectangle of the mode's ratio in a w x h image. */
    private RectF frame(float w, float h) {
        float rw, rh;
        switch (cropMode) {
            case RATIO_4_3: rw = 4; rh = 3; break;
            case RATIO_3_4: rw = 3; rh = 4; break;
            case SQUARE: rw = 1; rh = 1; break;
            case RATIO_16_9: rw = 16; rh = 9; break;
            case RATIO_9_16: rw = 9; rh = 16; break;
            case CUSTOM: rw = customW; rh = customH; break;
            default: return new RectF(0, 0, w, h);
        }
        float fw = w, fh = h;
        if (w * rh > h * rw) {
            fw = h * rw / rh;
        } else {
            fh = w * rh / rw;
        }
        return new RectF((w - fw) / 2, (h - fh) / 2, (w + fw) / 2, (h + fh) / 2);
    }

    /** The shown image as a bitmap; a drawable that is no BitmapDrawable is drawn at its intrinsic size. */
    private Bitmap sourceBitmap() {
        Drawable d = getDrawable();
        if (d == null) {
            return null;
        }
        if (d instanceof BitmapDrawable) {
            return ((BitmapDrawable) d).getBitmap();
        }
        Bitmap b = Bitmap.createBitmap(d.getIntrinsicWidth(), d.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        Rect bounds = d.copyBounds();
        d.setBounds(0, 0, b.getWidth(), b.getHeight());
        d.draw(new Canvas(b));
        d.setBounds(bounds);
        return b;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Drawable d = getDrawable();
        if (d != null) {
            RectF r = frame(d.getIntrinsicWidth(), d.getIntrinsicHeight());
            getImageMatrix().mapRect(r);
            r.offset(getPaddingLeft(), getPaddingTop());
            // Only the frame outline is drawn here; the real view also shades the area outside it
            // and draws handles for dragging.
            canvas.drawRect(r, framePaint);
        }
    }
}
