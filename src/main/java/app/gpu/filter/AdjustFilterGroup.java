/*
 * Wraps a GPUImageFilterGroup so the six adjustments act as one filter. The members are built
 * once, in the order they are added, so brightness is applied first and shadow last, each pass
 * drawing into the next. This class's own program is initialised, but drawing goes only through
 * the group.
 */
package app.gpu.filter;

import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.List;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilterGroup;

/**
 * The adjust panel's chain: brightness, contrast, exposure, hue, saturation and shadow, drawn one
 * after the other through GPUImage's filter group. Each member keeps its own value; after a value
 * changes, updateMergedFilters and a render show it.
 */
public class AdjustFilterGroup extends GpuFilter {
    public final BrightnessFilter brightnessFilter = new BrightnessFilter();
    public final ContrastFilter contrastFilter = new ContrastFilter();
    public final ExposureFilter exposureFilter = new ExposureFilter();
    public final HueFilter hueFilter = new HueFilter();
    public final SaturationFilter saturationFilter = new SaturationFilter();
    public final ShadowFilter shadowFilter = new ShadowFilter();
    public final GPUImageFilterGroup group;

    public AdjustFilterGroup() {
        List<GPUImageFilter> filters = new ArrayList<>();
        filters.add(brightnessFilter);
        filters.add(contrastFilter);
        filters.add(exposureFilter);
        filters.add(hueFilter);
        filters.add(saturationFilter);
        filters.add(shadowFilter);
        group = new GPUImageFilterGroup(filters);
    }

    /**
     * Rebuilds the group's flattened list of filters from its members.
     */
    public void updateMergedFilters() {
        group.updateMergedFilters();
    }

    @Override
    public void onInit() {
        super.onInit();
        // Initialises the member programs once this filter's own init has run.
        group.ifNeedInit();
    }

    @Override
    public void onDestroy() {
        // The group goes first, so the member programs are freed along with this one.
        group.destroy();
        super.onDestroy();
    }

    @Override
    public void onOutputSizeChanged(int width, int height) {
        super.onOutputSizeChanged(width, height);
        // The group needs the size for the framebuffers it passes between members.
        group.onOutputSizeChanged(width, height);
    }

    @Override
    public void onDraw(int textureId, FloatBuffer cubeBuffer, FloatBuffer textureBuffer) {
        // Tasks queued on this wrapper have to run here, since only the group draws and it runs
        // just its members' queues.
        runPendingOnDrawTasks();
        group.onDraw(textureId, cubeBuffer, textureBuffer);
    }
}
