package photo.layout.collagemaker.poster;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import photo.layout.collagemaker.R;
import photo.layout.collagemaker.activity.PosterEditActivity;
import photo.layout.collagemaker.bean.PosterBgBean;

@RunWith(RobolectricTestRunner.class)
public class PosterSizeTest {

    @Test
    public void aCustomWideSizeResizesThePosterAndTurnsItLandscape() {
        PosterBgBean bg = new PosterBgBean();
        bg.setBgType(2);
        bg.setBgColor(Color.WHITE);
        Intent start = new Intent(RuntimeEnvironment.getApplication(), PosterEditActivity.class)
                .putExtra("extra_layer_bg", bg);
        PosterEditActivity activity = Robolectric.buildActivity(PosterEditActivity.class, start).setup().visible().get();
        activity.findViewById(R.id.btnLayerRatio).performClick();
        activity.findViewById(R.id.btnRatioCustom).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.etSizeWidth)).setText("500");
        ((EditText) dialog.findViewById(R.id.etSizeHeight)).setText("250");
        dialog.findViewById(R.id.tvDoneSize).performClick();
        assertEquals(500, activity.posterBg.getBgWidth());
        assertEquals(250, activity.posterBg.getBgHeight());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
    }
}
