package photo.layout.collagemaker;

import android.content.ContentProvider;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;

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
}
