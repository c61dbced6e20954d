/*
 * Robolectric tests of the banner size list. pick lays out its RecyclerView and clicks one entry,
 * then each test checks the extras BannerActivity is started with. Position 3 is a preset that
 * gives 1200 by 630. Position 0 opens a dialog, and the width and height typed into it are passed
 * on.
 */
package photo.layout.collagemaker.poster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import photo.layout.collagemaker.R;
import photo.layout.collagemaker.activity.BannerActivity;
import photo.layout.collagemaker.activity.BannerSizeSelectActivity;

@RunWith(RobolectricTestRunner.class)
public class BannerSizeSelectActivityTest {

    /**
     * A RecyclerView binds view holders only after measure and layout, so it is given an exact
     * 1000 by 4000 box first. Without that, findViewHolderForAdapterPosition returns null.
     */
    private static BannerSizeSelectActivity pick(int position) {
        BannerSizeSelectActivity activity = Robolectric.buildActivity(BannerSizeSelectActivity.class).setup().visible().get();
        RecyclerView sizes = activity.findViewById(R.id.rvLayerSize);
        sizes.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        sizes.layout(0, 0, 1000, 4000);
        // The position must fall inside the laid-out 4000 px height, or no holder exists and this
        // line throws.
        sizes.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.llItemSizeContainer).performClick();
        return activity;
    }

    @Test
    public void aListedSizeOpensTheBannerEditorWithThatSize() {
        BannerSizeSelectActivity activity = pick(3);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(BannerActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1200, next.getIntExtra("extra_size_width", 0));
        assertEquals(630, next.getIntExtra("extra_size_height", 0));
        // The picker finishes itself once it has handed off a size.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theCustomEntryAsksForASizeAndOpensTheEditorWithIt() {
        BannerSizeSelectActivity activity = pick(0);
        // The custom entry starts nothing at first. It shows a dialog, which is the latest dialog
        // here.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.etSizeWidth)).setText("640");
        ((EditText) dialog.findViewById(R.id.etSizeHeight)).setText("320");
        // Done passes the typed text on as integers, so the intent carries 640 and 320.
        dialog.findViewById(R.id.tvDoneSize).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(BannerActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(640, next.getIntExtra("extra_size_width", 0));
        assertEquals(320, next.getIntExtra("extra_size_height", 0));
    }
}
