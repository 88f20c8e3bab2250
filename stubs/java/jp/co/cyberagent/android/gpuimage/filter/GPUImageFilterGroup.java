// Stand-in for GPUImage for Android's GPUImageFilterGroup: applies its filters in the order added
// (a null filter is ignored), on the CPU.
package jp.co.cyberagent.android.gpuimage.filter;

import java.util.ArrayList;
import java.util.List;

public class GPUImageFilterGroup extends GPUImageFilter {
    private final List<GPUImageFilter> filters = new ArrayList<>();

    public GPUImageFilterGroup() {
    }

    public void addFilter(GPUImageFilter filter) {
        if (filter == null) {
            return;
        }
        filters.add(filter);
    }

    @Override
    protected void filter(int[] px, int w, int h) {
        for (GPUImageFilter filter : filters) {
            filter.filter(px, w, h);
        }
    }
}
