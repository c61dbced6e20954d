/*
 * Inserts a VIP pack that cannot be unlocked by ad, opens its detail page, and sends a non-VIP
 * user through the VIP screen twice. The first purchase is unpaid and its RESULT_CANCELED leaves
 * the page without a download. After payWithTestKey the second purchase returns RESULT_OK and the
 * page shows its download label. Robolectric does not deliver the VIP screen's result by itself,
 * so the test passes each result to page.onActivityResult by hand. Setup and teardown match
 * UnlockAdsDialogTest: an empty content server, then deleting the pack and resetting state.
 */
package photo.layout.collagemaker.vip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;


import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import app.data.StickerPackageManager;
import app.permission.AppUtils;
import photo.layout.collagemaker.R;
import photo.layout.collagemaker.activity.BillingVipActivity;
import photo.layout.collagemaker.activity.ShopStickerDetailActivity;
import photo.layout.collagemaker.database.model.StickerPackageInfo;
import server.ContentServer;

/**
 * A VIP sticker pack with no ad unlock: a non-VIP user is sent to the VIP screen, and only a paid
 * purchase there lets the pack's page go on.
 */
@RunWith(RobolectricTestRunner.class)
public class VipGateTest {

    private ContentServer server;
    /**
     * Null until insert; tearDown deletes it only if it was stored.
     */
    private StickerPackageInfo pack;

    @Before
    public void setUp() throws Exception {
        VipTestSupport.reset();
        server = VipTestSupport.startEmptyServer();
    }

    @After
    public void tearDown() {
        if (pack != null) {
            StickerPackageManager.getInstance().delete(pack);
        }
        server.stop();
        VipTestSupport.reset();
    }

    @Test
    public void vipPackSendsToVipScreenUntilPaid() throws Exception {
        pack = new StickerPackageInfo();
        pack.setName("Vip only");
        pack.setPgId("vip_only_test");
        // No setIsAllowUnlock(true) here, so tapping use skips the ad dialog and opens the VIP
        // screen at once.
        pack.setColumnInShop(4);
        pack.setIsNeedVip(true);
        long id = StickerPackageManager.getInstance().insert(pack);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShopStickerDetailActivity.class);
        intent.putExtra("extra_sticker_pg_id", id);
        ShopStickerDetailActivity page = Robolectric.buildActivity(ShopStickerDetailActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        // unpaid: the VIP screen stays, VIP stays off, the page stays locked
        BillingVipActivity vip = tapUseAndOpenVip(page);
        vip.findViewById(R.id.tvContinuePurchase).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(AppUtils.isVip());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(vip).getResultCode());
        // The cancelled result is handed over by hand; a hidden pbDownloadStickers shows that no
        // download began.
        page.onActivityResult(page.vipRequestCode, Activity.RESULT_CANCELED, null);
        assertTrue(page.findViewById(R.id.pbDownloadStickers).getVisibility() != View.VISIBLE);

        // paid (test-only billing): back on the page the pack can be downloaded
        vip = tapUseAndOpenVip(page);
        // Must come before the continue click so that this purchase is paid and signed with the
        // test key.
        VipTestSupport.payWithTestKey();
        vip.findViewById(R.id.tvContinuePurchase).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(AppUtils.isVip());
        assertEquals(Activity.RESULT_OK, shadowOf(vip).getResultCode());
        page.onActivityResult(page.vipRequestCode, Activity.RESULT_OK, null);
        // With VIP on, RESULT_OK changes the page's use label to the download string.
        assertEquals(page.getString(R.string.download), ((TextView) page.findViewById(R.id.tvStickerDetailUse)).getText().toString());
    }

    /**
     * Taps use, checks that BillingVipActivity was started for a result with the page's
     * vipRequestCode, and builds that activity from the exact intent so it gets the page's extras.
     * The idle then finishes the screen's setup work before the caller clicks.
     */
    private static BillingVipActivity tapUseAndOpenVip(ShopStickerDetailActivity page) {
        page.findViewById(R.id.rlUseStickers).performClick();
        ShadowActivity.IntentForResult next = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(BillingVipActivity.class.getName(), next.intent.getComponent().getClassName());
        assertEquals(page.vipRequestCode, next.requestCode);
        BillingVipActivity vip = Robolectric.buildActivity(BillingVipActivity.class, next.intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return vip;
    }
}
