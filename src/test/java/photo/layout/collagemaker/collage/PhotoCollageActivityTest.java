/*
 * Drives the collage editor end to end: each test opens PhotoCollageActivity through
 * CollageTestSupport.start with solid-colour photos it writes, taps toolbar buttons, list rows and
 * the canvas, and reads pixels back with CollageTestSupport.draw. Pixel checks use near, which
 * accepts a colour when each of red, green and blue differs by less than 40, so scaling and
 * filtering do not break them. Results of background work are awaited with waitFor, which idles
 * the main looper in 50 ms steps for up to ten seconds before failing.
 */
package photo.layout.collagemaker.collage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static photo.layout.collagemaker.collage.CollageTestSupport.click;
import static photo.layout.collagemaker.collage.CollageTestSupport.clickRow;
import static photo.layout.collagemaker.collage.CollageTestSupport.drag;
import static photo.layout.collagemaker.collage.CollageTestSupport.draw;
import static photo.layout.collagemaker.collage.CollageTestSupport.media;
import static photo.layout.collagemaker.collage.CollageTestSupport.near;
import static photo.layout.collagemaker.collage.CollageTestSupport.photo;
import static photo.layout.collagemaker.collage.CollageTestSupport.start;
import static photo.layout.collagemaker.collage.CollageTestSupport.tap;
import static photo.layout.collagemaker.collage.CollageTestSupport.waitFor;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.adapter.BackgroundAdapter;
import app.collage.template.CollageIconRepository;
import app.data.BackgroundPackageRepository;
import app.dialog.VipPurchaseDialog;
import app.lib.core.util.collage.ShapePiece;
import app.permission.StoragePaths;
import photo.layout.collagemaker.R;
import photo.layout.collagemaker.activity.GallerySelectActivity;
import photo.layout.collagemaker.activity.PhotoCollageActivity;
import photo.layout.collagemaker.activity.SharePhotoActivity;
import photo.layout.collagemaker.activity.ShopActivity;
import photo.layout.collagemaker.database.model.BackgroundPackageInfo;
import photo.layout.collagemaker.module.background.BackgroundSelectLayout;
import photo.layout.collagemaker.module.blur.BlurSettingLayout;
import photo.layout.collagemaker.module.border.BorderSettingLayout;
import photo.layout.collagemaker.module.border.CollageSpaceSettingLayout;
import photo.layout.collagemaker.module.collage.CollageSelectLayout;
import photo.layout.collagemaker.module.collage.CollageView;

/**
 * Native graphics mode makes Canvas drawing and Bitmap.getPixel use real rendering; every colour
 * check here depends on it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoCollageActivityTest {

    @Test
    public void photosFillTheCellsAndAPickedLayoutRelaysThemOut() throws Exception {
        PhotoCollageActivity activity = start(false, Color.RED, Color.BLUE);
        CollageView view = activity.collageView;
        int w = view.getWidth();
        int h = view.getHeight();
        Bitmap shown = draw(view);
        // first layout for two photos: side by side
        assertTrue(near(shown.getPixel(w / 4, h / 2), Color.RED));
        assertTrue(near(shown.getPixel(w * 3 / 4, h / 2), Color.BLUE));

        click(activity, R.id.btnCollageLayout);
        CollageSelectLayout select = activity.findViewById(R.id.lyCollageSelect);
        assertEquals(View.VISIBLE, select.getVisibility());
        // The icon rows come from icons[photoCount - 1], so two photos list icons[1].
        assertEquals(CollageIconRepository.icons[1].length, select.iconRecyclerView.getAdapter().getItemCount());
        // clickId 0 taps the row itself; clickRow lays the list out at 2000 by 300 first so a
        // holder exists at that position.
        clickRow(select.iconRecyclerView, 1, 0);
        // second layout: one above the other, the first photo below
        shown = draw(view);
        // drawingAreaRect is the collage area inside the view; its top and height place the
        // samples a quarter and three quarters down.
        float top = view.drawingAreaRect.top;
        float height = view.drawingAreaRect.height();
        assertTrue(near(shown.getPixel(w / 2, (int) (top + height / 4)), Color.BLUE));
        assertTrue(near(shown.getPixel(w / 2, (int) (top + height * 3 / 4)), Color.RED));
        assertEquals(View.GONE, activity.findViewById(R.id.ivSaveNeedVip).getVisibility());

        // Row 8 is a layout whose saving is marked VIP: collageIndex follows the row position and
        // the badge on the save button appears.
        clickRow(select.iconRecyclerView, 8, 0);
        assertEquals(8, view.collageIndex);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ivSaveNeedVip).getVisibility());
    }

    @Test
    public void everyPhotoCountHasOneLayoutPerIconWithACellPerPhoto() {
        // For 1 to 9 photos on a 300 by 300 canvas there must be one layout per icon for that
        // count, each with one cell path per photo; 3 photos give icons[2].length layouts of 3
        // paths.
        for (int count = 1; count <= 9; count++) {
            CollageIconRepository templates = CollageIconRepository.createCollage(count, 300, 300, false);
            assertEquals("count " + count, CollageIconRepository.icons[count - 1].length, templates.groups.size());
            for (int k = 0; k < templates.groups.size(); k++) {
                assertEquals("count " + count + " layout " + k, count, templates.groups.get(k).paths.size());
            }
        }
    }

    @Test
    public void borderSpacingCornerAndMarginSlidersChangeTheDrawing() throws Exception {
        PhotoCollageActivity activity = start(false, Color.RED, Color.BLUE);
        CollageView view = activity.collageView;
        // cx is the shared edge of the two side-by-side cells; 3 pixels to its left is red while
        // there is no spacing.
        int cx = view.getWidth() / 2;
        int cy = view.getHeight() / 2;
        assertTrue(near(draw(view).getPixel(cx - 3, cy), Color.RED));

        click(activity, R.id.btnCollageBorder);
        BorderSettingLayout border = activity.findViewById(R.id.lyBorderSetting);
        border.paddingSeekBar.setProgress(100);
        // spacing: a white gap opens between the two cells
        assertTrue(near(draw(view).getPixel(cx - 3, cy), Color.WHITE));
        // The bounds are read after spacing is applied, so left + 3, top + 3 lies just inside the
        // shrunken cell's corner.
        RectF cell = view.layouts.get(0).pieces[0].bounds;
        assertTrue(near(draw(view).getPixel((int) cell.left + 3, (int) cell.top + 3), Color.RED));
        border.cornerSeekBar.setProgress(100);
        // corner: the cell's corner is rounded off
        assertTrue(near(draw(view).getPixel((int) cell.left + 3, (int) cell.top + 3), Color.WHITE));
        click(border.findViewById(R.id.rlConfirmBorder));

        click(activity, R.id.btnCollagePadding);
        CollageSpaceSettingLayout space = activity.findViewById(R.id.lySpaceSetting);
        // edgeX + 10 is 14 pixels in from the drawing area's left at half its height, inside the
        // first cell while there is no margin.
        int edgeY = (int) (view.drawingAreaRect.top + view.drawingAreaRect.height() / 2);
        int edgeX = (int) view.drawingAreaRect.left + 4;
        // The border sliders are set back to 0 through the earlier panel reference so only the
        // outer margin changes the sample.
        border.paddingSeekBar.setProgress(0);
        border.cornerSeekBar.setProgress(0);
        assertTrue(near(draw(view).getPixel(edgeX + 10, edgeY), Color.RED));
        space.spaceSeekBar.setProgress(60);
        // outer margin: the collage shrinks inside the canvas
        assertTrue(near(draw(view).getPixel(edgeX + 10, edgeY), Color.WHITE));
        click(space.findViewById(R.id.rlConfirmSpace));
    }

    @Test
    public void blurSliderBlursThePhotoBehindASinglePhoto() throws Exception {
        // This start overload does not clear media, so it is cleared here and photo registers a
        // fresh TestMediaStore.
        media = null;
        ArrayList<String> paths = new ArrayList<>();
        paths.add(photo("half", Color.RED, Color.BLUE));
        PhotoCollageActivity activity = start(false, paths);
        CollageView view = activity.collageView;
        // one photo: the collage is shrunk, a margin of backdrop shows at the top
        draw(view);
        // draw idles the main looper before drawingAreaRect is read; y is 3 pixels below the
        // collage top, in the backdrop margin.
        int y = (int) view.drawingAreaRect.top + 3;
        click(activity, R.id.btnCollageBlur);
        ((BlurSettingLayout) activity.findViewById(R.id.lyBlurSetting)).blurSeekBar.setProgress(100);
        // The blurred backdrop arrives after background work; until then the margin stays white.
        waitFor(() -> !near(draw(view).getPixel(20, y), Color.WHITE));
        Bitmap shown = draw(view);
        // the backdrop is the photo, blurred across its red/blue edge
        assertTrue(near(shown.getPixel(20, y), Color.RED));
        // At x = 100 the backdrop must carry more than 40 of both red and blue, a mix of the two
        // halves.
        int edge = shown.getPixel(100, y);
        assertTrue(Color.red(edge) > 40 && Color.blue(edge) > 40);
    }

    @Test
    public void backgroundPanelPaintsWhiteBlackColourGradientAndPhoto() throws Exception {
        PhotoCollageActivity activity = start(false, Color.RED, Color.BLUE);
        CollageView view = activity.collageView;
        // A margin of 60 exposes a strip of backdrop at the left edge, where x and y sample it.
        click(activity, R.id.btnCollagePadding);
        ((CollageSpaceSettingLayout) activity.findViewById(R.id.lySpaceSetting)).spaceSeekBar.setProgress(60);
        click(activity, R.id.rlConfirmSpace);
        draw(view);
        int x = (int) view.drawingAreaRect.left + 4;
        int y = (int) view.drawingAreaRect.centerY();

        click(activity, R.id.btnCollageBackground);
        BackgroundSelectLayout panel = activity.findViewById(R.id.lyBackgroundSelect);
        assertEquals(View.VISIBLE, panel.getVisibility());
        // The panel's adapter is set only once its rows are loaded, so the list is touched after
        // that.
        waitFor(() -> panel.adapter != null);
        RecyclerView rows = panel.recyclerView;
        // rows: add, photos, white, black, colours, emoji, gradients, ...
        clickRow(rows, 3, R.id.llItemBgSelect);
        assertTrue(near(draw(view).getPixel(x, y), Color.BLACK));
        clickRow(rows, 2, R.id.llItemBgSelect);
        assertTrue(near(draw(view).getPixel(x, y), Color.WHITE));
        // Row 4 lists single colours, and its row 6 is the colour checked as #DB6564.
        clickRow(rows, 4, R.id.llItemBgSelect);
        clickRow(rows, 6, R.id.llItemBgSelect);
        assertTrue(near(draw(view).getPixel(x, y), Color.parseColor("#DB6564")));
        // Row 0 returns to the top list; row 6 there lists gradients, and picking row 1 of them
        // sets gradientData.
        clickRow(rows, 0, R.id.llItemBgSelect);
        clickRow(rows, 6, R.id.llItemBgSelect);
        clickRow(rows, 1, R.id.llItemBgSelect);
        assertTrue(view.gradientData != null);
        // Back on the top list, row 1 lists the collage's photos, and row 2 of that list is the
        // second, blue one.
        clickRow(rows, 0, R.id.llItemBgSelect);
        clickRow(rows, 1, R.id.llItemBgSelect);
        clickRow(rows, 2, R.id.llItemBgSelect);
        // the second photo fills the backdrop
        waitFor(() -> near(draw(view).getPixel(x, y), Color.BLUE));

        // the add row opens the shop; a package downloaded there joins the list
        clickRow(rows, 0, R.id.llItemBgSelect);
        // The first tap on row 0 leaves the photo list; the second, on the top list's add row,
        // opens the shop for a result.
        clickRow(rows, 0, R.id.llItemBgSelect);
        Intent shop = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(ShopActivity.class.getName(), shop.getComponent().getClassName());
        // Records a package named summer and puts its files under the cache dir's
        // backgrounds/summer/: icon.png copied from the red p0 and s1.png from a green photo.
        BackgroundPackageInfo downloaded = new BackgroundPackageInfo();
        downloaded.setName("summer");
        BackgroundPackageRepository.getInstance().insert(downloaded);
        File folder = new File(StoragePaths.getCacheDir() + "backgrounds/summer/");
        folder.mkdirs();
        Files.copy(new File(activity.getCacheDir(), "p0.png").toPath(), new File(folder, "icon.png").toPath());
        photo("green", Color.GREEN);
        Files.copy(new File(activity.getCacheDir(), "green.png").toPath(), new File(folder, "s1.png").toPath());
        BackgroundAdapter before = panel.adapter;
        // Delivering RESULT_OK from the shop makes the panel build a new adapter, detected by its
        // reference differing from the one saved before.
        shadowOf(activity).receiveResult(shop, Activity.RESULT_OK, null);
        waitFor(() -> panel.adapter != before);
        assertEquals("summer", panel.adapter.displayedBackgrounds.get(10).getTitle());
        // Row 10 opens the new package; its row 1 is s1.png, so the backdrop turns green.
        clickRow(rows, 10, R.id.llItemBgSelect);
        clickRow(rows, 1, R.id.llItemBgSelect);
        waitFor(() -> near(draw(view).getPixel(x, y), Color.GREEN));
        click(activity, R.id.rlConfirmBackground);
        assertEquals(View.GONE, panel.getVisibility());
    }

    @Test
    // A phone-sized display: the work area between header and tool bar must be at least 1.25 times
    // as tall as wide for the 4:5 canvas (CollageView caps the height at 1.25 x width, it does not shrink it).
    @Config(qualifiers = "w360dp-h640dp")
    public void ratioPanelReshapesTheCanvasAndTheCells() throws Exception {
        PhotoCollageActivity activity = start(false, Color.RED, Color.BLUE);
        CollageView view = activity.collageView;
        click(activity, R.id.btnCollageRatio);
        // Ratio buttons take effect without confirming; draw idles the looper before the area is
        // measured.
        click(activity, R.id.btnRatio16x9);
        Bitmap shown = draw(view);
        RectF area = view.drawingAreaRect;
        assertEquals(16f / 9f, area.width() / area.height(), 0.02f);
        click(activity, R.id.btnRatio4x5);
        shown = draw(view);
        assertEquals(4f / 5f, area.width() / area.height(), 0.02f);
        // The two photos still split the 4:5 area into left and right, sampled a quarter in from
        // each side on the centre line.
        assertTrue(near(shown.getPixel((int) (area.left + area.width() / 4), (int) area.centerY()), Color.RED));
        assertTrue(near(shown.getPixel((int) (area.right - area.width() / 4), (int) area.centerY()), Color.BLUE));
        // the cells reach down the taller canvas
        assertTrue(near(shown.getPixel((int) (area.left + area.width() / 4), (int) (area.bottom - area.height() / 10)), Color.RED));
        click(activity, R.id.rlConfirmRatio);
    }

    @Test
    public void cellMenuReplacesSwapsZoomsAndDeletes() throws Exception {
        PhotoCollageActivity activity = start(false, Color.RED, Color.BLUE);
        CollageView view = activity.collageView;
        int w = view.getWidth();
        int h = view.getHeight();
        // A tap a quarter across and halfway down selects the left cell, index 0, and shows the
        // cell menu.
        tap(view, w / 4f, h / 2f);
        assertEquals(0, view.getShapeIndex());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.footerShapeMenu).getVisibility());

        // Replace asks the gallery for one photo with extra_goto 1011; the reply carries a green
        // photo's media store URI with extra_photo_is_uri true.
        click(activity, R.id.btnShapeReplace);
        Intent gallery = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(GallerySelectActivity.class.getName(), gallery.getComponent().getClassName());
        assertEquals(1011, gallery.getIntExtra("extra_goto", 0));
        Intent picked = new Intent().putExtra("extra_photo_path", photo("green", Color.GREEN)).putExtra("extra_photo_is_uri", true);
        shadowOf(activity).receiveResult(gallery, Activity.RESULT_OK, picked);
        waitFor(() -> near(draw(view).getPixel(w / 4, h / 2), Color.GREEN));

        // With two photos swap acts at once, trading green and blue between the cells.
        click(activity, R.id.btnShapeSwap);
        Bitmap shown = draw(view);
        assertTrue(near(shown.getPixel(w / 4, h / 2), Color.BLUE));
        assertTrue(near(shown.getPixel(w * 3 / 4, h / 2), Color.GREEN));

        tap(view, w / 4f, h / 2f);
        ShapePiece cell = view.layouts.get(0).pieces[0];
        click(activity, R.id.btnShapeInside);
        // the whole square photo fits inside the tall cell: backdrop above and below it
        assertTrue(near(draw(view).getPixel((int) cell.bounds.centerX(), (int) (cell.bounds.top + cell.bounds.height() / 8)), Color.WHITE));
        // Center fills the cell again, so the point an eighth of the way down shows blue.
        click(activity, R.id.btnShapeCenter);
        assertTrue(near(draw(view).getPixel((int) cell.bounds.centerX(), (int) (cell.bounds.top + cell.bounds.height() / 8)), Color.BLUE));
        // Only the size of the 90 degree turn is checked, not its sign, within 1 degree.
        click(activity, R.id.btnShapeRotateRight);
        assertEquals(90f, Math.abs(view.getRotationDegrees(cell.matrix)), 1f);
        click(activity, R.id.btnShapeRotateLeft);
        assertEquals(0f, view.getRotationDegrees(cell.matrix), 1f);
        // Zoom in is pressed until the maximum-scale toast appears, at most 40 times so the loop
        // always ends.
        for (int i = 0; i < 40 && !activity.getString(R.string.maxMatrix).equals(ShadowToast.getTextOfLatestToast()); i++) {
            click(activity, R.id.btnShapeRoomIn);
        }
        assertEquals(activity.getString(R.string.maxMatrix), ShadowToast.getTextOfLatestToast());
        // Zoom out starts from the maximum and is allowed up to 80 presses to reach the
        // minimum-scale toast.
        for (int i = 0; i < 80 && !activity.getString(R.string.minMatrix).equals(ShadowToast.getTextOfLatestToast()); i++) {
            click(activity, R.id.btnShapeRoomOut);
        }
        assertEquals(activity.getString(R.string.minMatrix), ShadowToast.getTextOfLatestToast());

        // Deleting the selected cell leaves one photo in both the view and selectedPhotos; the
        // green one then covers the centre.
        click(activity, R.id.btnShapeDelete);
        assertEquals(1, view.getShapeImageCount());
        assertEquals(1, activity.selectedPhotos.size());
        assertTrue(near(draw(view).getPixel(w / 2, h / 2), Color.GREEN));
    }

    @Test
    public void morePhotosThanTwoSwapByPickingTheSecondCell() throws Exception {
        PhotoCollageActivity activity = start(false, Color.RED, Color.BLUE, Color.GREEN);
        CollageView view = activity.collageView;
        // Bounds and minDistances are copied so later changes to the live objects cannot move the
        // samples or the expected spacing.
        RectF first = new RectF(view.layouts.get(0).pieces[0].bounds);
        RectF third = new RectF(view.layouts.get(0).pieces[2].bounds);
        List<Float> spacing = new ArrayList<>(view.minDistances);
        tap(view, first.centerX(), first.centerY());
        // With more than two photos, swap shows the llSwapDes hint and waits for a second cell to
        // be tapped.
        click(activity, R.id.btnShapeSwap);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.llSwapDes).getVisibility());
        tap(view, third.centerX(), third.centerY());
        Bitmap shown = draw(view);
        // The third cell traded places with the first: green is now first, red third.
        assertTrue(near(shown.getPixel((int) first.centerX(), (int) first.centerY()), Color.GREEN));
        assertTrue(near(shown.getPixel((int) third.centerX(), (int) third.centerY()), Color.RED));
        // the cells keep their places, so each layout keeps its spacing
        assertEquals(spacing, view.minDistances);
    }

    @Test
    public void addPhotoRelaysOutForOneMoreUpToNine() throws Exception {
        PhotoCollageActivity activity = start(false, Color.RED, Color.BLUE);
        // The add button asks the gallery for one photo with extra_goto 1012; the reply adds a
        // green photo.
        click(activity, R.id.btnCollageLayout);
        click(activity, R.id.rlConfirmLayout);
        click(activity, R.id.btnCollageAddImage);
        Intent gallery = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(1012, gallery.getIntExtra("extra_goto", 0));
        shadowOf(activity).receiveResult(gallery, Activity.RESULT_OK,
                new Intent().putExtra("extra_photo_path", photo("green", Color.GREEN)).putExtra("extra_photo_is_uri", true));
        CollageView view = activity.collageView;
        waitFor(() -> view.getShapeImageCount() == 3);
        assertEquals(3, activity.selectedPhotos.size());
        CollageSelectLayout select = activity.findViewById(R.id.lyCollageSelect);
        assertEquals(CollageIconRepository.icons[2].length, select.iconRecyclerView.getAdapter().getItemCount());
        // The third cell of the current layout must show the added green photo.
        RectF third = view.layouts.get(view.collageIndex).pieces[2].bounds;
        assertTrue(near(draw(view).getPixel((int) third.centerX(), (int) third.centerY()), Color.GREEN));

        // A second screen with nine photos, the limit; their colours play no part here.
        PhotoCollageActivity full = start(false, 1, 2, 3, 4, 5, 6, 7, 8, 9);
        // Started activities are drained so the check after the add tap sees only what that tap
        // starts.
        while (shadowOf(full).getNextStartedActivity() != null) {
            // the first screen's gallery trip
        }
        click(full, R.id.btnCollageAddImage);
        assertEquals(null, shadowOf(full).getNextStartedActivity());
        assertTrue(ShadowToast.getTextOfLatestToast().contains("9"));
    }

    @Test
    public void freestyleCardsMoveScaleAndDeleteFreely() throws Exception {
        PhotoCollageActivity activity = start(true, Color.RED, Color.BLUE);
        CollageView view = activity.collageView;
        assertEquals(View.GONE, activity.findViewById(R.id.btnCollageLayout).getVisibility());
        ShapePiece red = view.layouts.get(0).pieces[0];
        ShapePiece blue = view.layouts.get(0).pieces[1];
        float[] c = red.getCenterPoint();
        // Tapping the red card's centre selects it and moves it to the end of pieces, after blue.
        tap(view, c[0], c[1]);
        assertTrue(view.getIsFreestyleCellSelect());
        assertEquals(red, view.layouts.get(0).pieces[1]);

        // Dragging from the centre moves the card by the same 30 and 20, within a pixel.
        drag(view, c[0], c[1], c[0] + 30, c[1] + 20);
        float[] moved = red.getCenterPoint();
        assertEquals(c[0] + 30, moved[0], 1f);
        assertEquals(c[1] + 20, moved[1], 1f);

        float scale = red.getScale();
        // The content rect's bottom-right corner is mapped through the card's matrix into view
        // coordinates.
        float[] corner = {red.contentRect.right, red.contentRect.bottom};
        red.matrix.mapPoints(corner);
        // Dragging that corner out by half its offset from the centre makes that distance 1.5
        // times longer: a corner 100 px away ends 150 px away, so the scale must grow by 1.5.
        drag(view, corner[0], corner[1], corner[0] + (corner[0] - moved[0]) / 2, corner[1] + (corner[1] - moved[1]) / 2);
        assertEquals(scale * 1.5f, red.getScale(), 0.1f);

        // Blue's bounds are copied before red, the selected card, is deleted; blue then stays in
        // place as the only card.
        RectF blueBounds = new RectF(blue.bounds);
        click(activity, R.id.btnShapeDelete);
        assertEquals(1, view.getShapeImageCount());
        assertEquals(blueBounds, view.layouts.get(0).pieces[0].bounds);
    }

    /** A two-finger turn that ends near -90 degrees snaps onto it; the next turn starts from there. */
    @Test
    public void freestyleTwoFingerTurnSnapsToARightAngleAndTheNextTurnStartsThere() throws Exception {
        PhotoCollageActivity activity = start(true, Color.RED, Color.BLUE);
        CollageView view = activity.collageView;
        ShapePiece red = view.layouts.get(0).pieces[0];
        float[] c = red.getCenterPoint();
        tap(view, c[0], c[1]);
        // The target direction adds 88 degrees to the card's current rotation.
        float start = view.getRotationDegrees(red.matrix);
        double turned = Math.toRadians(88 + start);
        twoFingers(view, c[0], c[1], (float) Math.cos(turned), (float) Math.sin(turned));
        assertEquals(-90f, view.getRotationDegrees(red.matrix), 0.5f);
        // A second gesture with level fingers adds no turn, so the card must stay at -90: this
        // turn counts from the snapped angle.
        twoFingers(view, c[0], c[1], 1, 0);
        assertEquals(-90f, view.getRotationDegrees(red.matrix), 0.5f);
    }

    /** Two fingers 120 px apart, level at first; the second moves to the direction (dx, dy) and both lift. */
    private static void twoFingers(View view, float x, float y, float dx, float dy) {
        // Pointer ids 0 and 1 stay fixed through every event so each finger can be followed.
        MotionEvent.PointerProperties[] ids = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
        ids[0].id = 0;
        ids[1].id = 1;
        MotionEvent.PointerCoords[] at = {new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords()};
        at[0].x = x - 60;
        at[0].y = y;
        at[1].x = x + 60;
        at[1].y = y;
        long t = SystemClock.uptimeMillis();
        // Down, pointer-down, move, pointer-up and up: the order a real two-finger gesture sends.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, ids, at, 0, 0, 1, 1, 0, 0, 0, 0));
        // The index of the changing pointer, 1, goes into the action's pointer-index bits.
        int secondIndex = 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_POINTER_DOWN | secondIndex, 2, ids, at, 0, 0, 1, 1, 0, 0, 0, 0));
        // The second finger ends 120 px from the first along (dx, dy); for a unit vector the
        // spacing stays 120, so the gesture turns without scaling.
        at[1].x = at[0].x + 120 * dx;
        at[1].y = at[0].y + 120 * dy;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 2, ids, at, 0, 0, 1, 1, 0, 0, 0, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_POINTER_UP | secondIndex, 2, ids, at, 0, 0, 1, 1, 0, 0, 0, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, 1, ids, at, 0, 0, 1, 1, 0, 0, 0, 0));
    }

    @Test
    public void filterFlareFrameStickerAndTextPanelsOpenOnTheCollage() throws Exception {
        PhotoCollageActivity activity = start(false, Color.RED, Color.BLUE);
        // Each pair is a toolbar button and the panel it opens.
        int[][] panels = {{R.id.btnCollageFilter, R.id.lyCollageFilter}, {R.id.btnCollageFlare, R.id.lyCollageFlare},
                {R.id.btnCollageFrame, R.id.lyCollageFrame}, {R.id.btnCollageSticker, R.id.lyCollageSticker},
                {R.id.btnCollageText, R.id.lyEditText}};
        for (int[] panel : panels) {
            click(activity, panel[0]);
            assertEquals(View.VISIBLE, activity.findViewById(panel[1]).getVisibility());
            // The back key, sent straight to onKeyDown, must close the open panel before the next
            // one is tried.
            activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(View.GONE, activity.findViewById(panel[1]).getVisibility());
        }
    }

    @Test
    public void saveWritesTheCollageAndOpensTheShareScreen() throws Exception {
        PhotoCollageActivity activity = start(false, Color.RED, Color.BLUE);
        // Saving finishes after background work, so the test waits for the share screen to start.
        click(activity, R.id.llSaveCollage);
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(SharePhotoActivity.class.getName(), share.getComponent().getClassName());
        assertTrue(share.getBooleanExtra("extra_photo_is_uri", false));
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // extra_photo_path holds a URI string; the saved image is read back through the content
        // resolver and must show the red and blue halves.
        Uri saved = Uri.parse(share.getStringExtra("extra_photo_path"));
        Bitmap picture;
        try (InputStream in = activity.getContentResolver().openInputStream(saved)) {
            picture = BitmapFactory.decodeStream(in);
        }
        assertTrue(near(picture.getPixel(picture.getWidth() / 4, picture.getHeight() / 2), Color.RED));
        assertTrue(near(picture.getPixel(picture.getWidth() * 3 / 4, picture.getHeight() / 2), Color.BLUE));
    }

    @Test
    public void savingAVipLayoutOffersVipAndSavesNothing() throws Exception {
        PhotoCollageActivity activity = start(false, Color.RED, Color.BLUE);
        click(activity, R.id.btnCollageLayout);
        clickRow(((CollageSelectLayout) activity.findViewById(R.id.lyCollageSelect)).iconRecyclerView, 8, 0);
        click(activity, R.id.llSaveCollage);
        // Two seconds of looper time pass so posted work runs before the dialog is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(ShadowDialog.getLatestDialog() instanceof VipPurchaseDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }
}

