/*
 * Robolectric tests of MainActivity as a user meets it: the open counter and VIP flag after
 * launch, every entry button with its permission request and the screen it opens, each button's
 * visible place and label, the share, rate and back buttons, and the rate and VIP dialogs shown on
 * return from the share screen. The tests share one button table and a few helpers. Those helpers
 * read started intents from the activity's shadow queue, answer permission requests by hand, and
 * look up stored config rows by name through the repository's greenDAO DAO. StartFlow.freshApp
 * runs before every test, and StartFlow.main supplies the activity controller each test drives.
 */
package photo.layout.collagemaker.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.data.ConfigRepository;
import app.dialog.RateUsDialog;
import app.dialog.VipPurchaseDialog;
import app.permission.AppUtils;
import photo.layout.collagemaker.R;
import photo.layout.collagemaker.activity.AlbumActivity;
import photo.layout.collagemaker.activity.BannerSizeSelectActivity;
import photo.layout.collagemaker.activity.BillingVipActivity;
import photo.layout.collagemaker.activity.CameraActivity;
import photo.layout.collagemaker.activity.FrameSelectActivity;
import photo.layout.collagemaker.activity.GallerySelectActivity;
import photo.layout.collagemaker.activity.MainActivity;
import photo.layout.collagemaker.activity.PhotoBlenderActivity;
import photo.layout.collagemaker.activity.PosterBackgroundActivity;
import photo.layout.collagemaker.activity.SettingActivity;
import photo.layout.collagemaker.activity.SharePhotoActivity;
import photo.layout.collagemaker.activity.ShopActivity;
import photo.layout.collagemaker.database.greendao.CollageConfigDao;
import photo.layout.collagemaker.database.model.CollageConfig;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void freshApp() throws Exception {
        StartFlow.freshApp();
    }

    /**
     * Both storage permissions, which most rows of the button table request; the camera row puts
     * CAMERA in front of these same two.
     */
    private static final String[] STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * Looks up one config row by its name column; greenDAO's unique() gives null when no row
     * matches, so callers that dereference the result rely on the row having been written already.
     */
    private static CollageConfig config(String name) {
        return ((CollageConfigDao) ConfigRepository.getInstance().dao).queryBuilder()
                .where(CollageConfigDao.Properties.Name.eq(name)).unique();
    }

    @Test
    public void mainCountsEachOpenKeepsTheServerAddressWithoutRemoteValueAndVipStaysOff() {
        // Set before the first launch, so the final check shows that the start-up config handling
        // left the stored value untouched through both opens.
        ConfigRepository.getInstance().setServerAddress("http://127.0.0.1:8765");
        StartFlow.main();
        assertEquals(1, config("key_app_open_times").getIntValue());
        StartFlow.main();
        assertEquals(2, config("key_app_open_times").getIntValue());
        assertEquals("http://127.0.0.1:8765", config("key_server_address").getStrValue());
        assertFalse(AppUtils.isVip());
    }

    /** view id, screen, extra_goto (0: none), permission it asks for (null: none). */
    private static final Object[][] BUTTONS = {
            {R.id.btnCollage, GallerySelectActivity.class, 1001, STORAGE},
            {R.id.btnFreestyle, GallerySelectActivity.class, 1003, STORAGE},
            {R.id.btnEdit, GallerySelectActivity.class, 1004, STORAGE},
            {R.id.btnMirror, GallerySelectActivity.class, 1002, STORAGE},
            {R.id.btnWatermark, GallerySelectActivity.class, 1013, STORAGE},
            {R.id.btnLongImage, GallerySelectActivity.class, 1014, STORAGE},
            {R.id.btnPhotoFrame, FrameSelectActivity.class, 0, STORAGE},
            {R.id.btnBlender, PhotoBlenderActivity.class, 0, STORAGE},
            {R.id.btnMainCamera, CameraActivity.class, 0, new String[]{Manifest.permission.CAMERA, STORAGE[0], STORAGE[1]}},
            {R.id.btnShop, ShopActivity.class, 0, STORAGE},
            {R.id.btnAlbum, AlbumActivity.class, 0, STORAGE},
            {R.id.btnPoster, PosterBackgroundActivity.class, 0, STORAGE},
            {R.id.btnMainBanner, BannerSizeSelectActivity.class, 0, STORAGE},
            {R.id.ivSetting, SettingActivity.class, 0, STORAGE},
            {R.id.rlProBilling, BillingVipActivity.class, 0, null},
            {R.id.llMainBannerPro, BillingVipActivity.class, 0, null},
            {R.id.llMainBannerBottom, BillingVipActivity.class, 0, null},
            {R.id.btnBannerPro, BillingVipActivity.class, 0, null},
    };

    /**
     * Reads the next intent from the activity's shadow queue and compares its class and extra_goto
     * with the row; a missing extra reads as 0, which matches the table's 0 for rows without one.
     * The trailing null check proves that one click started exactly one activity.
     */
    private static void assertOpened(MainActivity main, Object[] button) {
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(((Class<?>) button[1]).getName(), next.getComponent().getClassName());
        assertEquals(button[2], next.getIntExtra("extra_goto", 0));
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void eachButtonAsksForItsPermissionFirstAndOpensItsScreenOnceGranted() {
        Application app = RuntimeEnvironment.getApplication();
        MainActivity main = StartFlow.main().get();
        // For a row with permissions there are three rounds: a denied request that opens nothing,
        // a granted request that opens the screen, then a plain click that must open it straight
        // away. Rows with null permissions only get that last click, so they must open without
        // asking.
        for (Object[] button : BUTTONS) {
            String[] permissions = (String[]) button[3];
            if (permissions != null) {
                // Both denials run again for every row, because the previous row's grant would
                // otherwise carry over and the click would skip the request.
                shadowOf(app).denyPermissions(STORAGE);
                shadowOf(app).denyPermissions(Manifest.permission.CAMERA);
                main.findViewById((int) button[0]).performClick();
                // Only the permission request goes out; a denial leaves the user on Main.
                Intent request = shadowOf(main).getNextStartedActivity();
                // The permission request shows up in the started-activity queue as an intent with
                // the platform's request action, and that intent is kept to answer against.
                assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", request.getAction());
                answer(main, request, permissions, PackageManager.PERMISSION_DENIED);
                assertNull(shadowOf(main).getNextStartedActivity());
                main.findViewById((int) button[0]).performClick();
                request = shadowOf(main).getNextStartedActivity();
                // Granting in the shadow before delivering the granted answer means any recheck of
                // the permission after the callback also sees it as granted.
                shadowOf(app).grantPermissions(permissions);
                answer(main, request, permissions, PackageManager.PERMISSION_GRANTED);
                assertOpened(main, button);
            }
            // Permissions are now granted, or none were needed, so this click must start the
            // screen with no request first.
            main.findViewById((int) button[0]).performClick();
            assertOpened(main, button);
        }
    }

    @Test
    public void eachButtonHasAPlaceOnTheScreenAndAWord() {
        // with a cached price the pro banner takes the plain banner's place
        ConfigRepository.getInstance().setLocalYearPrice("$19.99");
        MainActivity main = StartFlow.main().get();
        StartFlow.idle(100);
        View screen = main.getWindow().getDecorView();
        for (Object[] button : BUTTONS) {
            View view = main.findViewById((int) button[0]);
            Rect place = new Rect();
            // The resource entry name, such as btnCollage, is the failure message, so a failing
            // row names itself; the rect must exceed 20 px on both sides and end within the decor
            // view's height.
            assertTrue(main.getResources().getResourceEntryName(view.getId()), view.isShown()
                    && view.getGlobalVisibleRect(place) && place.width() > 20 && place.height() > 20
                    && place.bottom <= screen.getHeight() && !word(view).isEmpty());
        }
    }

    /** The first text shown on the view or inside it (an icon's picture stands for it). */
    private static String word(View view) {
        // A depth-first search that returns the first non-empty word. Buttons are TextViews, so
        // they return their own text. An ImageView with a drawable returns "icon", and an empty
        // TextView or a bare view returns "", which lets the parent try its next child. For
        // example, a group holding an empty TextView and then an ImageView with a picture yields
        // "icon".
        if (view instanceof TextView) return ((TextView) view).getText().toString();
        if (view instanceof ImageView && ((ImageView) view).getDrawable() != null) return "icon";
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                String word = word(((ViewGroup) view).getChildAt(i));
                if (!word.isEmpty()) return word;
            }
        }
        return "";
    }

    /**
     * Fills one result per permission with the same value (three DENIED for the camera row, for
     * example). It delivers them as an OK activity result against the original request intent,
     * carrying the platform's names and results extras, which the platform hands to the activity
     * as a permission result.
     */
    private static void answer(MainActivity main, Intent request, String[] permissions, int result) {
        int[] results = new int[permissions.length];
        java.util.Arrays.fill(results, result);
        Intent answer = new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", permissions)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results);
        shadowOf(main).receiveResult(request, android.app.Activity.RESULT_OK, answer);
    }

    /**
     * The share button must open a chooser that wraps the app's share text, and the rate button
     * must show a RateUsDialog. The first back press only warns, and the second finishes Main.
     */
    @Test
    public void shareRateAndBackButtons() {
        MainActivity main = StartFlow.main().get();
        main.findViewById(R.id.btnMainShare).performClick();
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(main.getString(R.string.shareAppText), share.getStringExtra(Intent.EXTRA_TEXT));

        main.findViewById(R.id.btnMainRateus).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof RateUsDialog && dialog.isShowing());
        dialog.dismiss();

        // The first press only raises the exit hint toast and leaves the activity running.
        pressBack(main);
        assertEquals(main.getString(R.string.clickAgainExit), ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        pressBack(main);
        assertTrue(main.isFinishing());
    }

    /**
     * Sends a full press, down then up, so the back key is delivered whichever of the two events
     * the activity acts on.
     */
    private static void pressBack(MainActivity main) {
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    /**
     * Three returns to Main are covered: one from the album, with no save, which shows no dialog;
     * one after an editor's save, which shows the rate dialog and stores its show time; and a
     * later return with a cached price, which shows the VIP dialog once.
     */
    @Test
    public void afterASaveMainShowsTheRateDialogThenTheVipDialogOnce() {
        ActivityController<MainActivity> controller = StartFlow.main();
        MainActivity main = controller.get();
        // The album opens the share screen without a save: nothing is offered.
        Intent fromAlbum = new Intent(main, SharePhotoActivity.class).putExtra("EXTRA_UN_POST_SAVE", true);
        returnFromShare(controller, fromAlbum);
        // ShadowDialog keeps the latest dialog created, so null means no dialog of any kind has
        // appeared in this test yet.
        assertNull(ShadowDialog.getLatestDialog());

        // An editor saved and opened the share screen as it does.
        SharePhotoActivity.start(main, "/sdcard/saved.jpg");
        // Uses the exact intent SharePhotoActivity.start put on Main's queue, so the share screen
        // gets the same extras as after a real save.
        returnFromShare(controller, shadowOf(main).getNextStartedActivity());
        Dialog rate = ShadowDialog.getLatestDialog();
        assertTrue(rate instanceof RateUsDialog && rate.isShowing());
        assertTrue(config("key_show_rate_time").getLongValue() > 0);
        rate.dismiss();

        // Rate dialog shown; no interstitial fills; with a cached price the VIP dialog comes, once.
        ConfigRepository.getInstance().setLocalYearPrice("$19.99");
        // A pause and resume acts as one more return to Main, and the idle lets any delayed dialog
        // appear before the check.
        controller.pause().resume();
        StartFlow.idle(1000);
        Dialog vip = ShadowDialog.getLatestDialog();
        assertTrue(vip instanceof VipPurchaseDialog && vip.isShowing());
        vip.dismiss();
        controller.pause().resume();
        StartFlow.idle(1000);
        // The latest dialog is still the dismissed VIP instance, so the second return created no
        // dialog at all.
        assertEquals(vip, ShadowDialog.getLatestDialog());
    }

    /**
     * Creates the share screen from the given intent while Main is paused, as when the user is on
     * it. It then resumes Main and idles so the work Main does on resume has run before the caller
     * checks dialogs.
     */
    private static void returnFromShare(ActivityController<MainActivity> main, Intent share) {
        main.pause();
        Robolectric.buildActivity(SharePhotoActivity.class, share).create();
        main.resume();
        StartFlow.idle(1000);
    }
}
