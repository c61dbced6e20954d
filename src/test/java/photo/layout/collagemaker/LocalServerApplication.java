package photo.layout.collagemaker;

import app.server.download.ServerConfig;

/**
 * The application under test (robolectric.properties): the app itself, with its content server set to
 * a closed port on this machine, so that no test reaches the fixed address in ServerConfig. A test that
 * serves content starts stubs/server/ContentServer and stores that server's address instead.
 */
public class LocalServerApplication extends AppApplication {
    @Override
    public void onCreate() {
        super.onCreate();
        ServerConfig.baseUrl = "http://127.0.0.1:9";
    }
}
