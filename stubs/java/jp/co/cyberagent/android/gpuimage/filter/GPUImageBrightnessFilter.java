// Stand-in for GPUImage for Android's GPUImageBrightnessFilter: adds brightness (-1..1, 0 neutral)
// to r, g and b on the CPU.
package jp.co.cyberagent.android.gpuimage.filter;

public class GPUImageBrightnessFilter extends GPUImageFilter {
    private float brightness;

    public GPUImageBrightnessFilter(float brightness) {
        this.brightness = brightness;
    }

    public void setBrightness(float brightness) {
        this.brightness = brightness;
    }

    @Override
    protected int pixel(int c, int x, int y, int w, int h) {
        float d = brightness * 255;
        return argb(c >>> 24, (c >> 16 & 255) + d, (c >> 8 & 255) + d, (c & 255) + d);
    }
}
