package photo.layout.collagemaker.vip;

import com.android.billingclient.api.BillingClient;

import java.nio.file.Files;
import java.security.KeyPair;
import java.security.KeyPairGenerator;

import android.util.Base64;

import app.billing.flow.BillingManager;
import app.data.ConfigRepository;
import app.server.download.ApiClient;
import app.server.download.ServerClient;
import app.server.download.ServerConfig;
import app.permission.AppUtils;
import photo.layout.collagemaker.database.greendao.CollageConfigDao;
import server.ContentServer;

/**
 * Test-only billing setup, an empty content server, and the clean-up of the state the static repositories keep between tests.
 */
public final class VipTestSupport {

    private static KeyPair pair;

    private VipTestSupport() {
    }

    /**
     * Turns the billing stand-in to paid, signing with a test key, and gives the BillingManager(s)
     * built so far the matching public key (the app's own key stays as given).
     */
    public static void payWithTestKey() throws Exception {
        if (pair == null) {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
            generator.initialize(1024);
            pair = generator.generateKeyPair();
        }
        BillingClient.paidForTests = true;
        BillingClient.signingKeyForTests = pair.getPrivate();
        BillingManager.publicKey = Base64.encodeToString(pair.getPublic().getEncoded(), Base64.NO_WRAP);
    }

    /** The content server replacement on an empty data folder, with the app pointed at it. */
    static ContentServer startEmptyServer() throws Exception {
        ContentServer server = new ContentServer(Files.createTempDirectory("vipdata").toFile());
        ConfigRepository.getInstance().setServerAddress(server.start(0));
        ServerConfig.configLoaded = false;
        ServerConfig.baseUrl = null;
        ApiClient.instance = null;
        ServerClient.instance = null;
        return server;
    }

    public static void reset() {
        BillingClient.paidForTests = false;
        BillingClient.signingKeyForTests = null;
        AppUtils.endVip();
        CollageConfigDao dao = ConfigRepository.getInstance().dao;
        dao.queryBuilder().where(CollageConfigDao.Properties.Name.in("key_persuade_time", "key_month_price", "key_year_price", "key_is_rate_us"))
                .buildDelete().executeDeleteWithoutDetachingEntities();
        dao.detachAll();
    }
}
