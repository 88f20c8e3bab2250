// Stand-in for GPUImage for Android's GPUImageContrastFilter: (c - 0.5) * contrast + 0.5 per channel
// (contrast 0..4, 1 neutral) on the CPU.
package jp.co.cyberagent.android.gpuimage.filter;

public class GPUImageContrastFilter extends GPUImageFilter {
    private float contrast;

    public GPUImageContrastFilter(float contrast) {
        this.contrast = contrast;
    }

    public void setContrast(float contrast) {
        this.contrast = contrast;
    }

    @Override
    protected int pixel(int c, int x, int y, int w, int h) {
        return argb(c >>> 24, ((c >> 16 & 255) - 127.5f) * contrast + 127.5f,
                ((c >> 8 & 255) - 127.5f) * contrast + 127.5f, ((c & 255) - 127.5f) * contrast + 127.5f);
    }
}
