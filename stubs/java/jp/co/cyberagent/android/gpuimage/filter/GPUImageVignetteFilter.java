// Stand-in for GPUImage for Android's GPUImageVignetteFilter: mixes each pixel towards the colour by
// smoothstep(start, end, distance from the centre in 0..1 image coordinates), on the CPU.
package jp.co.cyberagent.android.gpuimage.filter;

import android.graphics.PointF;

public class GPUImageVignetteFilter extends GPUImageFilter {
    private final PointF center;
    private final float[] color;
    private final float end;
    private float start;

    public GPUImageVignetteFilter(PointF center, float[] color, float start, float end) {
        this.center = center;
        this.color = color;
        this.start = start;
        this.end = end;
    }

    public void setVignetteStart(float start) {
        this.start = start;
    }

    @Override
    protected int pixel(int c, int x, int y, int w, int h) {
        float d = (float) Math.hypot((x + 0.5f) / w - center.x, (y + 0.5f) / h - center.y);
        float t = Math.max(0f, Math.min(1f, (d - start) / (end - start)));
        t = t * t * (3 - 2 * t);
        int r = c >> 16 & 255, g = c >> 8 & 255, b = c & 255;
        return argb(c >>> 24, r + (color[0] * 255 - r) * t, g + (color[1] * 255 - g) * t, b + (color[2] * 255 - b) * t);
    }
}
