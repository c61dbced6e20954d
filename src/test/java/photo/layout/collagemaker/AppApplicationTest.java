/*
 * Checks, on the application Robolectric builds from the manifest, that it publishes itself in
 * AppApplication.instance, that ConfigRepository keeps the latest value set, and that the process
 * reaching the foreground starts an app open ad load.
 */
package photo.layout.collagemaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.data.ConfigRepository;
import photo.layout.collagemaker.activity.SettingActivity;

@RunWith(RobolectricTestRunner.class)
public class AppApplicationTest {

    @Test
    public void applicationStartsFromTheManifestAndConfigKeepsValues() {
        assertSame(RuntimeEnvironment.getApplication(), AppApplication.instance);
        assertEquals("", AppApplication.collageKey);

        ConfigRepository config = ConfigRepository.getInstance();
        config.setLocalYearPrice("$19.99");
        // The second set replaces the first, so the getter returns the most recent value.
        config.setLocalYearPrice("$29.99");
        assertEquals("$29.99", config.getLocalYearPrice());
    }

    @Test
    public void comingToTheForegroundAsksForAnAppOpenAd() {
        AppApplication app = AppApplication.instance;
        // No ad load has been asked for before any activity reaches the foreground.
        assertNull(app.appOpenAdManager.loadCallback);
        // the process lifecycle's ON_START reaches onStart, which fetches an ad (none fills here)
        Robolectric.buildActivity(SettingActivity.class).setup();
        assertNotNull(app.appOpenAdManager.loadCallback);
    }
}
