package app.gpu;

import jp.co.cyberagent.android.gpuimage.GPUImageRenderer;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

/**
 * GPUImage's renderer with its draw queue open to the filter code: a task given to runOnDraw
 * runs on the GL thread before the next frame is drawn.
 */
public class FilterRenderer extends GPUImageRenderer {

    public FilterRenderer(GPUImageFilter filter) {
        super(filter);
    }

    @Override
    public void runOnDraw(Runnable runnable) {
        super.runOnDraw(runnable);
    }
}
