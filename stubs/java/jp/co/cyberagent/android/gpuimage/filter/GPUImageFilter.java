// Stand-in for GPUImage for Android's GPUImageFilter: base of the CPU filters (this one leaves the
// image as it is). Subclasses change a pixel (pixel) or the whole ARGB array (filter).
package jp.co.cyberagent.android.gpuimage.filter;

import android.graphics.Bitmap;

public class GPUImageFilter {

    public GPUImageFilter() {
    }

    /** Returns a new bitmap: bitmap with this filter applied (null for null). */
    public Bitmap apply(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        int[] px = new int[w * h];
        bitmap.getPixels(px, 0, w, 0, 0, w, h);
        filter(px, w, h);
        Bitmap out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        out.setPixels(px, 0, w, 0, 0, w, h);
        return out;
    }

    protected void filter(int[] px, int w, int h) {
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                px[y * w + x] = pixel(px[y * w + x], x, y, w, h);
            }
        }
    }

    protected int pixel(int c, int x, int y, int w, int h) {
        return c;
    }

    static int clamp(float v) {
        return v <= 0 ? 0 : v >= 255 ? 255 : (int) (v + 0.5f);
    }

    /** Packs alpha (0..255) and r, g, b (0..255, clamped) into an ARGB int. */
    static int argb(int a, float r, float g, float b) {
        return a << 24 | clamp(r) << 16 | clamp(g) << 8 | clamp(b);
    }
}
