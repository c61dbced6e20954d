/*
 * A Robolectric test that a 400 by 400 banner holding a text layer with a border shows
 * VipPurchaseDialog on save. It also checks that nothing is started, even after two seconds of
 * main-looper time.
 */
package photo.layout.collagemaker.poster;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import app.dialog.VipPurchaseDialog;
import app.text.edit.TextStyle;
import photo.layout.collagemaker.R;
import photo.layout.collagemaker.activity.BannerActivity;
import photo.layout.collagemaker.module.text.DrawEditTextLayout;

@RunWith(RobolectricTestRunner.class)
public class BannerVipTest {

    @Test
    public void aTextLayerWithABorderAsksForVipInsteadOfSaving() throws Exception {
        Intent start = new Intent(RuntimeEnvironment.getApplication(), BannerActivity.class)
                .putExtra("extra_size_width", 400).putExtra("extra_size_height", 400);
        BannerActivity activity = Robolectric.buildActivity(BannerActivity.class, start).setup().visible().get();
        TextStyle style = new TextStyle(40f);
        // The border colour is the only setting changed from the default TextStyle, so it is what
        // triggers the VIP check here.
        style.borderColor = Color.BLUE;
        ((DrawEditTextLayout) activity.findViewById(R.id.dlLayerTextContainer)).listener.onAddTextData(style);
        // No media store is registered, since this save is expected to stop at the dialog.
        activity.findViewById(R.id.llSaveLayer).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof VipPurchaseDialog);
        // Advancing the main looper two seconds lets any delayed save or share post its start
        // before the null check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
