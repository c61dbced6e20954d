/*
 * AdListener whose five callbacks all do nothing, for callers that need a listener but ignore ad
 * events.
 */
package app.listener;

import com.google.android.gms.ads.AdListener;

public final class EmptyAdListener extends AdListener {
    @Override
    public void onAdFailedToLoad(int errorCode) {
    }

    @Override
    public void onAdClicked() {
    }

    @Override
    public void onAdClosed() {
    }

    @Override
    public void onAdLoaded() {
    }

    @Override
    public void onAdOpened() {
    }
}
