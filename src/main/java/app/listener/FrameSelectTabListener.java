/*
 * Keeps the frame-selection screen's details pager in step with its title tabs: a tab click turns
 * the pager to the matching page and records that tab as the activity's current one.
 */
package app.listener;

import app.adapter.FrameTitleAdapter;
import photo.layout.collagemaker.R;
import photo.layout.collagemaker.activity.FrameSelectActivity;
import photo.layout.collagemaker.widget.ScrollViewPager;

public final class FrameSelectTabListener implements FrameTitleAdapter.FrameTabClickListener {
    public final FrameSelectActivity activity;

    public FrameSelectTabListener(FrameSelectActivity frameSelectActivity) {
        this.activity = frameSelectActivity;
    }

    @Override // app.adapter.FrameTitleAdapter.FrameTabClickListener
    public final void onClick(int index) {
        ScrollViewPager scrollViewPager;
        // The page moves only on a change of tab and only when the pager view is found; clicking
        // the current tab again leaves the page where it is.
        if (this.activity.currentTitleIndex != index && (scrollViewPager = (ScrollViewPager) this.activity._$_findCachedViewById(R.id.vpFrameSelectDetails)) != null) {
            scrollViewPager.setCurrentItem(index);
        }
        this.activity.currentTitleIndex = index;
    }
}
