// Stand-in for GPUImage for Android's GPUImageToneCurveFilter: reads a Photoshop .acv curve file and
// maps r, g, b through their own curve, then the composite curve, on the CPU.
package jp.co.cyberagent.android.gpuimage.filter;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

public class GPUImageToneCurveFilter extends GPUImageFilter {
    // 0 composite (RGB), 1 red, 2 green, 3 blue: 256-entry lookup tables.
    private final int[][] curves = new int[4][];

    public GPUImageToneCurveFilter() {
        for (int i = 0; i < 4; i++) {
            curves[i] = spline(new float[]{0, 255}, new float[]{0, 255});
        }
    }

    /** .acv: big-endian shorts: version, curve count, then per curve a point count and (output, input) pairs. */
    public void setFromCurveFileInputStream(InputStream input) {
        try {
            DataInputStream in = new DataInputStream(input);
            in.readShort();
            int count = in.readShort();
            for (int c = 0; c < count; c++) {
                int n = in.readShort();
                float[] x = new float[n], y = new float[n];
                for (int i = 0; i < n; i++) {
                    y[i] = in.readShort();
                    x[i] = in.readShort();
                }
                if (c < 4) {
                    curves[c] = spline(x, y);
                }
            }
            input.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /** Natural cubic spline through the points (x ascending), flat outside them, sampled at 0..255. */
    private static int[] spline(float[] x, float[] y) {
        int n = x.length;
        float[] m = new float[n], c = new float[n];
        for (int i = 1; i < n - 1; i++) {
            float h0 = x[i] - x[i - 1], h1 = x[i + 1] - x[i];
            float b = 2 * (h0 + h1) - h0 * c[i - 1];
            c[i] = h1 / b;
            m[i] = (6 * ((y[i + 1] - y[i]) / h1 - (y[i] - y[i - 1]) / h0) - h0 * m[i - 1]) / b;
        }
        for (int i = n - 2; i > 0; i--) {
            m[i] -= c[i] * m[i + 1];
        }
        int[] table = new int[256];
        int k = 0;
        for (int v = 0; v < 256; v++) {
            float out;
            if (v <= x[0]) {
                out = y[0];
            } else if (v >= x[n - 1]) {
                out = y[n - 1];
            } else {
                while (v > x[k + 1]) {
                    k++;
                }
                float h = x[k + 1] - x[k], a = (x[k + 1] - v) / h, b = 1 - a;
                out = a * y[k] + b * y[k + 1] + ((a * a * a - a) * m[k] + (b * b * b - b) * m[k + 1]) * h * h / 6;
            }
            table[v] = clamp(out);
        }
        return table;
    }

    @Override
    protected int pixel(int c, int x, int y, int w, int h) {
        int[] rgb = curves[0];
        return (c & 0xff000000) | rgb[curves[1][c >> 16 & 255]] << 16 | rgb[curves[2][c >> 8 & 255]] << 8 | rgb[curves[3][c & 255]];
    }
}
