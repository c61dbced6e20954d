/*
 * Drives the signature screen under Robolectric with native graphics, so strokes really rasterize.
 * A helper sends a three-event touch gesture onto the pad. One test picks a pen colour, draws,
 * applies and checks the bitmap handed on through the static AppApplication.signBitmap. The other
 * clears the pad before applying and expects that field to become null.
 */
package photo.layout.collagemaker.poster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import photo.layout.collagemaker.AppApplication;
import photo.layout.collagemaker.R;
import photo.layout.collagemaker.activity.WriteActivity;
import photo.layout.collagemaker.module.sign.SignaturePad;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WriteActivityTest {

    /**
     * Sends DOWN at (x0,y0), one MOVE at the midpoint and UP at (x1,y1), 10 ms apart, all sharing
     * one down time so the pad sees a single gesture. For (50,60) to (150,100) the move lands at
     * (100,80). The final 0 is the meta state.
     */
    static void stroke(View pad, float x0, float y0, float x1, float y1) {
        long t = SystemClock.uptimeMillis();
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, y0, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, (x0 + x1) / 2, (y0 + y1) / 2, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, x1, y1, 0));
    }

    @Test
    public void confirmHandsOnTheDrawingCroppedToItsBoundsInThePickedColour() {
        WriteActivity activity = Robolectric.buildActivity(WriteActivity.class).setup().visible().get();
        RecyclerView colours = activity.findViewById(R.id.rvPenColorPicker);
        // The colour list is measured and laid out by hand at a wide exact size so that a view
        // holder for adapter position 9 is bound; findViewHolderForAdapterPosition gives null for
        // an item that is not laid out.
        colours.measure(View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        colours.layout(0, 0, 2000, 200);
        // "#FF0000" is the tenth colour
        colours.findViewHolderForAdapterPosition(9).itemView.findViewById(R.id.rlItemColorContainer).performClick();
        SignaturePad pad = activity.findViewById(R.id.signPad);
        // The stroke spans x 50..150 and y 60..100, so the pad must be larger than that for every
        // touch point to fall inside it.
        assertTrue(pad.getWidth() > 200 && pad.getHeight() > 200);
        stroke(pad, 50, 60, 150, 100);
        activity.findViewById(R.id.tvApplySign).performClick();

        Bitmap sign = AppApplication.signBitmap;
        // The stroke's bounding box is 100 by 40 pixels; the open ranges 90..120 and 30..60 allow
        // for stroke width and rounding around that box.
        assertTrue(sign.getWidth() < 120 && sign.getWidth() > 90);
        assertTrue(sign.getHeight() < 60 && sign.getHeight() > 30);
        // The crop's centre is near (100,80), the MOVE point on the line. OR-ing 0xFF000000 forces
        // full alpha, so only the RGB part is compared with red and anti-aliased alpha does not
        // matter.
        assertEquals(Color.RED, sign.getPixel(sign.getWidth() / 2, sign.getHeight() / 2) | 0xFF000000);
        // all the ink stays in the crop, the last inked column and row too
        assertEquals(ink(pad.signBitmap), ink(sign));
        // -1 is the value of Activity.RESULT_OK.
        assertEquals(-1, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }

    /**
     * Counts pixels with nonzero alpha, column by column. Equal counts for the pad's full bitmap
     * and the crop mean no inked pixel was cut away.
     */
    private static int ink(Bitmap b) {
        int n = 0;
        for (int x = 0; x < b.getWidth(); x++) {
            for (int y = 0; y < b.getHeight(); y++) {
                if (Color.alpha(b.getPixel(x, y)) != 0) n++;
            }
        }
        return n;
    }

    @Test
    public void aClearedPadHandsOnNothing() {
        // Seeds a non-null bitmap, so the final null check shows that applying a blank pad wrote
        // null and did not just leave the field unset.
        AppApplication.signBitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        WriteActivity activity = Robolectric.buildActivity(WriteActivity.class).setup().visible().get();
        SignaturePad pad = activity.findViewById(R.id.signPad);
        stroke(pad, 50, 60, 150, 100);
        activity.findViewById(R.id.tvClearDraw).performClick();
        // blank is the pad's own flag; it must read true after the clear button even though a
        // stroke was drawn before.
        assertTrue(pad.blank);
        activity.findViewById(R.id.tvApplySign).performClick();
        assertNull(AppApplication.signBitmap);
    }
}
