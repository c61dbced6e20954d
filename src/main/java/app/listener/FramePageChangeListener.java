/*
 * Keeps FrameSelectActivity's category title list in step with its ViewPager and starts loading
 * frames for the page being shown. When a page is selected, the title list scrolls to the same
 * index, the title adapter takes that index as selected and rebinds, and the fragment for that
 * page (0 to 6) runs asyncFrames. The scroll and scroll-state callbacks do nothing.
 */
package app.listener;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import photo.layout.collagemaker.R;
import photo.layout.collagemaker.activity.FrameSelectActivity;
import app.adapter.FrameTitleAdapter;
import app.fragment.category.PhotoFrameFragment;

public final class FramePageChangeListener implements ViewPager.OnPageChangeListener {
    public final FrameSelectActivity activity;

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Titles and pages share one index, so page n scrolls to and selects title n.
        RecyclerView titleList = (RecyclerView)this.activity._$_findCachedViewById(R.id.rvFrameTitles);
        if (titleList != null) {
            titleList.smoothScrollToPosition(position);
        }

        FrameTitleAdapter titleAdapter = this.activity.titleAdapter;
        if (titleAdapter != null) {
            // selectedPosition is set before notifyDataSetChanged so that the rebind sees the new
            // index.
            titleAdapter.selectedPosition = position;
            titleAdapter.notifyDataSetChanged();
        }

        // Each page index maps to exactly one fragment field. A null fragment, or an index above
        // 6, loads nothing. Selecting the same page again calls asyncFrames again.
        if (position == 0) {
            PhotoFrameFragment localFragment = this.activity.localFragment;
            if (localFragment != null) {
                localFragment.asyncFrames();
            }
        } else if (position == 1) {
            PhotoFrameFragment loveFragment = this.activity.loveFragment;
            if (loveFragment != null) {
                loveFragment.asyncFrames();
            }
        } else if (position == 2) {
            PhotoFrameFragment travelFragment = this.activity.travelFragment;
            if (travelFragment != null) {
                travelFragment.asyncFrames();
            }
        } else if (position == 3) {
            PhotoFrameFragment festivalFragment = this.activity.festivalFragment;
            if (festivalFragment != null) {
                festivalFragment.asyncFrames();
            }
        } else if (position == 4) {
            PhotoFrameFragment socialFragment = this.activity.socialFragment;
            if (socialFragment != null) {
                socialFragment.asyncFrames();
            }
        } else if (position == 5) {
            PhotoFrameFragment posterFragment = this.activity.posterFragment;
            if (posterFragment != null) {
                posterFragment.asyncFrames();
            }
        } else if (position == 6) {
            PhotoFrameFragment otherFragment = this.activity.otherFragment;
            if (otherFragment != null) {
                otherFragment.asyncFrames();
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    public FramePageChangeListener(FrameSelectActivity activity) {
        this.activity = activity;
    }
}
