/*
 * Drives the VIP purchase screen under Robolectric through three flows: an unpaid month purchase
 * that offers a retry dialog, the self-scrolling banner with a close button that shows a persuade
 * dialog only on the first close, and a paid purchase followed by a restore. Each test opens the
 * screen as the app does, by calling BillingVipActivity.start from a plain host activity and
 * replaying the intent it started, so the extras that start sets reach the screen.
 * VipTestSupport.reset runs before and after every test, clearing paid billing, the VIP flag and
 * the stored persuade time and prices, so no test sees another's state.
 */
package photo.layout.collagemaker.vip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import androidx.viewpager.widget.ViewPager;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import app.dialog.NoPurchaseDialog;
import app.dialog.PersuadeDialog;
import app.dialog.PurchaseSuccessDialog;
import app.permission.AppUtils;
import photo.layout.collagemaker.R;
import photo.layout.collagemaker.activity.BillingVipActivity;

@RunWith(RobolectricTestRunner.class)
public class BillingVipActivityTest {

    /**
     * Holds the controller from the latest open(); a second open() in the same test replaces it.
     */
    private ActivityController<BillingVipActivity> controller;

    /**
     * Both annotations sit on one method so the clean-up runs before a test and again after it,
     * even when that test fails.
     */
    @Before
    @After
    public void reset() {
        VipTestSupport.reset();
    }

    private BillingVipActivity open() {
        // A plain host activity is needed because start launches the screen from an existing
        // activity.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        BillingVipActivity.start(host, "main_vip");
        Intent intent = shadowOf(host).getNextStartedActivity();
        // Building from the captured intent keeps the "main_vip" extra that start put in it.
        controller = Robolectric.buildActivity(BillingVipActivity.class, intent).setup();
        // Runs the main-looper work the screen queued during setup, so it is done before the test
        // clicks anything.
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    @Test
    public void monthPlanPurchaseEndsUnpaidAndOffersTryAgain() {
        BillingVipActivity activity = open();
        // Picking the month row sets vipSku to MONTH_SKU, and the continue click below buys that
        // SKU.
        activity.findViewById(R.id.llBilling1Month).performClick();
        assertEquals(BillingVipActivity.MONTH_SKU, activity.vipSku);

        activity.findViewById(R.id.tvContinuePurchase).performClick();
        // This idle delivers the purchase result; no test key is set, so the result is unpaid.
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(AppUtils.isVip());
        assertFalse(activity.isFinishing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof NoPurchaseDialog);
        assertTrue(dialog.isShowing());

        // try again runs the purchase once more, and it ends unpaid again
        dialog.findViewById(R.id.tvOkNoPurchase).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        Dialog again = ShadowDialog.getLatestDialog();
        assertTrue(again instanceof NoPurchaseDialog);
        // The check again != dialog shows that the retry built a new NoPurchaseDialog rather than
        // reshowing the first one.
        assertTrue(again != dialog && again.isShowing());
        assertFalse(AppUtils.isVip());
    }

    @Test
    public void bannerScrollsByItselfAndCloseShowsPersuadeOnceThenLeaves() {
        BillingVipActivity activity = open();
        ViewPager banner = activity.findViewById(R.id.vipBanner);
        assertEquals(0, banner.getCurrentItem());
        // Idling 3.1 s of looper time is enough for exactly one automatic advance, from page 0 to
        // page 1.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3100));
        assertEquals(1, banner.getCurrentItem());

        // reset cleared key_persuade_time before this test, so this first close shows
        // PersuadeDialog instead of finishing.
        activity.findViewById(R.id.ivClosePurchaseDialog).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof PersuadeDialog);
        dialog.findViewById(R.id.rlPersuadeQuit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());

        // within a day the close leaves at once
        BillingVipActivity second = open();
        second.findViewById(R.id.ivClosePurchaseDialog).performClick();
        assertTrue(second.isFinishing());
        // The latest dialog is still the first PersuadeDialog, which proves the second close
        // showed no new dialog.
        assertTrue(ShadowDialog.getLatestDialog() == dialog);
    }

    @Test
    public void paidPurchaseTurnsVipOnAndRestoreFindsIt() throws Exception {
        BillingVipActivity activity = open();
        // Set before the click, so the purchase is reported as paid, is signed with the test
        // private key and checks against the matching public key.
        VipTestSupport.payWithTestKey();
        activity.findViewById(R.id.tvContinuePurchase).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(AppUtils.isVip());
        // A paid purchase sets RESULT_OK before the success dialog appears.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof PurchaseSuccessDialog);
        dialog.findViewById(R.id.tvClose).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());

        // restore on a fresh page finds the purchase again (the manager it builds takes the test key)
        AppUtils.endVip();
        BillingVipActivity second = open();
        second.findViewById(R.id.btnRestore).performClick();
        VipTestSupport.payWithTestKey();
        // The restore's result is handled only in this idle, so isVip reflects the restore and not
        // the click.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(AppUtils.isVip());
    }
}
