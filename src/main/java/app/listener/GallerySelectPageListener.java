/*
 * Keeps GallerySelectActivity's header in step with its ViewPager. The selected page index is
 * stored in currentTab. Page 0 shows the tvCurrentAll header and hides tvCurrentAlbum, and every
 * other page does the reverse.
 */
package app.listener;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import photo.layout.collagemaker.R;
import photo.layout.collagemaker.activity.GallerySelectActivity;

public final class GallerySelectPageListener implements ViewPager.OnPageChangeListener {
    public final GallerySelectActivity activity;

    public GallerySelectPageListener(GallerySelectActivity gallerySelectActivity) {
        this.activity = gallerySelectActivity;
    }

    /**
     * The scroll callbacks are left empty because only the final page selection changes state.
     */
    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // currentTab is stored before the headers change, so it is set for any index, including
        // pages beyond 1.
        this.activity.currentTab = position;
        if (position == 0) {
            RelativeLayout relativeLayout = (RelativeLayout) this.activity._$_findCachedViewById(R.id.tvCurrentAll);
            relativeLayout.setVisibility(View.VISIBLE);
            RelativeLayout relativeLayout2 = (RelativeLayout) this.activity._$_findCachedViewById(R.id.tvCurrentAlbum);
            relativeLayout2.setVisibility(View.GONE);
            return;
        }
        RelativeLayout relativeLayout3 = (RelativeLayout) this.activity._$_findCachedViewById(R.id.tvCurrentAll);
        relativeLayout3.setVisibility(View.GONE);
        RelativeLayout relativeLayout4 = (RelativeLayout) this.activity._$_findCachedViewById(R.id.tvCurrentAlbum);
        relativeLayout4.setVisibility(View.VISIBLE);
    }
}
