/*
 * Opens the main screen, taps rate-us to start an interstitial load, and idles 45 s of main-looper
 * time before it checks that no ad arrived. The checks cover every ad path: the native card is
 * hidden and has no timestamp, the interstitial is not loaded, and the app-open manager holds no
 * ad and is not showing one. VipTestSupport.reset runs before and after, so the test starts with
 * VIP off.
 */
package photo.layout.collagemaker.vip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import photo.layout.collagemaker.AppApplication;
import photo.layout.collagemaker.R;
import photo.layout.collagemaker.activity.MainActivity;

/**
 * Main's app-open, native and interstitial ads: the stand-in fills none, and Main shows its own
 * banner without them.
 */
@RunWith(RobolectricTestRunner.class)
public class MainAdsTest {

    @Before
    @After
    public void reset() {
        VipTestSupport.reset();
    }

    @Test
    public void noAdFillsAndMainShowsWithoutThem() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        // a tap loads an interstitial; the native ad refresh runs after 10 s and then every 20 s
        main.findViewById(R.id.btnMainRateus).performClick();
        // 45 s covers the first native refresh at 10 s and the next one at 30 s, so two refreshes
        // run and neither fills.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(45));

        // Stays 0 because no native ad was ever received.
        assertTrue(main.lastNativeAdMillis == 0L);
        assertFalse(main.findViewById(R.id.cvMainNativeAds).isShown());
        // The banner image is the screen's own content and stays VISIBLE while every ad is
        // missing.
        assertEquals(View.VISIBLE, main.findViewById(R.id.ivMainBanner).getVisibility());
        assertFalse(main.interstitialAd.isLoaded());
        assertNull(AppApplication.instance.appOpenAdManager.appOpenAd);
        assertFalse(AppApplication.instance.appOpenAdManager.isShowingAd);
        assertFalse(main.isFinishing());
        // Destroying the activity stops its scheduled refreshes before the next test runs.
        controller.destroy();
    }
}
