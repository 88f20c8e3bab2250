// Stand-in for GPUImage for Android's GPUImageSharpenFilter: centre * (1 + 4s) minus s times the four
// neighbours (sharpness s -4..4, 0 neutral), on the CPU.
package jp.co.cyberagent.android.gpuimage.filter;

public class GPUImageSharpenFilter extends GPUImageFilter {
    private float sharpness;

    public GPUImageSharpenFilter(float sharpness) {
        this.sharpness = sharpness;
    }

    public void setSharpness(float sharpness) {
        this.sharpness = sharpness;
    }

    @Override
    protected void filter(int[] px, int w, int h) {
        if (sharpness == 0) {
            return;
        }
        int[] src = px.clone();
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int c = src[y * w + x], l = src[y * w + Math.max(x - 1, 0)], r = src[y * w + Math.min(x + 1, w - 1)];
                int t = src[Math.max(y - 1, 0) * w + x], b = src[Math.min(y + 1, h - 1) * w + x];
                px[y * w + x] = argb(c >>> 24, sharp(c, l, r, t, b, 16), sharp(c, l, r, t, b, 8), sharp(c, l, r, t, b, 0));
            }
        }
    }

    private float sharp(int c, int l, int r, int t, int b, int s) {
        return (c >> s & 255) * (1 + 4 * sharpness)
                - sharpness * ((l >> s & 255) + (r >> s & 255) + (t >> s & 255) + (b >> s & 255));
    }
}
