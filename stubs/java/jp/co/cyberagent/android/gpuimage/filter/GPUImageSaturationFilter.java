// Stand-in for GPUImage for Android's GPUImageSaturationFilter: mixes each pixel with its luminance
// (saturation 0..2, 1 neutral) on the CPU.
package jp.co.cyberagent.android.gpuimage.filter;

public class GPUImageSaturationFilter extends GPUImageFilter {
    private float saturation;

    public GPUImageSaturationFilter(float saturation) {
        this.saturation = saturation;
    }

    public void setSaturation(float saturation) {
        this.saturation = saturation;
    }

    @Override
    protected int pixel(int c, int x, int y, int w, int h) {
        int r = c >> 16 & 255, g = c >> 8 & 255, b = c & 255;
        float l = 0.2125f * r + 0.7154f * g + 0.0721f * b;
        return argb(c >>> 24, l + (r - l) * saturation, l + (g - l) * saturation, l + (b - l) * saturation);
    }
}
