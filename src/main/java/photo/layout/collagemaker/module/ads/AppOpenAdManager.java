package photo.layout.collagemaker.module.ads;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

import app.permission.AppUtils;

import java.util.Date;

import photo.layout.collagemaker.AppApplication;

/**
 * Loads and shows app open ads.
 */
public class AppOpenAdManager implements LifecycleObserver, Application.ActivityLifecycleCallbacks {

    public AppOpenAd appOpenAd = null;
    public AppOpenAd.AppOpenAdLoadCallback loadCallback = null;
    public Activity currentActivity;
    public AppApplication application;
    public long loadTime = 0L;

    public boolean isShowingAd = false;

    /**
     * Registers for activity callbacks so currentActivity follows the latest started or resumed
     * activity. Adding itself as an observer is what lets ON_START reach onStart through the
     * lifecycle adapter.
     */
    public AppOpenAdManager(AppApplication application) {
        this.application = application;
        this.application.registerActivityLifecycleCallbacks(this);
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
    }

    /**
     * Request an ad.
     */
    public void fetchAd() {
        // An unexpired ad is kept as is, so calling this while an ad is held never replaces it.
        if (isAdAvailable()) {
            Log.d("Open Ad", "Open Ad is ad available");
            return;
        }

        // Each fetch replaces the previous callback reference. Only the callback passed with the
        // latest request is held here.
        loadCallback =
                new AppOpenAd.AppOpenAdLoadCallback() {
                    @Override
                    public void onAppOpenAdLoaded(AppOpenAd ad) {
                        AppOpenAdManager.this.appOpenAd = ad;
                        // This timestamp starts the four-hour window that isAdAvailable checks.
                        AppOpenAdManager.this.loadTime = (new Date()).getTime();
                        Log.d("Open Ad", "Open Ad loaded!");
                        // Shows at once only when an activity is known. Otherwise the ad waits for
                        // the next onStart.
                        if (AppOpenAdManager.this.currentActivity != null) {
                            showAdIfAvailable();
                        }
                    }

                    /**
                     * Called when an app open ad has failed to load.
                     *
                     * @param loadAdError the error.
                     */
                    @Override
                    public void onAppOpenAdFailedToLoad(LoadAdError loadAdError) {
                        Log.e("Open Ad", "Open Ad load fail: " + loadAdError.getMessage());
                    }
                };
        AdRequest request = new AdRequest.Builder().build();
        AppOpenAd.load(application, "ca-app-pub-0000000000000000/0000000000", request,
                AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, loadCallback);
        Log.d("Open Ad", "Open Ad request ad...");
    }

    /**
     * Check if ad exists and can be shown.
     */
    public boolean isAdAvailable() {
        // A loaded ad is only used for four hours.
        return appOpenAd != null && (new Date()).getTime() - loadTime < 14400000L;
    }

    /**
     * LifecycleObserver method that shows the app open ad when the app moves to foreground.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
        Log.d("Open Ad", "Open Ad onStart..");
        // Shows a held ad, or starts a fetch when none is usable.
        showAdIfAvailable();
    }

    /**
     * Shows the ad if one isn't already showing.
     */
    public void showAdIfAvailable() {
        Log.d("Open Ad", "Open Ad show ad: !isShowingAd " + !isShowingAd
                + ", isAdAvailable " + isAdAvailable());
        // VIP users return before the fetch branch too, so this path never requests an ad for
        // them.
        if (AppUtils.isVip()) {
            return;
        }
        // If the app open ad is already showing, do not show the ad again.
        if (!isShowingAd && isAdAvailable()) {
            FullScreenContentCallback fullScreenContentCallback = new FullScreenContentCallback() {};
            appOpenAd.show(currentActivity, fullScreenContentCallback);
        } else {
            // This also runs while an ad is showing. In that case fetchAd returns at once if the
            // held ad has not expired.
            fetchAd();
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // The latest started or resumed activity is the one the ad is shown on.
        currentActivity = activity;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Cleared when any activity is destroyed, so a load that finishes afterwards waits for the
        // next start instead of showing.
        currentActivity = null;
    }
}
