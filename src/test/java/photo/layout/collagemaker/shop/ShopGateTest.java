/*
 * Opens the background tab (802) without VIP. It tries the VIP package, which opens the unlock
 * dialog, then the free package, which downloads. Finally it scans the server's request log to
 * confirm nothing of package 2 was listed or downloaded.
 */
package photo.layout.collagemaker.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static photo.layout.collagemaker.shop.ShopTestSupport.background;
import static photo.layout.collagemaker.shop.ShopTestSupport.cache;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.dialog.UnlockAdsDialog;
import photo.layout.collagemaker.R;
import photo.layout.collagemaker.activity.BillingVipActivity;
import photo.layout.collagemaker.activity.ShopActivity;
import server.ContentServer;

@RunWith(RobolectricTestRunner.class)
public class ShopGateTest {
    private ContentServer server;

    @Before
    public void setUp() throws Exception {
        server = ShopTestSupport.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Background tab (802), not VIP: the VIP package opens the unlock dialog, the ad does not fill
     * (retry offered), "VIP" leads to the purchase screen and nothing of it is fetched; the free
     * package downloads and is marked.
     */
    @Test
    public void vipPackageStaysLockedWhileTheFreeOneDownloads() throws Exception {
        ShopActivity shop = ShopDetailTest.shop(802);
        RecyclerView rows = shop.findViewById(R.id.rvShopBackgrounds);
        ShopTestSupport.waitFor(() -> background("2") != null);

        // row lays out the list and finds the row by its name. Clicking the VIP row's use area
        // opens the unlock dialog instead of downloading.
        ShopTestSupport.row(rows, R.id.tvBackgroundPgName, "vipbg").findViewById(R.id.llUseItemBackground).performClick();
        UnlockAdsDialog dialog = (UnlockAdsDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.tvWatchAd).performClick();
        // The watch button's text is polled until it reads the retry string, the state shown after
        // the ad failed to fill.
        ShopTestSupport.waitFor(() -> shop.getString(R.string.reTry).contentEquals(((TextView) dialog.findViewById(R.id.tvWatchAd)).getText()));
        dialog.findViewById(R.id.tvVipUnlock).performClick();
        // The purchase screen is only recorded, not run, so isUnlocked staying false shows the
        // dialog itself unlocked nothing.
        assertEquals(BillingVipActivity.class.getName(), shadowOf(shop).getNextStartedActivity().getComponent().getClassName());
        assertFalse(background("2").isUnlocked());

        ShopTestSupport.row(rows, R.id.tvBackgroundPgName, "freebg").findViewById(R.id.llUseItemBackground).performClick();
        ShopTestSupport.waitFor(() -> background("1").getIsDownload());
        assertTrue(cache("backgrounds/freebg/b1.resource").exists());
        assertFalse(background("2").getIsDownload());
        // Matches by prefix, so any list or download call for pgId=2, whatever its further
        // parameters, fails the test.
        assertFalse(server.requests().stream().anyMatch(r -> r.startsWith("/backgrounds/backgroundList?pgId=2") || r.startsWith("/backgrounds/downloadBackground?pgId=2")));
    }
}
