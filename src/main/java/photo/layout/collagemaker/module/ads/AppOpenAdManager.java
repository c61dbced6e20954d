package photo.layout.collagemaker.module.ads;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.RemoteException;
import android.util.Log;

import c0.k.b.f;
import c0.q.h;
import c0.q.q;
import c0.q.r;

import com.google.android.gms.internal.ads.zzvn;
import com.google.android.gms.internal.ads.zzvs;

import d0.c.b.a.a.e_2;
import d0.c.b.a.a.j;
import d0.c.b.a.a.l;
import d0.c.b.a.a.t.a;
import d0.c.b.a.c.b;
import d0.c.b.a.e.a.ej2;
import d0.c.b.a.e.a.gl2;
import d0.c.b.a.e.a.ji2;
import d0.c.b.a.e.a.oe2;
import d0.c.b.a.e.a.qe2;
import d0.c.b.a.e.a.ra;
import d0.c.b.a.e.a.ri2;
import d0.c.b.a.e.a.tj2;
import d0.c.b.a.e.a.ye2;
import d0.c.b.a.e.a.yi2;

import app.permission.AppUtils;

import java.util.Date;
import java.util.Objects;

import photo.layout.collagemaker.AppApplication;

/**
 * Loads and shows app open ads.
 */
public class AppOpenAdManager implements h, Application.ActivityLifecycleCallbacks {

    public a appOpenAd = null;
    public a.a_2 loadCallback = null;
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
        r.j.g.addObserver(this);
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
                new a.a_2() {
                    @Override
                    public void onAppOpenAdLoaded(a ad) {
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
                    public void onAppOpenAdFailedToLoad(l loadAdError) {
                        Log.e("Open Ad", "Open Ad load fail: " + loadAdError.b);
                    }
                };
        e_2 request = new e_2.a().build();
        // These checks run before any request is built, so a null context or request stops here.
        f.checkNotNull1(application, "Context cannot be null.");
        f.checkNotNull1("ca-app-pub-0000000000000000/0000000000", "adUnitId cannot be null.");
        f.checkNotNull1(request, "AdRequest cannot be null.");
        gl2 requestData = request.a;
        ra adapterCreator = new ra();
        try {
            zzvn adSize = zzvn.zzpm();
            ri2 clientApi = ej2.j.b;
            Objects.requireNonNull(clientApi);
            tj2 adManager = (tj2) new yi2(clientApi, application, adSize,
                    "ca-app-pub-0000000000000000/0000000000", adapterCreator).zzd(application, false);
            // The listener wrappers are attached before the request is handed over on the next
            // line.
            adManager.zza(new zzvs(1));
            adManager.zza(new oe2(loadCallback));
            adManager.zza(ji2.zza(application, requestData));
        } catch (RemoteException e) {
            d0.c.b.a.b.j.f.zze("#007 Could not call remote method.", e);
        }
        // Logged even when the request above threw.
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
    @q(c0.q.e_2.a.ON_START)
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
            j fullScreenContentCallback = new j() {};
            // The cast assumes the loaded object is a ye2. Any other type throws
            // ClassCastException.
            ye2 ad = (ye2) appOpenAd;
            Objects.requireNonNull(ad);
            try {
                ad.a.zza(new b(currentActivity), new qe2(fullScreenContentCallback));
            } catch (RemoteException e) {
                d0.c.b.a.b.j.f.zze("#007 Could not call remote method.", e);
            }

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
