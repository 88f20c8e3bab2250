// Stand-in for GPUImage for Android's GPUImageOverlayBlendFilter: overlay blend of the image with the
// set bitmap (scaled to the image), weighted by the bitmap's alpha, on the CPU.
package jp.co.cyberagent.android.gpuimage.filter;

public class GPUImageOverlayBlendFilter extends GPUImageTwoInputFilter {

    public GPUImageOverlayBlendFilter() {
    }

    @Override
    protected void filter(int[] px, int w, int h) {
        if (bitmap == null) {
            return;
        }
        int[] o = secondPixels(w, h);
        for (int i = 0; i < px.length; i++) {
            int c = px[i];
            px[i] = argb(c >>> 24, blend(c, o[i], 16), blend(c, o[i], 8), blend(c, o[i], 0));
        }
    }

    private static float blend(int c, int o, int s) {
        float b = (c >> s & 255) / 255f, ov = (o >> s & 255) / 255f;
        float m = b < 0.5f ? 2 * b * ov : 1 - 2 * (1 - b) * (1 - ov);
        return (b + (m - b) * (o >>> 24) / 255f) * 255;
    }
}
