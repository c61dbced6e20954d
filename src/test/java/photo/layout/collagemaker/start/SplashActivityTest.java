/*
 * Tests the app's entry: the launcher intent must resolve to SplashActivity, which starts Main
 * about four seconds later and finishes. A second test caches a year price and launches three
 * times. The first launch only jumps on a timer, and the second, coming after an open has been
 * counted, starts BillingVipActivity for a result instead. Either result then leads to Main once,
 * and the third launch, within the 48-hour window, falls back to the timed jump.
 */
package photo.layout.collagemaker.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import app.data.ConfigRepository;
import photo.layout.collagemaker.activity.BillingVipActivity;
import photo.layout.collagemaker.activity.MainActivity;
import photo.layout.collagemaker.activity.SplashActivity;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Before
    public void freshApp() throws Exception {
        StartFlow.freshApp();
    }

    /**
     * Fails unless the manifest's launcher activity is SplashActivity; setup then takes Splash
     * through create, start and resume.
     */
    private static SplashActivity launch() {
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        assertEquals(SplashActivity.class.getName(), launcher.getComponent().getClassName());
        return Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
    }

    @Test
    public void launcherOpensSplashWhichMovesOnToMainAfterFourSeconds() {
        // Read before setup so the first idle aims at 3900 ms after launch whatever time setup
        // consumed: if setup used 1500 ms, the idle adds 2400.
        long start = SystemClock.uptimeMillis();
        SplashActivity splash = launch();
        // The logo's animation runs while the window shows, which moves the test clock on.
        StartFlow.idle(start + 3900 - SystemClock.uptimeMillis());
        assertNull(shadowOf(splash).getNextStartedActivity());
        // 200 more reaches 4100 ms, past the four-second mark, so Main must have been started by
        // now.
        StartFlow.idle(200);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void offerGoesOnceEvery48HoursToARepeatUserWithACachedYearPriceAndAnyResultLeadsToMain() {
        ConfigRepository.getInstance().setLocalYearPrice("$19.99");
        // First start: no open counted yet, so no offer, only the timed jump.
        SplashActivity first = launch();
        StartFlow.idle(4100);
        Intent main = shadowOf(first).getNextStartedActivity();
        // Starting Main counts an open, which the second launch needs to be treated as a repeat
        // user.
        Robolectric.buildActivity(MainActivity.class, main).setup();

        SplashActivity second = launch();
        StartFlow.idle(1000);
        ShadowActivity.IntentForResult offer = shadowOf(second).getNextStartedActivityForResult();
        assertNotNull(offer);
        // The for-result intent also sits in the plain started queue; this comparison consumes it,
        // so later null checks only see new starts.
        assertEquals(offer.intent, shadowOf(second).getNextStartedActivity());
        assertEquals(BillingVipActivity.class.getName(), offer.intent.getComponent().getClassName());
        assertEquals(101, offer.requestCode);
        // Even 5000 more, well past the usual four seconds, brings no timed jump while the offer
        // is open.
        StartFlow.idle(5000);
        assertNull(shadowOf(second).getNextStartedActivity());
        shadowOf(second).receiveResult(offer.intent, Activity.RESULT_CANCELED, null);
        assertEquals(MainActivity.class.getName(),
                shadowOf(second).getNextStartedActivity().getComponent().getClassName());
        // A second result, OK this time, starts nothing, so Main is started once however many
        // results arrive.
        shadowOf(second).receiveResult(offer.intent, Activity.RESULT_OK, null);
        assertNull(shadowOf(second).getNextStartedActivity());

        // Offered less than 48 h ago: the timed jump again.
        SplashActivity third = launch();
        StartFlow.idle(4100);
        assertEquals(MainActivity.class.getName(),
                shadowOf(third).getNextStartedActivity().getComponent().getClassName());
    }
}
