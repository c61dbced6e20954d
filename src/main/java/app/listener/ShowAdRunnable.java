/*
 * Shows the main activity's interstitial if one is held, records the show time even when none was
 * held, and clears the reference so the same ad cannot be shown twice.
 */
package app.listener;

import photo.layout.collagemaker.activity.MainActivity;
import com.google.android.gms.ads.InterstitialAd;

public final class ShowAdRunnable implements Runnable {
    public final MainActivity activity;

    public final void run() {
        InterstitialAd interstitialAd = activity.interstitialAd;
        if (interstitialAd != null) {
            interstitialAd.show();
        }
        activity.lastInterstitialMillis = System.currentTimeMillis();
        MainActivity mainActivity = activity;
        mainActivity.interstitialAd = null;
    }


    public ShowAdRunnable(MainActivity mainActivity) {
        this.activity = mainActivity;
    }
}
