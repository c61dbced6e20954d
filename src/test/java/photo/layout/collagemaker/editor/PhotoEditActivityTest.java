/*
 * Drives the photo editor under Robolectric, one test per tool. Each test opens the activity on a
 * written photo through EditorTestSupport, taps the tool's button and panel controls, then checks
 * the panel state or the pixels of the photo the editor reloads after an apply. An apply writes
 * its result and loads it as a new bitmap. The tests therefore keep the bitmap from before and
 * wait until the editor holds a different instance. Background work only advances inside waitFor,
 * so checks after an asynchronous step sit behind such a wait.
 */
package photo.layout.collagemaker.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static photo.layout.collagemaker.editor.EditorTestSupport.click;
import static photo.layout.collagemaker.editor.EditorTestSupport.clickItem;
import static photo.layout.collagemaker.editor.EditorTestSupport.openEditor;
import static photo.layout.collagemaker.editor.EditorTestSupport.stroke;
import static photo.layout.collagemaker.editor.EditorTestSupport.waitFor;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;

import app.syvavex.listener.XfermodeTable;
import android.view.View;

import java.io.File;
import java.io.InputStream;

import android.graphics.BitmapFactory;
import android.view.KeyEvent;
import org.robolectric.shadows.ShadowDialog;
import app.dialog.ChangeSizeDialog;
import app.dialog.VipPurchaseDialog;
import photo.layout.collagemaker.activity.BillingVipActivity;
import photo.layout.collagemaker.activity.SharePhotoActivity;
import photo.layout.collagemaker.gallery.TestMediaStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import app.gpu.filter.AdjustFilterGroup;
import photo.layout.collagemaker.R;
import photo.layout.collagemaker.activity.PhotoEditActivity;
import photo.layout.collagemaker.bean.FilterItemBean;
import photo.layout.collagemaker.module.editor.AdjustSettingLayout;
import photo.layout.collagemaker.module.editor.EditorView;
import photo.layout.collagemaker.module.filter.FilterSelectLayout;
import photo.layout.collagemaker.module.flare.FlareSelectLayout;
import photo.layout.collagemaker.module.glitch.GlitchSelectLayout;
import photo.layout.collagemaker.module.mosaic.MosaicConfigLayout;
import photo.layout.collagemaker.module.paint.BrushConfigLayout;
import photo.layout.collagemaker.module.syvavex.SyvaVexSelectLayout;

/**
 * Native graphics mode is needed because the tests read and compare real pixel values of decoded
 * and rendered bitmaps.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoEditActivityTest {

    private static EditorView editor(Activity activity) {
        return activity.findViewById(R.id.evPhoto);
    }

    /** Opens the crop panel, taps the tool and confirms; the photo it reloads. */
    private static Bitmap crop(PhotoEditActivity activity, int tool) {
        // Kept so that reloaded can tell the cropped result apart by identity; the confirm writes
        // the crop and loads it back.
        Bitmap before = editor(activity).getOriginalImageBitmap();
        click(activity, R.id.btnEditorCrop);
        click(activity, tool);
        click(activity, R.id.rlConfirmCrop);
        return reloaded(activity, before);
    }

    /** Waits until the editor has loaded a new photo (an apply reloads the written result). */
    private static Bitmap reloaded(PhotoEditActivity activity, Bitmap before) {
        // Compares by reference: an apply loads a new Bitmap object, so the reload is seen even
        // when its pixels equal the old ones, as in the undo test. It fails after the ten seconds
        // waitFor allows.
        waitFor(() -> editor(activity).getOriginalImageBitmap() != null && editor(activity).getOriginalImageBitmap() != before);
        return editor(activity).getOriginalImageBitmap();
    }

    private static boolean near(int a, int b) {
        // Sums the absolute red, green and blue differences and ignores alpha. For example,
        // (250,10,10) against (255,0,0) gives 5 + 10 + 10 = 25, which is under 40, so the two
        // count as near.
        return Math.abs(Color.red(a) - Color.red(b)) + Math.abs(Color.green(a) - Color.green(b)) + Math.abs(Color.blue(a) - Color.blue(b)) < 40;
    }

    @Test
    public void openPhotoShowsItInTheCropLayer() throws Exception {
        // A 200 x 100 photo, wider than tall, so width and height checks can't pass with the sides
        // swapped.
        PhotoEditActivity activity = openEditor(200, 100);
        assertEquals(200, editor(activity).getOriginalImageBitmap().getWidth());
        assertEquals(100, editor(activity).getShowBitmap().getHeight());
        // the photo has its place and no panel lies over it until its tool is tapped
        assertTrue(editor(activity).isShown() && editor(activity).getHeight() > 200);
        // Each listed panel must start GONE; a panel missing from this list is not covered.
        for (int panel : new int[] {R.id.lyEditorFilter, R.id.lyEditorAdjust, R.id.lyEditorCrop, R.id.lyEditorGlitch,
                R.id.lyEditorSyvaVex, R.id.lyFrameSelect, R.id.lyFlareSelect, R.id.lyEditorBrushConfig,
                R.id.lyEditorMosaicConfig, R.id.lyEditorSticker, R.id.lyEditorTextSetting, R.id.rlCutoutContainer}) {
            assertEquals(View.GONE, activity.findViewById(panel).getVisibility());
        }
    }

    @Test
    public void sketchFilterRunsOnTheCpuAndShowsInTheFilterLayer() throws Exception {
        PhotoEditActivity activity = openEditor(200, 100);
        click(activity, R.id.btnEditorFilter);
        FilterSelectLayout panel = activity.findViewById(R.id.lyEditorFilter);
        assertEquals(View.VISIBLE, panel.getVisibility());
        // 34 is the full filter list, so a change in its size fails here first.
        assertEquals(34, panel.filterBeans.size());
        int s3 = 0;
        while (!"S-3".equals(panel.filterBeans.get(s3).getShowText())) s3++;
        clickItem(panel.recyclerView, s3);
        // The filter result arrives in the background, so the test waits for notOrigin to turn
        // true.
        waitFor(() -> editor(activity).filterView.notOrigin);
        assertEquals(s3, panel.getCurrentSelectIndex());
    }

    @Test
    public void adjustSliderSetsTheBrightnessOfTheFilterGroup() throws Exception {
        PhotoEditActivity activity = openEditor(200, 100);
        click(activity, R.id.btnEditorAdjust);
        AdjustSettingLayout panel = activity.findViewById(R.id.lyEditorAdjust);
        // Selects brightness, so the seek bar's value goes to the brightness filter.
        click(activity, R.id.llAdjustBright);
        // a user drag to 75 is brightness (75 - 50) / 50
        panel.seekBar.setProgress(75);
        // setProgress from code reports fromUser as false, so the listener is called by hand with
        // true, as a drag would report it.
        shadowOf(panel.seekBar).getOnSeekBarChangeListener().onProgressChanged(panel.seekBar, 75, true);
        AdjustFilterGroup group = (AdjustFilterGroup) editor(activity).filterView.getFilter();
        // Read straight from the filter group on the filter view, so the check covers the
        // slider-to-filter path without rendering anything.
        assertEquals(0.5f, group.brightnessFilter.brightness, 0.001f);
    }

    @Test
    public void cropToOneToOneWritesASquareAndReloadsIt() throws Exception {
        PhotoEditActivity activity = openEditor(200, 100);
        // A 200 x 100 photo cropped 1:1 keeps the shorter side, giving 100 x 100.
        Bitmap after = crop(activity, R.id.btnCropRatio1x1);
        assertEquals(after.getWidth(), after.getHeight());
        assertEquals(100, after.getHeight());
        // Confirm also closes the crop panel.
        assertFalse(activity.isCropShown);
    }

    @Test
    public void rotateNinetyStillCoversTheCropFrame() throws Exception {
        PhotoEditActivity activity = openEditor(200, 100);
        Bitmap after = crop(activity, R.id.btnCropRotate90);
        // The frame keeps its 2:1 shape within 2 px of rounding, so the rotated image is fitted to
        // the frame rather than the frame turned to 1:2.
        assertEquals(2 * after.getHeight(), after.getWidth(), 2);
        // A top corner, the middle of the right edge and the middle of the bottom edge must be
        // opaque; a rotated image that left part of the frame uncovered would leave transparent
        // pixels there.
        for (int[] p : new int[][] {{0, 0}, {after.getWidth() - 1, after.getHeight() / 2}, {after.getWidth() / 2, after.getHeight() - 1}}) {
            assertEquals(0xFF, Color.alpha(after.getPixel(p[0], p[1])));
        }
    }

    @Test
    public void mosaicStrokeIsWrittenIntoThePhoto() throws Exception {
        // Black stripes 4 px wide every 8 px give the mosaic something to average; on a flat
        // colour a mosaic would leave the pixels as they were, and the count below couldn't tell.
        File striped = EditorTestSupport.writePhoto("striped.png", 200, 100, Color.WHITE, true);
        PhotoEditActivity activity = openEditor(striped);
        Bitmap before = editor(activity).getOriginalImageBitmap();
        click(activity, R.id.btnEditorMosaic);
        stroke(editor(activity).mosaicView);
        MosaicConfigLayout panel = activity.findViewById(R.id.lyEditorMosaicConfig);
        // The stroke must have recorded a step, which enables undo.
        assertTrue(panel.undoView.isEnabled());
        panel.applyView.performClick();
        Bitmap after = reloaded(activity, before);
        int changed = 0;
        // Counts the changed pixels on row 50, the middle row of the 100 px photo, which the
        // stroke crosses.
        for (int x = 0; x < 200; x++) if (after.getPixel(x, 50) != before.getPixel(x, 50)) changed++;
        assertTrue("pixels changed on the stroke: " + changed, changed > 20);
        // A top-left pixel away from the stroke must stay untouched.
        assertEquals(before.getPixel(1, 1), after.getPixel(1, 1));
    }

    @Test
    public void paintStrokeIsDrawnOntoThePhoto() throws Exception {
        PhotoEditActivity activity = openEditor(200, 100);
        Bitmap before = editor(activity).getOriginalImageBitmap();
        click(activity, R.id.btnEditorPaint);
        // Picks a colour dot before drawing; the colour is read back from the brush panel below
        // rather than assumed.
        click(activity, R.id.dot_color_4);
        stroke(editor(activity).paintDrawView);
        click(activity, R.id.tvApplyPaint);
        Bitmap after = reloaded(activity, before);
        int brush = ((BrushConfigLayout) activity.findViewById(R.id.lyEditorBrushConfig)).getCurrentBrushColor();
        int painted = 0;
        for (int x = 0; x < 200; x++) if (near(after.getPixel(x, 50), brush)) painted++;
        // More than half of the 200 pixels on the middle row must match the brush within near's
        // tolerance.
        assertTrue("brush pixels on the stroke: " + painted, painted > 100);
        // Row 10 lies away from the stroke and must stay as it was.
        assertEquals(before.getPixel(100, 10), after.getPixel(100, 10));
    }

    @Test
    public void flareIsScreenBlendedOverThePhoto() throws Exception {
        PhotoEditActivity activity = openEditor(200, 100);
        Bitmap before = editor(activity).getOriginalImageBitmap();
        click(activity, R.id.btnEditorFlare);
        FlareSelectLayout panel = activity.findViewById(R.id.lyFlareSelect);
        // 24 flares are listed; item 1 is tapped next.
        assertEquals(24, panel.flareList.size());
        clickItem(panel.recyclerView, 1);
        // The flare shows as a new display bitmap before any confirm.
        waitFor(() -> editor(activity).getShowBitmap() != before);
        int grey = before.getPixel(100, 50);
        int shown = editor(activity).getShowBitmap().getPixel(100, 50);
        // A screen blend never darkens a channel, so red at the centre is at least the grey's red;
        // the inequality shows that the flare changed the pixel.
        assertTrue(Color.red(shown) >= Color.red(grey) && shown != grey);
        click(activity, R.id.rlConfirmFlare);
        // Confirm closes the flare panel.
        assertFalse(activity.isFlareShown);
    }

    @Test
    public void glitchPanelSelectsAnEffectForTheGlSurface() throws Exception {
        PhotoEditActivity activity = openEditor(200, 100);
        click(activity, R.id.btnEditorGlitch);
        GlitchSelectLayout panel = activity.findViewById(R.id.lyEditorGlitch);
        assertTrue(activity.isGlitchShown);
        assertEquals(View.VISIBLE, panel.getVisibility());
        // Only the selection is checked here: the panel records item 3 and the chosen render is
        // part of the GL pipeline; no pixel output is read.
        clickItem(panel.recyclerView, 3);
        assertEquals(3, panel.getCurrentIndex());
        assertNotNull(editor(activity).getFilterRender());
        assertTrue(editor(activity).getRenderPipeline().renders.contains(editor(activity).getFilterRender()));
    }

    @Test
    public void doubleExposureBlendsTheSecondPhotoIntoTheImage() throws Exception {
        PhotoEditActivity activity = openEditor(200, 100);
        Bitmap before = editor(activity).getOriginalImageBitmap();
        click(activity, R.id.btnEditorSyvaVex);
        click(activity, R.id.llExposureImage);
        // The exposure button starts another activity for a result; the captured intent is
        // answered below as that screen would answer it.
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(1008, pick.getIntExtra("extra_goto", 0));
        File second = EditorTestSupport.writePhoto("second.png", 200, 100, Color.RED, false);
        // Answering the same intent delivers the red photo's path to the activity's result
        // handling.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK,
                new Intent().putExtra("extra_photo_path", second.getPath()));
        // srcBitmap is set once the second photo has loaded in the background.
        waitFor(() -> editor(activity).syvaVexView.srcBitmap != null);
        SyvaVexSelectLayout panel = activity.findViewById(R.id.lyEditorSyvaVex);
        clickItem(panel.exposureList, 1);
        // Exposure item 1 maps to the second entry of the Xfermode table, checked by identity.
        assertSame(XfermodeTable.modes[1], editor(activity).syvaVexView.xfermode);
        click(activity, R.id.rlConfirmSyvaVex);
        Bitmap after = reloaded(activity, before);
        // grey multiplied by red loses its green
        assertTrue(Color.green(after.getPixel(100, 50)) < Color.green(before.getPixel(100, 50)) - 20);
        // Confirm closes the double exposure panel.
        assertFalse(activity.isSyvaVexShown);
    }

    @Test
    public void saveOfASmallPhotoAsksForASizeFirst() throws Exception {
        PhotoEditActivity activity = openEditor(200, 100);
        click(activity, R.id.llSaveEditor);
        // A 200 x 100 photo gets the size dialog instead of a save, and no next screen starts.
        assertTrue(ShadowDialog.getLatestDialog() instanceof ChangeSizeDialog);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void saveWritesTheImageToMediaStoreAndOpensTheShareScreen() throws Exception {
        // Registered before the save so the MediaStore insert has a provider to write to.
        TestMediaStore media = TestMediaStore.register();
        // A 600 x 600 photo saves without the size dialog that the smaller photo gets.
        PhotoEditActivity activity = openEditor(600, 600);
        click(activity, R.id.llSaveEditor);
        // peek leaves the intent queued, so getNextStartedActivity on the next line still returns
        // it.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(SharePhotoActivity.class.getName(), share.getComponent().getClassName());
        Uri saved = Uri.parse(share.getStringExtra("extra_photo_path"));
        try (InputStream in = activity.getContentResolver().openInputStream(saved)) {
            Bitmap written = BitmapFactory.decodeStream(in);
            assertEquals(600, written.getWidth());
            // The centre reads back as the exact grey, so the save did not alter the unedited
            // photo there.
            assertEquals(Color.GRAY, written.getPixel(300, 300));
        }
    }

    @Test
    public void backTwiceLeavesTheEditor() throws Exception {
        PhotoEditActivity activity = openEditor(200, 100);
        click(activity, R.id.btnEditorCrop);
        // The first back closes the open crop panel.
        pressBack(activity);
        assertFalse(activity.isCropShown);
        pressBack(activity);
        // A second back with no panel open doesn't finish the activity; only the third one does.
        assertFalse(activity.isFinishing());
        pressBack(activity);
        assertTrue(activity.isFinishing());
    }

    /**
     * Sends a whole key press, down then up, then drains the main looper so posted work runs
     * before the next check.
     */
    private static void pressBack(Activity activity) {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    @Test
    public void lockedItemsGoToTheVipOffers() throws Exception {
        PhotoEditActivity activity = openEditor(200, 100);
        // a VIP filter is not rendered on confirm: the VIP dialog opens, the panel stays
        click(activity, R.id.btnEditorFilter);
        FilterSelectLayout filters = activity.findViewById(R.id.lyEditorFilter);
        // Starts at 1 and skips bitmap filters, stopping at the first VIP filter that isn't one;
        // get throws IndexOutOfBoundsException if there is none.
        int vip = 1;
        while (!filters.filterBeans.get(vip).isVip() || filters.filterBeans.get(vip).isFilterBitmap()) vip++;
        clickItem(filters.recyclerView, vip);
        click(activity, R.id.rlConfirmFilter);
        assertTrue(ShadowDialog.getLatestDialog() instanceof VipPurchaseDialog);
        assertTrue(activity.isFilterShown);
        // The dialog is dismissed and back closes the filter panel, so the paint tool can open
        // next.
        ShadowDialog.getLatestDialog().dismiss();
        pressBack(activity);
        // the VIP brush opens the VIP screen
        click(activity, R.id.btnEditorPaint);
        // A VIP brush starts the VIP screen at once, with no dialog first.
        click(activity, R.id.rlBrushImageLineYellowStar);
        Intent vipScreen = shadowOf(activity).getNextStartedActivity();
        assertEquals(BillingVipActivity.class.getName(), vipScreen.getComponent().getClassName());
    }

    @Test
    public void blurStrokeAndUndoLeaveThePhotoAsItWas() throws Exception {
        File striped = EditorTestSupport.writePhoto("striped.png", 200, 100, Color.WHITE, true);
        PhotoEditActivity activity = openEditor(striped);
        Bitmap before = editor(activity).getOriginalImageBitmap();
        click(activity, R.id.btnEditorMosaic);
        MosaicConfigLayout panel = activity.findViewById(R.id.lyEditorMosaicConfig);
        // The blur icon sets effect type 2, which is checked before the stroke.
        panel.blurIcon.performClick();
        assertEquals(2, editor(activity).mosaicView.effectType);
        stroke(editor(activity).mosaicView);
        // Undoing the only stroke leaves nothing more to undo, so the button becomes disabled.
        panel.undoView.performClick();
        assertFalse(panel.undoView.isEnabled());
        panel.applyView.performClick();
        Bitmap after = reloaded(activity, before);
        // Every pixel of the middle row must match, so the blur was fully undone before the apply.
        for (int x = 0; x < 200; x++) assertEquals(before.getPixel(x, 50), after.getPixel(x, 50));
    }
}
