package photo.layout.collagemaker.vip;

import com.android.billingclient.api.BillingClient;

import java.security.KeyPair;
import java.security.KeyPairGenerator;

import android.util.Base64;

import app.billing.flow.BillingManager;
import app.data.ConfigRepository;
import app.permission.AppUtils;
import photo.layout.collagemaker.database.greendao.CollageConfigDao;

/**
 * Test-only billing setup and the clean-up of the state the static repositories keep between tests.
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
