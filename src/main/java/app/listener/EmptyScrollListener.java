/*
 * Does nothing when a banner starts or stops scrolling. It serves callers that need a
 * BannerScrollListener but want no reaction.
 */
package app.listener;

import app.adapter.BannerPagerAdapter;

public final class EmptyScrollListener implements BannerPagerAdapter.BannerScrollListener {

    @Override // app.adapter.BannerPagerAdapter.BannerScrollListener
    public void startScroll() {
    }

    @Override // app.adapter.BannerPagerAdapter.BannerScrollListener
    public void stopScroll() {
    }
}
