package photo.layout.collagemaker;

import android.content.ContentProvider;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;

import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ProcessLifecycleOwner;

import java.lang.reflect.Field;
import java.util.concurrent.atomic.AtomicBoolean;

import app.server.download.ServerConfig;

/**
 * The application under test (robolectric.properties): the app itself, with its content server set to
 * a closed port on this machine, so that no test reaches the fixed address in ServerConfig. A test that
 * serves content starts stubs/server/ContentServer and stores that server's address instead.
 * Like Android, it starts the manifest's content providers before the application's onCreate
 * (Robolectric 4.18 leaves them out), so ProcessLifecycleOwner runs as on a device.
 */
public class LocalServerApplication extends AppApplication {
    @Override
    public void onCreate() {
        try {
            freshProcessLifecycle();
            ProviderInfo[] providers = getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_PROVIDERS).providers;
            for (ProviderInfo info : providers == null ? new ProviderInfo[0] : providers) {
                ((ContentProvider) Class.forName(info.name).getDeclaredConstructor().newInstance()).attachInfo(this, info);
            }
        } catch (ReflectiveOperationException | PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
        super.onCreate();
        ServerConfig.baseUrl = "http://127.0.0.1:9";
    }

    /**
     * Each test is a new process on a device, but the test host keeps lifecycle-process's statics
     * between the tests of a class: start them afresh, as a new process would.
     */
    private static void freshProcessLifecycle() throws ReflectiveOperationException {
        Field initialized = Class.forName("androidx.lifecycle.LifecycleDispatcher").getDeclaredField("sInitialized");
        initialized.setAccessible(true);
        ((AtomicBoolean) initialized.get(null)).set(false);
        ProcessLifecycleOwner owner = (ProcessLifecycleOwner) ProcessLifecycleOwner.get();
        for (String[] value : new String[][] {{"mStartedCounter", "0"}, {"mResumedCounter", "0"}, {"mPauseSent", "true"}, {"mStopSent", "true"}}) {
            Field field = ProcessLifecycleOwner.class.getDeclaredField(value[0]);
            field.setAccessible(true);
            field.set(owner, field.getType() == int.class ? (Object) Integer.valueOf(value[1]) : (Object) Boolean.valueOf(value[1]));
        }
        Field registry = ProcessLifecycleOwner.class.getDeclaredField("mRegistry");
        registry.setAccessible(true);
        registry.set(owner, new LifecycleRegistry(owner));
    }
}
