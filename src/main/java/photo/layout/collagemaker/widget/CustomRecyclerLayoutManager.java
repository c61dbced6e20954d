package photo.layout.collagemaker.widget;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * Linear layout manager for lists inside scrolling pages: scrolling and auto-measure can be
 * switched off, so a list nested in another scroller can measure all its rows and let the outer
 * one scroll.
 */
public class CustomRecyclerLayoutManager extends LinearLayoutManager {

    public boolean scrollEnabled = true;
    public boolean autoMeasureEnabled = true;

    public CustomRecyclerLayoutManager(Context context) {
        super(context);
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
