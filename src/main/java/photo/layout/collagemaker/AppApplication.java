package photo.layout.collagemaker;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import com.flurry.android.FlurryAgent;
import com.google.firebase.FirebaseApp;

import java.util.ArrayList;

import app.analytics.FlurrySessionListener;
import app.listener.AppReadyTask;
import photo.layout.collagemaker.bean.PosterShopBackgroundBean;
import photo.layout.collagemaker.module.ads.AppOpenAdManager;

/**
 * The application: holds the process-wide state the screens share. Nothing is opened eagerly;
 * the database opens on the first repository call.
 */
public class AppApplication extends Application {

    /**
     * The running application, set first thing in onCreate.
     */
    public static AppApplication instance;

    /**
     * The application context, for code that needs a Context outside any screen.
     */
    public static Context appContext;

    /**
     * Cached VIP flag for views that read a field; AppUtils keeps it in step with the stored state.
     */
    public static boolean isVip;

    /**
     * Set by AppReadyTask once the main looper has run past onCreate: the start-up work is done.
     */
    public static boolean appCreateFinish;

    /**
     * Server keys and headers, filled in by the download callbacks after the server answers.
     */
    public static String authHeader;
    public static String serverKiss;
    public static String blueprintName;
    public static String serverKey;
    public static String blueprintKey;
    /**
     * Sent as a request header on every call, so it starts empty rather than null.
     */
    public static String collageKey = "";

    /**
     * The bitmap handed back by a screen that draws one (the signature pad) to the screen that
     * opened it; the reader takes it over and clears it.
     */
    public static Bitmap signBitmap;

    /**
     * Shop backgrounds already fetched in this run, shared by the poster screens.
     */
    public static ArrayList<PosterShopBackgroundBean> cachedBackgrounds = new ArrayList<>();

    public AppOpenAdManager appOpenAdManager;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        appContext = getApplicationContext();
        FirebaseApp.initializeApp(this);
        new FlurryAgent.Builder().withListener(FlurrySessionListener.INSTANCE).build(this, "YOUR_FLURRY_API_KEY");
        appOpenAdManager = new AppOpenAdManager(this);
        new Handler(Looper.getMainLooper()).post(AppReadyTask.INSTANCE);
    }
}
