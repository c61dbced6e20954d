/*
 * Seeds stored month and year prices and a rate-us flag, opens the main screen, posts a
 * PhotoSavedEvent, then pauses and resumes it; the resume shows VipPurchaseDialog with the stored
 * prices. An idle then updates both the prices on screen and the stored prices. An unpaid continue
 * keeps the dialog and leaves VIP off. After payWithTestKey a second continue turns VIP on, swaps
 * the dialog for PurchaseSuccessDialog, and hides main's pro billing row and banner offer.
 */
package photo.layout.collagemaker.vip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import app.collage.core.util.event.PhotoSavedEvent;
import app.data.ConfigRepository;
import app.dialog.PurchaseSuccessDialog;
import app.dialog.VipPurchaseDialog;
import app.permission.AppUtils;
import photo.layout.collagemaker.R;
import photo.layout.collagemaker.activity.MainActivity;
import photo.layout.collagemaker.database.model.CollageConfig;

/**
 * Main offers the VIP dialog on the return after a saved photo, once prices are known.
 */
@RunWith(RobolectricTestRunner.class)
public class VipPurchaseDialogTest {

    @Before
    @After
    public void reset() {
        VipTestSupport.reset();
    }

    @Test
    public void mainOffersVipAfterASaveUnpaidStaysThenPaidTurnsVipOn() throws Exception {
        // reset deletes key_month_price, key_year_price and key_is_rate_us afterwards, so these
        // seeded values stay in this test.
        ConfigRepository config = ConfigRepository.getInstance();
        config.setLocalMonthPrice("$2.49");
        config.setLocalYearPrice("$9.99");
        CollageConfig rated = new CollageConfig();
        rated.setName("key_is_rate_us");
        rated.setBooleanValue(true);
        config.insert(rated);

        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // Posted while main is running; the pause and resume that follow stand for returning from
        // the save, and that resume shows the dialog.
        EventBus.getDefault().post(new PhotoSavedEvent());
        controller.pause().resume();
        Dialog shown = ShadowDialog.getLatestDialog();
        assertTrue(shown instanceof VipPurchaseDialog);
        VipPurchaseDialog dialog = (VipPurchaseDialog) shown;
        // The seeded prices show before any sku details arrive: $2.49 in the month row and $9.99
        // in the annual text.
        assertTrue(((TextView) dialog.findViewById(R.id.tvBilling1Month)).getText().toString().contains("$2.49"));
        assertTrue(((TextView) dialog.findViewById(R.id.tvSaveForAnnual)).getText().toString().contains("$9.99"));

        // the stand-in's sku details replace the shown and the stored prices
        shadowOf(Looper.getMainLooper()).idle();
        // Both stored prices change from $2.49 and $9.99 to $0.99, so the next start would show
        // the new prices.
        assertEquals("$0.99", config.getLocalMonthPrice());
        assertEquals("$0.99", config.getLocalYearPrice());
        assertTrue(((TextView) dialog.findViewById(R.id.tvBilling1Month)).getText().toString().contains("$0.99"));

        dialog.findViewById(R.id.tvContinuePurchase).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(AppUtils.isVip());
        // An unpaid continue keeps the dialog open and VIP off.
        assertTrue(dialog.isShowing());

        MainActivity main = controller.get();
        // Checked while VIP is still off, so the hidden check at the end shows that the purchase
        // hid the button.
        assertTrue(main.findViewById(R.id.btnBannerPro).isShown());
        VipTestSupport.payWithTestKey();
        dialog.findViewById(R.id.tvContinuePurchase).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(AppUtils.isVip());
        assertFalse(dialog.isShowing());
        assertTrue(ShadowDialog.getLatestDialog() instanceof PurchaseSuccessDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // rlProBilling goes to GONE, not INVISIBLE, once VIP is on.
        assertEquals(View.GONE, main.findViewById(R.id.rlProBilling).getVisibility());
        // the pro banner's own offer goes with it
        assertFalse(main.findViewById(R.id.btnBannerPro).isShown());
        assertFalse(main.findViewById(R.id.llMainBannerBottom).isShown());
        // Destroy unregisters main before reset clears VIP for the next test.
        controller.destroy();
    }
}
