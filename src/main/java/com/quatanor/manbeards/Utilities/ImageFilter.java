/*
 * Wraps a GPUImage filter so one 0..100 slider value drives whichever of five parameters that
 * filter type has; any other filter type is left unchanged.
 */
package com.quatanor.manbeards.Utilities;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageBrightnessFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSaturationFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSharpenFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageVignetteFilter;

public class ImageFilter {

    /**
     * Maps a slider percentage (0..100) onto the wrapped filter's parameter: brightness -1..1,
     * contrast 0..2, saturation 0..2, vignette start 0..1, sharpness -4..4.
     */
    public static class FilterAdjuster {

        private final GPUImageFilter filter;

        public FilterAdjuster(GPUImageFilter filter) {
            this.filter = filter;
        }

        public void adjust(int percentage) {
            // Only the first matching type is adjusted; any other filter type falls through with
            // no change.
            if (filter instanceof GPUImageBrightnessFilter) {
                ((GPUImageBrightnessFilter) filter).setBrightness(range(percentage, -1.0f, 1.0f));
            } else if (filter instanceof GPUImageContrastFilter) {
                ((GPUImageContrastFilter) filter).setContrast(range(percentage, 0.0f, 2.0f));
            } else if (filter instanceof GPUImageSaturationFilter) {
                ((GPUImageSaturationFilter) filter).setSaturation(range(percentage, 0.0f, 2.0f));
            } else if (filter instanceof GPUImageVignetteFilter) {
                ((GPUImageVignetteFilter) filter).setVignetteStart(range(percentage, 0.0f, 1.0f));
            } else if (filter instanceof GPUImageSharpenFilter) {
                ((GPUImageSharpenFilter) filter).setSharpness(range(percentage, -4.0f, 4.0f));
            }
        }

        private static float range(int percentage, float start, float end) {
            // Linear mapping. Example: 50 for brightness gives 2*50/100-1 = 0, and 25 for
            // sharpness gives 8*25/100-4 = -2. Values outside 0..100 land outside the range.
            return (end - start) * percentage / 100.0f + start;
        }
    }
}
