/*
 * Drives text layers on the collage screen: addText types and confirms a text, and the tests then
 * edit, drag, scale and delete it by touches and set each style from the text setting panel.
 * onScreen maps points of textBounds through the text's matrix, so touch points follow the layer
 * after every move or scale. Style changes are read from the TextStyle taken once after adding, so
 * the tests rely on the view keeping that same object through each change. countPixels checks the
 * exported collage bitmap by exact colour matches.
 */
package photo.layout.collagemaker.stickers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static photo.layout.collagemaker.stickers.StickerTestSupport.*;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Color;
import android.graphics.Matrix;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import app.text.edit.TextStyle;
import photo.layout.collagemaker.R;
import photo.layout.collagemaker.activity.PhotoCollageActivity;
import photo.layout.collagemaker.bean.StickerLayerBean;
import photo.layout.collagemaker.module.text.DrawEditTextLayout;
import photo.layout.collagemaker.module.text.DrawTextView;
import photo.layout.collagemaker.module.text.TextSettingLayout;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TextLayerTest {

    /** Types the text in the text panel of the collage and confirms it. */
    static DrawTextView addText(PhotoCollageActivity activity, String text) {
        // click waits past the panels' fast-click guard and idles the looper, so the edit layout
        // is open before the text is set.
        click(activity.findViewById(R.id.btnCollageText));
        DrawEditTextLayout edit = activity.findViewById(R.id.lyEditText);
        edit.editText.setText(text);
        click(activity.findViewById(R.id.tvConfirmText));
        // Layout measures the new text view before callers use its bounds.
        layout(activity);
        return activity.collageView.getCurrentTextView();
    }

    /** Where a point of the text's own coordinates is on screen. */
    static float[] onScreen(DrawTextView view, float x, float y) {
        // The point array is mapped in place through the text's matrix.
        float[] p = {x, y};
        view.getTextData().matrix.mapPoints(p);
        return p;
    }

    static int countPixels(Bitmap bitmap, int color) {
        // Only exact ARGB matches count, so antialiased edge pixels of another shade are left out;
        // every pixel is visited, width times height.
        int n = 0;
        for (int y = 0; y < bitmap.getHeight(); y++)
            for (int x = 0; x < bitmap.getWidth(); x++)
                if (bitmap.getPixel(x, y) == color) n++;
        return n;
    }

    @Test
    public void typedTextShowsOnThePictureAndIsEditedMovedScaledAndDeleted() throws Exception {
        PhotoCollageActivity activity = openCollage();
        DrawTextView view = addText(activity, "Hello");

        StickerLayerBean layer = activity.collageView.stickerLayers.get(0);
        // Type 2 marks a text layer, where image stickers carry type 1.
        assertEquals(2, layer.getStickerType());
        assertEquals(view, layer.getDrawTextView());
        assertEquals("Hello", layer.getTextData().text);
        assertEquals(activity.findViewById(R.id.rlCollageContainer), view.getParent());
        assertEquals(View.GONE, activity.findViewById(R.id.lyEditText).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.lyCollageTextSetting).getVisibility());
        // The check expects black text pixels over the grey photo in the exported picture.
        assertTrue(countPixels(activity.collageView.createOutputBitmap(activity.screenWidth), Color.BLACK) > 0);

        // Double tap opens the text again; the confirmed change updates the same layer.
        // Just beside the centre: a touch on the exact pivot has no angle.
        float[] mid = onScreen(view, view.textBounds.centerX() + 4, view.textBounds.centerY() + 2);
        // The two taps carry event times 100 ms apart, and each lasts 50 ms from down to up.
        long t = SystemClock.uptimeMillis();
        for (long at : new long[]{t, t + 100}) {
            view.dispatchTouchEvent(MotionEvent.obtain(at, at, MotionEvent.ACTION_DOWN, mid[0], mid[1], 0));
            view.dispatchTouchEvent(MotionEvent.obtain(at, at + 50, MotionEvent.ACTION_UP, mid[0], mid[1], 0));
        }
        DrawEditTextLayout edit = activity.findViewById(R.id.lyEditText);
        assertEquals(View.VISIBLE, edit.getVisibility());
        assertEquals("Hello", edit.editText.getText().toString());
        edit.editText.setText("World");
        click(activity.findViewById(R.id.tvConfirmText));
        // Still one layer: the edit changed the existing text instead of adding another.
        assertEquals(1, activity.collageView.stickerLayers.size());
        assertEquals("World", view.getTextData().text);

        // Drag the text, then pull its bottom-right corner out to 1.5 times the distance.
        TextStyle data = view.getTextData();
        // The top-left of textBounds on screen before the drag; a 50,20 drag must move it by the
        // same amount.
        float[] before = onScreen(view, view.textBounds.left, view.textBounds.top);
        touch(view, MotionEvent.ACTION_DOWN, mid[0], mid[1]);
        touch(view, MotionEvent.ACTION_MOVE, mid[0] + 50, mid[1] + 20);
        touch(view, MotionEvent.ACTION_UP, mid[0] + 50, mid[1] + 20);
        float[] after = onScreen(view, view.textBounds.left, view.textBounds.top);
        assertEquals(before[0] + 50, after[0], 0.5f);
        assertEquals(before[1] + 20, after[1], 0.5f);
        float[] values = new float[9];
        data.matrix.getValues(values);
        // The x scale before the resize; with no rotation it equals the text's scale factor.
        float scale = values[Matrix.MSCALE_X];
        float[] center = onScreen(view, view.textBounds.centerX(), view.textBounds.centerY());
        float[] corner = onScreen(view, view.textBounds.right, view.textBounds.bottom);
        touch(view, MotionEvent.ACTION_DOWN, corner[0], corner[1]);
        // The target is the centre plus 1.5 times the centre-to-corner offset: an offset of 80,30
        // becomes 120,45, so the scale should grow 1.5 times, within 0.05.
        float tx = center[0] + (corner[0] - center[0]) * 1.5f, ty = center[1] + (corner[1] - center[1]) * 1.5f;
        touch(view, MotionEvent.ACTION_MOVE, tx, ty);
        touch(view, MotionEvent.ACTION_UP, tx, ty);
        data.matrix.getValues(values);
        assertEquals(scale * 1.5f, values[Matrix.MSCALE_X], 0.05f);

        // The top-right mark deletes it.
        float[] delete = onScreen(view, view.textBounds.right, view.textBounds.top);
        // The top-right corner of the bounds holds the delete mark; a touch there empties
        // stickerLayers and detaches the view.
        touch(view, MotionEvent.ACTION_DOWN, delete[0], delete[1]);
        assertTrue(activity.collageView.stickerLayers.isEmpty());
        assertNull(view.getParent());
    }

    @Test
    public void thePanelSetsColourFontGradientShadowStrokeBorderImageBackgroundStyleAndOpacity() throws Exception {
        PhotoCollageActivity activity = openCollage();
        DrawTextView view = addText(activity, "Hello");
        TextStyle data = view.getTextData();
        TextSettingLayout panel = activity.findViewById(R.id.lyCollageTextSetting);

        // Each style step opens its picker, lays out so the list has item views, then clicks one
        // item through click() to pass the fast-click guard.
        click(panel.findViewById(R.id.btnTextColorPicker));
        layout(activity);
        click(item(panel.colorPicker, 0, R.id.rlItemColorContainer)); // #FFFFFF
        assertEquals(Color.WHITE, data.paint.getColor());

        click(panel.findViewById(R.id.btnFontPicker));
        layout(activity);
        // Five fonts come from the assets before any download; item 1 loads
        // fonts/DoubleFeature20.ttf.
        assertEquals(5, panel.fontAdapter.getItemCount());
        click(item(panel.fontPicker, 1, R.id.rlItemFont));
        assertEquals("fonts/DoubleFeature20.ttf", data.font.getPath());
        assertNotEquals(data.defaultTypeface, data.paint.getTypeface());

        click(panel.findViewById(R.id.btnTextBackground));
        layout(activity);
        // The background, stroke and border pickers are pagers whose first page is a list of
        // colour items.
        ViewGroup colours = (ViewGroup) panel.backgroundPager.getChildAt(0);
        click(item(colours, 1, R.id.rlItemColorContainer));
        assertNotEquals(0, data.bgColor);

        click(panel.findViewById(R.id.btnTextGradientPicker));
        layout(activity);
        click(item(panel.gradientPicker, 1, R.id.rvItemGradientContainer));
        assertNotEquals(0, data.textGradient.getGradientType());

        click(panel.findViewById(R.id.btnTextShadow));
        layout(activity);
        click(item(panel.shadowColorPicker, 1, R.id.rlItemColorContainer));
        assertEquals(Color.parseColor("#FF5349"), data.shadowColor);

        click(panel.findViewById(R.id.btnTextStroke));
        layout(activity);
        click(item((ViewGroup) panel.strokePager.getChildAt(0), 1, R.id.rlItemColorContainer));
        assertNotEquals(0, data.strokeColor);

        click(panel.findViewById(R.id.btnTextBorder));
        layout(activity);
        click(item((ViewGroup) panel.borderPager.getChildAt(0), 1, R.id.rlItemColorContainer));
        assertNotEquals(0, data.borderColor);

        click(panel.findViewById(R.id.btnTextBitmapPicker));
        // The image adapter exists only after its items load, so the test waits for it before
        // laying out; the bitmap shader is applied later too and is awaited.
        waitFor(() -> panel.imageAdapter != null);
        layout(activity);
        click(item(panel.textImagePicker, 1, R.id.rlItemTextImageContainer));
        waitFor(() -> data.paint.getShader() instanceof BitmapShader);

        click(panel.findViewById(R.id.btnTextFormat));
        click(panel.findViewById(R.id.rlTextFormatBold));
        assertFalse(data.paint.isFakeBoldText());

        click(panel.findViewById(R.id.btnTextOpacity));
        layout(activity);
        View opacity = panel.findViewById(R.id.sbTextOpacity);
        // A one-pixel drag from the slider's middle sets the alpha near the middle of its range,
        // strictly between 100 and 160.
        float y = opacity.getHeight() / 2f, w = opacity.getWidth();
        touch(opacity, MotionEvent.ACTION_DOWN, w / 2, y);
        touch(opacity, MotionEvent.ACTION_MOVE, w / 2 + 1, y);
        touch(opacity, MotionEvent.ACTION_UP, w / 2 + 1, y);
        assertTrue(data.textAlpha > 100 && data.textAlpha < 160);

        // The saved picture carries the background box in its colour.
        assertTrue(countPixels(activity.collageView.createOutputBitmap(activity.screenWidth), data.bgColor) > 0);
    }
}
