/*
 * Drives sticker layers on the collage screen through the StickerTestSupport helpers: adding
 * built-in and custom stickers from the panel, then moving, scaling, mirroring, raising, deleting
 * and fading them. The moves and edits come from touches on the sticker's body and corner handles
 * and from the opacity slider. Checks read the collage view's stickerLayers list, where a later
 * entry is drawn above an earlier one, and the activity's current stickerView. Touch points come
 * from the sticker matrix through corners, so they follow the sticker wherever earlier steps moved
 * it. Two tests run download paths against the closed loopback address set by offline() and wait
 * for the failure to show.
 */
package photo.layout.collagemaker.stickers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static photo.layout.collagemaker.stickers.StickerTestSupport.*;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSeekBar;

import java.io.File;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import app.data.CustomStickerManager;
import app.data.StickerPackageManager;
import app.server.download.StickerDownloader;
import e.a.a.h.d0.callbacks.DownloadFinishCallback;
import photo.layout.collagemaker.AppApplication;
import photo.layout.collagemaker.R;
import photo.layout.collagemaker.activity.GallerySelectActivity;
import photo.layout.collagemaker.activity.PhotoCollageActivity;
import photo.layout.collagemaker.bean.StickerLayerBean;
import photo.layout.collagemaker.database.model.StickerPackageInfo;
import photo.layout.collagemaker.module.sticker.StickerPageView;
import photo.layout.collagemaker.module.sticker.StickerSelectLayout;
import photo.layout.collagemaker.module.sticker.StickerView;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class StickerLayerTest {

    @Test
    public void tappingABuiltInStickerAddsItOverThePicture() throws Exception {
        PhotoCollageActivity activity = openCollage();
        StickerSelectLayout panel = activity.findViewById(R.id.lyCollageSticker);
        StickerView sticker = addBuiltInSticker(activity, 0);

        // Page 0 is the custom page, page 1 the asset pack sticker/basic, opened first.
        assertEquals(2, panel.pageViews.size());
        assertEquals(1, panel.stickerPager.getCurrentItem());
        StickerLayerBean layer = activity.collageView.stickerLayers.get(0);
        // Type 1 marks an image sticker; text layers in TextLayerTest carry type 2.
        assertEquals(1, layer.getStickerType());
        assertEquals(sticker, layer.getStickerView());
        // The sticker view sits in the screen's container rather than in the collage view, yet it
        // still reaches the output bitmap below.
        assertEquals(activity.findViewById(R.id.rlCollageContainer), sticker.getParent());
        assertEquals(Color.BLUE, sticker.getmBitmap().getPixel(50, 50));
        // The saved picture carries the sticker over the grey photo.
        Bitmap out = activity.collageView.createOutputBitmap(activity.screenWidth);
        assertTrue(TextLayerTest.countPixels(out, Color.BLUE) > 0);
    }

    @Test
    public void handlesMoveScaleFlipRaiseAndDeleteAndTheSliderSetsOpacity() throws Exception {
        PhotoCollageActivity activity = openCollage();
        StickerView first = addBuiltInSticker(activity, 0);
        StickerView second = addBuiltInSticker(activity, 1);
        click(activity.findViewById(R.id.btnCollageSticker)); // close the panel
        // corners returns x,y pairs in the order top-left, top-right, bottom-right, bottom-left,
        // so c[0],c[1] and c[4],c[5] are opposite corners and their midpoint is the centre.
        float[] c = corners(first);
        float cx = (c[0] + c[4]) / 2, cy = (c[1] + c[5]) / 2;
        // The second sticker lies over the first; it is smaller (100x60), so touch the first's top band.
        float y = c[1] + 5;
        // The second sticker gets the down first, at a point outside its smaller bitmap. The first
        // sticker then gets the whole gesture, and the asserts show it became the current sticker.
        touch(second, MotionEvent.ACTION_DOWN, cx, y);
        touch(first, MotionEvent.ACTION_DOWN, cx, y);
        touch(first, MotionEvent.ACTION_MOVE, cx + 40, y + 30);
        touch(first, MotionEvent.ACTION_UP, cx + 40, y + 30);
        assertEquals(first, activity.stickerView);
        // A 40,30 drag moves the top-left corner by exactly that much, within half a pixel, so the
        // drag neither scaled nor turned the sticker.
        assertEquals(c[0] + 40, corners(first)[0], 0.5f);
        assertEquals(c[1] + 30, corners(first)[1], 0.5f);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rlAdjustSticker).getVisibility());

        // Bottom-right handle: dragged outwards along the diagonal to 1.5 times the distance.
        c = corners(first);
        cx = (c[0] + c[4]) / 2;
        cy = (c[1] + c[5]) / 2;
        // The top edge length serves as the width because the sticker is not rotated.
        float side = c[2] - c[0];
        touch(first, MotionEvent.ACTION_DOWN, c[4], c[5]);
        // The handle goes to the centre plus 1.5 times its offset in the same direction, so only
        // the scale changes: an offset of 100,60 becomes 150,90, and a 200 px side should become
        // 300.
        touch(first, MotionEvent.ACTION_MOVE, cx + (c[4] - cx) * 1.5f, cy + (c[5] - cy) * 1.5f);
        touch(first, MotionEvent.ACTION_UP, cx + (c[4] - cx) * 1.5f, cy + (c[5] - cy) * 1.5f);
        c = corners(first);
        assertEquals(side * 1.5f, c[2] - c[0], 1f);

        // Bottom-left handle mirrors it.
        touch(first, MotionEvent.ACTION_DOWN, c[6], c[7]);
        // A negative x scale in the matrix means the bitmap is mirrored left to right.
        float[] values = new float[9];
        first.getBitmapMatrix().getValues(values);
        assertTrue(values[Matrix.MSCALE_X] < 0);

        AppCompatSeekBar opacity = activity.findViewById(R.id.sbStickerAlpha);
        opacity.setProgress(40);
        // The slider's 0 to 100 becomes paint alpha 0 to 255 with integer division: 40 * 255 / 100
        // = 102.
        assertEquals(40 * 255 / 100, first.getDrawPaint().getAlpha());
        assertEquals("40", ((TextView) activity.findViewById(R.id.tvStickerOpacity)).getText().toString());

        // Top-right handle brings it above the second sticker, top-left deletes it.
        c = corners(first);
        touch(first, MotionEvent.ACTION_DOWN, c[2], c[3]);
        // Index 1 is the last layer, drawn on top, so finding the first sticker there means it was
        // raised.
        assertEquals(first, activity.collageView.stickerLayers.get(1).getStickerView());
        touch(first, MotionEvent.ACTION_DOWN, c[0], c[1]);
        // After deletion the second sticker is the only layer, and the first is detached from its
        // parent.
        assertEquals(1, activity.collageView.stickerLayers.size());
        assertEquals(second, activity.collageView.stickerLayers.get(0).getStickerView());
        assertNull(first.getParent());
    }

    @Test
    public void theEmptySlotAddsAPhotoAsACustomStickerThatCanBeDeleted() throws Exception {
        PhotoCollageActivity activity = openCollage();
        StickerSelectLayout panel = activity.findViewById(R.id.lyCollageSticker);
        addBuiltInSticker(activity, 0);
        // Page 0 is the custom page; its item 0 is the empty slot, whose name is the empty string
        // in the list asserts below.
        StickerPageView custom = panel.pageViews.get(0);
        item(custom.stickerList, 0, R.id.rlItemSticker).performClick();

        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(GallerySelectActivity.class.getName(), pick.intent.getComponent().getClassName());
        // The gallery is opened with goto 1007, and the test answers the way the gallery would,
        // with the photo path under extra_photo_path.
        assertEquals(1007, pick.intent.getIntExtra("extra_goto", 0));
        // An 80x80 red photo, so pixel 40,40 is its centre.
        String photo = writePhoto("custom.png", 80, 80, Color.RED).getAbsolutePath();
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().putExtra("extra_photo_path", photo));
        waitFor(() -> activity.collageView.stickerLayers.size() == 2);

        assertEquals(Color.RED, activity.stickerView.getmBitmap().getPixel(40, 40));
        // The stored path of the new custom sticker; the page's names now hold the empty slot
        // followed by it.
        String saved = CustomStickerManager.getInstance().getAllCustomStickers().get(0);
        assertEquals(Arrays.asList("", saved), panel.pageViews.get(0).stickerNames);

        // Long press shows the delete mark of the custom sticker; confirming removes it.
        layout(activity);
        custom = panel.pageViews.get(0);
        item(custom.stickerList, 1, R.id.rlItemSticker).performLongClick();
        // A second layout measures the delete mark that the long press showed, before it is
        // clicked.
        layout(activity);
        item(custom.stickerList, 1, R.id.rlDeleteImage).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tvConfirmButton).performClick();
        assertTrue(CustomStickerManager.getInstance().getAllCustomStickers().isEmpty());
        assertEquals(Arrays.asList(""), panel.pageViews.get(0).stickerNames);
        // Deleting also removes the stored sticker file from disk.
        assertFalse(new java.io.File(saved).exists());
    }

    /** Downloading a package fails while offline; the package stays marked as not downloaded. */
    @Test
    public void aFailedPackageDownloadLeavesThePackageNotDownloaded() throws Exception {
        // offline() leaves the server address at a closed port, so the request for this package,
        // which is not marked downloaded, fails.
        offline();
        StickerPackageInfo info = new StickerPackageInfo();
        info.setPgId("9");
        info.setName("offline_pack");
        info.setStickerSum(2);
        StickerPackageManager.getInstance().insert(info);
        StickerPageView page = new StickerPageView(RuntimeEnvironment.getApplication(), 1, 103);
        page.setStickerPackageInfo(info);
        page.checkStickerDownload();
        // The progress bar shows first, proving the download started, before the failure is
        // awaited.
        waitFor(() -> page.downloadProgress.getVisibility() == View.VISIBLE);
        // The only row in this test's database still reads isDownload false after the failure.
        waitFor(() -> !StickerPackageManager.getInstance().getAllStickerPackages().get(0).getIsDownload());
    }

    /** A damaged banner is fetched again with a key; when no key can be had, the listener is told. */
    @Test
    public void aBannerRefetchWithoutAKeyReportsTheFailure() throws Exception {
        offline();
        // With the key cleared, the refetch needs a key it cannot get while offline.
        AppApplication.blueprintKey = null;
        // A one-element array lets the anonymous callback store the id for the lambda below to
        // read; a plain local captured there would have to be effectively final.
        String[] failed = new String[1];
        String savePath = new File(RuntimeEnvironment.getApplication().getCacheDir(), "banner.png").getPath();
        StickerDownloader.downloadBlueprint(StickerDownloader.getInstance(), "9", "banner.png", "hash", savePath,
                new DownloadFinishCallback() {
                    @Override
                    public void onFinish(String id, String key, String url, String path) {
                    }

                    @Override
                    public void onFail(String id, String key, String url) {
                        failed[0] = id;
                    }
                });
        // waitFor pumps the main looper and polls for up to 10 seconds while the download fails in
        // the background.
        waitFor(() -> "9".equals(failed[0]));
    }
}
