/*
 * Inserts a VIP pack that allows unlocking by ad and opens its detail page with the stored row id,
 * which shows UnlockAdsDialog when use is tapped. The test checks the dialog's states in order: a
 * watch tap disables the button and shows loading, an idle turns it into an enabled retry, and the
 * VIP button starts BillingVipActivity for a result. setUp points the app at an empty content
 * server, and tearDown deletes the pack, stops the server and resets VIP state.
 */
package photo.layout.collagemaker.vip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowActivity;

import app.data.StickerPackageManager;
import app.dialog.UnlockAdsDialog;
import photo.layout.collagemaker.R;
import photo.layout.collagemaker.activity.BillingVipActivity;
import photo.layout.collagemaker.activity.ShopStickerDetailActivity;
import photo.layout.collagemaker.database.model.StickerPackageInfo;
import server.ContentServer;

/**
 * A VIP sticker pack that an ad may unlock, opened from the shop: the ad never fills, so the
 * unlock dialog goes loading -> retry, the pack stays locked, and VIP leads to the VIP screen.
 */
@RunWith(RobolectricTestRunner.class)
public class UnlockAdsDialogTest {

    /**
     * The content server is started fresh for every test and stopped in tearDown.
     */
    private ContentServer server;
    /**
     * Stays null until the test inserts the pack, so tearDown deletes only a pack that was
     * actually stored.
     */
    private StickerPackageInfo pack;

    @Before
    public void setUp() throws Exception {
        VipTestSupport.reset();
        // startEmptyServer clears the cached server config and clients, so the page's requests go
        // to this empty server.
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
    public void adNeverFillsSoRetryThenVipScreen() {
        pack = new StickerPackageInfo();
        pack.setName("Vip pack");
        pack.setPgId("vip_pack_test");
        pack.setStickerSum(3);
        pack.setColumnInShop(4);
        // Needing VIP while allowing unlock is the combination that shows the unlock dialog;
        // VipGateTest leaves unlock off and goes straight to the VIP screen.
        pack.setIsNeedVip(true);
        pack.setIsAllowUnlock(true);
        // insert returns the database row id, and the page is looked up by that id, not by the pg
        // id string.
        long id = StickerPackageManager.getInstance().insert(pack);

        // as ShopActivity opens a pack's page
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShopStickerDetailActivity.class);
        intent.putExtra("extra_sticker_pg_id", id);
        ShopStickerDetailActivity activity = Robolectric.buildActivity(ShopStickerDetailActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.rlUseStickers).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        UnlockAdsDialog dialog = (UnlockAdsDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        TextView watch = dialog.findViewById(R.id.tvWatchAd);
        watch.performClick();
        // Checked before any idle, so the loading state is seen before the failed load is
        // delivered.
        assertFalse(watch.isEnabled());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.pbAdLoading).getVisibility());
        assertEquals(activity.getString(R.string.unlockAdLoading), ((TextView) dialog.findViewById(R.id.tvAdContent)).getText().toString());

        // This idle delivers the ad failure, which turns the dialog into its retry state.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(watch.isEnabled());
        assertEquals(activity.getString(R.string.reTry), watch.getText().toString());
        assertEquals(View.GONE, dialog.findViewById(R.id.pbAdLoading).getVisibility());
        assertEquals(activity.getString(R.string.retryUnlockAd), ((TextView) dialog.findViewById(R.id.tvAdContent)).getText().toString());
        // A failed ad never unlocks the pack.
        assertFalse(activity.packageInfo.getIsUnlocked());

        dialog.findViewById(R.id.tvVipUnlock).performClick();
        // The request code must equal vipRequestCode, which is the code VipGateTest passes back to
        // onActivityResult.
        ShadowActivity.IntentForResult next = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(BillingVipActivity.class.getName(), next.intent.getComponent().getClassName());
        assertEquals(activity.vipRequestCode, next.requestCode);
    }
}
