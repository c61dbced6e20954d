package app.filter.icon;

import android.view.View;

import photo.layout.collagemaker.module.filter.FilterSelectLayout;

/**
 * 空点击
 *
 */
public final class FilterClickNoopListener implements View.OnClickListener {

    /**
     * A click reads FilterSelectLayout.clickValue into a local and discards it, changing nothing.
     */
    public static final FilterClickNoopListener instance = new FilterClickNoopListener();

    @Override
    public final void onClick(View ignored) {
        int clickValue = FilterSelectLayout.clickValue;
    }
}
