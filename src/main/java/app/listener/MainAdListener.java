/*
 * Ad listener for the main screen that ignores every event except a failed load, which it answers
 * by creating a fresh interstitial ad on the activity and loading it. The reload is skipped for
 * VIP users and when the activity already holds a loaded interstitial; any exception during it is
 * swallowed.
 */
package app.listener;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.Objects;

import app.permission.AppUtils;
import photo.layout.collagemaker.activity.MainActivity;

public final class MainAdListener extends AdListener {
    public final MainActivity activity;

    public MainAdListener(MainActivity mainActivity) {
        this.activity = mainActivity;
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

    @Override
    public void onAdClicked() {
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        MainActivity mainActivity = this.activity;
        Objects.requireNonNull(mainActivity);
        try {
            if (!AppUtils.isVip()) {
                InterstitialAd interstitialAd = mainActivity.interstitialAd;
                // A null or unloaded ad is replaced; an already loaded one is left in place.
                if (interstitialAd == null || !interstitialAd.isLoaded()) {
                    (mainActivity.interstitialAd = new InterstitialAd(mainActivity)).setAdUnitId("ca-app-pub-0000000000000000/0000000000");
                    // The field is read back after assignment, so the listener and load below act
                    // on the ad just stored there.
                    InterstitialAd newAd = mainActivity.interstitialAd;
                    if (newAd != null) {
                        // The new ad gets a plain listener, so its load failures do not trigger
                        // this retry again.
                        newAd.setAdListener(new AdListener() {
                        });
                    }
                    InterstitialAd adToLoad = mainActivity.interstitialAd;
                    if (adToLoad != null) {
                        // Built with default settings; the outcome of this load reaches the plain
                        // listener set above.
                        AdRequest adRequest = new AdRequest.Builder().build();
                        adToLoad.loadAd(adRequest);
                    }
                }
            }
        } catch (Exception e) {
            // Failures while reloading the interstitial ad are ignored.
        }
    }
}
