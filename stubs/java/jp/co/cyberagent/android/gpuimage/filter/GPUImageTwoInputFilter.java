// Stand-in for GPUImage for Android's GPUImageTwoInputFilter: base of the blend filters, holding the
// second image.
package jp.co.cyberagent.android.gpuimage.filter;

import android.graphics.Bitmap;

public class GPUImageTwoInputFilter extends GPUImageFilter {
    protected Bitmap bitmap;

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    /** The second image scaled to w x h, as ARGB ints. */
    protected int[] secondPixels(int w, int h) {
        int[] px = new int[w * h];
        Bitmap.createScaledBitmap(bitmap, w, h, true).getPixels(px, 0, w, 0, 0, w, h);
        return px;
    }
}
