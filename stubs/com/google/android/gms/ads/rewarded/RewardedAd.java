// Stand-in for Google Mobile Ads 19.x (com.google.android.gms.ads.rewarded.RewardedAd): loadAd never
// fills, so isLoaded stays false, no reward is ever earned, and content behind the ad stays locked.
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;

public final class RewardedAd {
    private final Context context;
    private final String adUnitId;

    public RewardedAd(Context context, String adUnitId) {
        this.context = context;
        this.adUnitId = adUnitId;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void loadAd(AdRequest request, final RewardedAdLoadCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    LoadAdError error = new LoadAdError(AdRequest.ERROR_CODE_NO_FILL, AdRequest.NO_FILL_MESSAGE, AdRequest.ERROR_DOMAIN);
                    callback.onRewardedAdFailedToLoad(error.getCode());
                    callback.onRewardedAdFailedToLoad(error);
                }
            }
        });
    }

    public boolean isLoaded() {
        return false;
    }

    /**
     * Nothing was loaded, so showing fails at once (code 0, "ad not ready").
     */
    public void show(Activity activity, RewardedAdCallback callback) {
        if (callback != null) {
            callback.onRewardedAdFailedToShow(0);
            callback.onRewardedAdFailedToShow(new AdError(0, "The ad is not ready.", AdRequest.ERROR_DOMAIN));
        }
    }
}
