/*
 * Robolectric tests of the poster editor's Custom size dialog, which openCustomSize reaches
 * through the ratio panel. Typed pixel sizes go straight into posterBg, and a size wider than it
 * is tall requests landscape orientation. A configuration change afterwards must keep the same
 * activity instance and size. In centimetre mode the typed numbers are converted as millimetres,
 * ten per centimetre, using the screen's display metrics.
 */
package photo.layout.collagemaker.poster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.util.TypedValue;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import app.dialog.PosterSizeDialog;

import photo.layout.collagemaker.R;
import photo.layout.collagemaker.activity.PosterEditActivity;
import photo.layout.collagemaker.bean.PosterBgBean;

@RunWith(RobolectricTestRunner.class)
public class PosterSizeTest {

    @Test
    public void aCustomWideSizeResizesThePosterAndTurnsItLandscape() {
        ActivityController<PosterEditActivity> controller = openCustomSize();
        PosterEditActivity activity = controller.get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.etSizeWidth)).setText("500");
        ((EditText) dialog.findViewById(R.id.etSizeHeight)).setText("250");
        dialog.findViewById(R.id.tvDoneSize).performClick();
        assertEquals(500, activity.posterBg.getBgWidth());
        assertEquals(250, activity.posterBg.getBgHeight());
        // 500 is greater than 250, so the editor requests landscape orientation.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());

        // The system turns the screen: the activity handles the change itself and keeps its poster.
        Configuration landscape = new Configuration(activity.getResources().getConfiguration());
        landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
        // Swapping the current config's width and height in dp mimics a rotated screen.
        landscape.screenWidthDp = landscape.screenHeightDp;
        landscape.screenHeightDp = activity.getResources().getConfiguration().screenWidthDp;
        // If the activity did not handle this change itself, Robolectric would recreate it and
        // get() would return a new instance.
        controller.configurationChange(landscape);
        assertSame(activity, controller.get());
        assertEquals(500, activity.posterBg.getBgWidth());
        assertEquals(250, activity.posterBg.getBgHeight());
    }

    @Test
    public void centimetresTurnIntoPixelsAtTenMillimetresEach() {
        PosterEditActivity activity = openCustomSize().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Opens the unit popup, whose content view holds the unit choices.
        dialog.findViewById(R.id.rlSelectSizeType).performClick();
        ((PosterSizeDialog) dialog).popupWindow.getContentView().findViewById(R.id.tvTypeCentimeters).performClick();
        ((EditText) dialog.findViewById(R.id.etSizeWidth)).setText("5");
        ((EditText) dialog.findViewById(R.id.etSizeHeight)).setText("8");
        dialog.findViewById(R.id.tvDoneSize).performClick();
        android.util.DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        // 5 cm becomes 50 mm and 8 cm becomes 80 mm. The expected pixels use the same display
        // metrics, with 1 px of slack for rounding.
        assertEquals((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_MM, 50, metrics), activity.posterBg.getBgWidth(), 1);
        assertEquals((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_MM, 80, metrics), activity.posterBg.getBgHeight(), 1);
    }

    /** A white poster, its ratio panel's Custom size dialog open. */
    private static ActivityController<PosterEditActivity> openCustomSize() {
        PosterBgBean bg = new PosterBgBean();
        bg.setBgType(2);
        bg.setBgColor(Color.WHITE);
        Intent start = new Intent(RuntimeEnvironment.getApplication(), PosterEditActivity.class)
                .putExtra("extra_layer_bg", bg);
        ActivityController<PosterEditActivity> controller = Robolectric.buildActivity(PosterEditActivity.class, start).setup().visible();
        // The ratio panel is opened first, then its Custom button is pressed to show the size
        // dialog.
        controller.get().findViewById(R.id.btnLayerRatio).performClick();
        controller.get().findViewById(R.id.btnRatioCustom).performClick();
        return controller;
    }
}
