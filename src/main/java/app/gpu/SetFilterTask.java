package app.gpu;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

/**
 * Draw-queue task that installs a filter on the renderer (the old one is destroyed and the new one
 * initialised for the current output size).
 */
public class SetFilterTask implements Runnable {
    public final FilterRenderer renderer;
    public final GPUImageFilter filter;

    public SetFilterTask(FilterRenderer renderer, GPUImageFilter filter) {
        this.renderer = renderer;
        this.filter = filter;
    }

    @Override
    public void run() {
        renderer.setFilter(filter);
    }
}
