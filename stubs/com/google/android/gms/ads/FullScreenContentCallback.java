// Stand-in for Google Mobile Ads 19.x (com.google.android.gms.ads.FullScreenContentCallback):
// events of a shown full screen ad (app open ads).
package com.google.android.gms.ads;

public abstract class FullScreenContentCallback {
    public void onAdFailedToShowFullScreenContent(AdError adError) {
    }

    public void onAdShowedFullScreenContent() {
    }

    public void onAdDismissedFullScreenContent() {
    }
}
