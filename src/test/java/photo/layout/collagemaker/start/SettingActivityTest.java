/*
 * Walks the Settings screen reached from Main's settings icon. It checks the version label, then
 * that the language, about, feedback and share buttons start the expected intents, that rate shows
 * a RateUsDialog, that restore toasts success with VIP still off, and that the back icon finishes.
 * Each started intent is read once from either the application's or Settings' queue, and reading
 * it consumes it.
 */
package photo.layout.collagemaker.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.dialog.RateUsDialog;
import app.permission.AppUtils;
import photo.layout.collagemaker.R;
import photo.layout.collagemaker.activity.LanguageActivity;
import photo.layout.collagemaker.activity.MainActivity;
import photo.layout.collagemaker.activity.SettingActivity;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    @Before
    public void freshApp() throws Exception {
        StartFlow.freshApp();
    }

    @Test
    public void settingsButtonsLeadWhereTheySayAndRestoreLeavesVipOff() {
        // Granted first so the settings click starts SettingActivity itself rather than a storage
        // permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE");
        MainActivity main = StartFlow.main().get();
        main.findViewById(R.id.ivSetting).performClick();
        // Built from the very intent Main started, so Settings receives whatever extras Main put
        // on it.
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();

        assertTrue(((TextView) settings.findViewById(R.id.tvVersion)).getText().toString().startsWith("V "));

        settings.findViewById(R.id.btnLanguage).performClick();
        assertEquals(LanguageActivity.class.getName(),
                shadowOf(settings).getNextStartedActivity().getComponent().getClassName());

        // Restore is given 1000 of idle before the check; it must end with the success toast while
        // VIP stays off.
        settings.findViewById(R.id.btnRestore).performClick();
        StartFlow.idle(1000);
        assertEquals(settings.getString(R.string.restoreSuccess), ShadowToast.getTextOfLatestToast());
        assertFalse(AppUtils.isVip());

        settings.findViewById(R.id.btnAbout).performClick();
        // The about button's store intent lands on the application's queue, while feedback and
        // share below are read from Settings' own queue.
        Intent market = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertEquals("market://details?id=" + settings.getPackageName(), market.getDataString());

        settings.findViewById(R.id.btnRateus).performClick();
        Dialog rate = ShadowDialog.getLatestDialog();
        assertTrue(rate instanceof RateUsDialog && rate.isShowing());
        rate.dismiss();

        settings.findViewById(R.id.btnFeedback).performClick();
        Intent mail = shadowOf(settings).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto", mail.getData().getScheme());

        settings.findViewById(R.id.btnShare).performClick();
        Intent share = shadowOf(settings).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(settings.getString(R.string.shareAppText), share.getStringExtra(Intent.EXTRA_TEXT));

        settings.findViewById(R.id.ivSettingBack).performClick();
        assertTrue(settings.isFinishing());
    }
}
