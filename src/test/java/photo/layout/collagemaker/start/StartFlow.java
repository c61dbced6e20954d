package photo.layout.collagemaker.start;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import org.greenrobot.eventbus.EventBus;

import java.lang.reflect.Field;
import java.time.Duration;

import app.data.ConfigRepository;
import app.data.DatabaseManager;

import photo.layout.collagemaker.activity.MainActivity;
import photo.layout.collagemaker.activity.SplashActivity;

/** The app's start as a user meets it: the launcher intent at Splash, then the Main it opens. */
final class StartFlow {
    private StartFlow() {
    }

    /**
     * Each test has a new application (and data folder), but the app's singletons stay in the
     * class loader: drop the database and the default EventBus (with its subscribers) of the last
     * test.
     */
    static void freshApp() throws Exception {
        if (DatabaseManager.instance != null) {
            DatabaseManager.instance.daoMaster.getDatabase().close();
        }
        DatabaseManager.instance = null;
        ConfigRepository.instance = null;
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
    }

    static ActivityController<MainActivity> main() {
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
        idle(4100);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(MainActivity.class, next).setup();
    }

    static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
