/*
 * Grid layout manager gated by two public flags: an axis scrolls only while scrollEnabled is set
 * and the grid's orientation allows it, and auto-measure follows autoMeasureEnabled alone.
 */
package photo.layout.collagemaker.widget;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;

/**
 * Grid layout manager whose scrolling and auto-measure can be switched off (see
 * CustomRecyclerLayoutManager).
 */
public class CustomGridLayoutManager extends GridLayoutManager {

    public boolean scrollEnabled = true;
    /**
     * When false, RecyclerView does not auto-measure through this manager.
     */
    public boolean autoMeasureEnabled = true;

    public CustomGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    @Override
    public boolean canScrollVertically() {
        return scrollEnabled && super.canScrollVertically();
    }

    @Override
    public boolean canScrollHorizontally() {
        return scrollEnabled && super.canScrollHorizontally();
    }

    @Override
    public boolean isAutoMeasureEnabled() {
        return autoMeasureEnabled;
    }
}
