/*
 * Drives the app end to end under native graphics and saves screenshots with Screens rather than
 * checking behaviour in detail. startApp starts a local shop server and follows the launcher
 * through Splash to Main. It then grants permissions, gives the device a GL configuration and
 * fills a test media store with four generated photos. Each row of its button table is clicked and
 * the screen it opens is saved, and gallery screens pick photos and save the screen that follows.
 * The languages test picks each language from Settings, then reopens Settings and Main and saves
 * both. The start helper builds whichever activity an intent names.
 */
package photo.layout.collagemaker.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ConfigurationInfo;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.time.Duration;

import photo.layout.collagemaker.R;
import photo.layout.collagemaker.activity.GallerySelectActivity;
import photo.layout.collagemaker.activity.MainActivity;
import photo.layout.collagemaker.activity.SettingActivity;
import photo.layout.collagemaker.gallery.Photos;
import photo.layout.collagemaker.gallery.TestMediaStore;
import photo.layout.collagemaker.shop.ShopTestSupport;

/**
 * Starts the app: fires the launcher intent at SplashActivity, lets it move on to MainActivity, taps
 * each of Main's buttons (picking photos where the gallery opens) and writes a PNG of each screen it
 * reaches to target/screens/. Run: mvn test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Before
    public void freshApp() throws Exception {
        StartFlow.freshApp();
    }

    @Test
    public void startApp() throws Exception {
        // The content server replacement on this machine, with a few packages for the shop.
        ShopTestSupport.startServer();
        Context context = org.robolectric.RuntimeEnvironment.getApplication();
        Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertNotNull("no launcher activity in the manifest", launcher);
        Activity splash = start(launcher);
        // 1500 ms lets the splash draw before its shot; the 3 s that follow bring the total to
        // 4500 ms, past the point where Splash moves on.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        Screens.save(splash, "1-splash.png");

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertNotNull("Splash did not move on", next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        Activity main = start(next);
        shadowOf(Looper.getMainLooper()).idle();
        Screens.save(main, "2-main.png");

        // The user's photos, and the permissions Main asks for already granted.
        Application app = RuntimeEnvironment.getApplication();
        // Granted after Main's shot but before any click, so every button starts its screen
        // directly; the loop relies on that, since it treats the next started intent as the
        // screen.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_MEDIA_IMAGES);
        // The host device has OpenGL ES 2, which GPUImage asks for before it builds its view.
        ConfigurationInfo gl = new ConfigurationInfo();
        gl.reqGlEsVersion = 0x20000;
        shadowOf(app.getSystemService(ActivityManager.class)).setDeviceConfigurationInfo(gl);
        // Four 600x400 photos, one per colour, are written to the cache's DCIM/Camera folder and
        // registered with increasing timestamps from 1000 to 1003.
        TestMediaStore store = TestMediaStore.register();
        int[] colours = {0xFFE57373, 0xFF64B5F6, 0xFF81C784, 0xFFFFD54F};
        for (int i = 0; i < colours.length; i++) {
            store.addPhoto(Photos.write(new File(app.getCacheDir(), "DCIM/Camera"), "p" + i + ".png", 600, 400, colours[i]), 1000L + i);
        }
        // This is StartApp's own table: the second column gives the shot's file name (collage
        // gives 3-collage.png) and the third the number of photos to pick when the gallery opens.
        for (Object[] button : BUTTONS) {
            main.findViewById((int) button[0]).performClick();
            Activity screen = start(shadowOf(main).getNextStartedActivity());
            settle();
            Screens.save(screen, "3-" + button[1] + ".png");
            if (screen instanceof GallerySelectActivity) {
                Activity picked = pick((GallerySelectActivity) screen, (int) button[2]);
                Screens.save(picked, "4-" + button[1] + ".png");
            }
        }
        main.findViewById(R.id.btnMainRateus).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The rate click comes just before, so the latest dialog is the rate dialog being saved.
        Screens.save(ShadowDialog.getLatestDialog(), "3-rate-us.png");
    }

    /** Settings -> Language: Settings comes back in the chosen language, and so does Main when opened. */
    @Test
    public void languages() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Activity settings = start(new Intent(context, SettingActivity.class));
        for (Object[] language : LANGUAGES) {
            settings.findViewById(R.id.btnLanguage).performClick();
            // The Language screen is built from the intent Settings started, and its row for this
            // language is tapped. Settings is then built anew so it loads in the chosen language.
            start(shadowOf(settings).getNextStartedActivity()).findViewById((int) language[0]).performClick();
            settings = start(new Intent(context, SettingActivity.class));
            Screens.save(settings, "5-settings-" + language[1] + ".png");
            Screens.save(start(new Intent(context, MainActivity.class)), "5-main-" + language[1] + ".png");
        }
    }

    /**
     * Each row pairs a row id on the Language screen with the code used in the saved file names.
     */
    private static final Object[][] LANGUAGES = {
            {R.id.tvLangSpanish, "es"}, {R.id.tvLangPortuguese, "pt"}, {R.id.tvLangFrench, "fr"}, {R.id.tvLangItalian, "it"},
            {R.id.tvLangGerman, "de"}, {R.id.tvLangRussian, "ru"}, {R.id.tvLangHindi, "hi"}, {R.id.tvLangJapanese, "ja"},
            {R.id.tvLangKorean, "ko"}, {R.id.tvLangSimpleChinese, "zh-CN"}, {R.id.tvLangTraditionalChinese, "zh-TW"}, {R.id.tvLangEnglish, "en"},
    };

    /** Main's buttons: view id, name, photos to pick when it opens the gallery. */
    private static final Object[][] BUTTONS = {
            {R.id.btnCollage, "collage", 2}, {R.id.btnFreestyle, "freestyle", 2}, {R.id.btnEdit, "edit", 1},
            {R.id.btnMirror, "mirror", 1}, {R.id.btnWatermark, "watermark", 1}, {R.id.btnLongImage, "long-screen", 2},
            {R.id.btnPhotoFrame, "frames", 0}, {R.id.btnBlender, "blender", 0}, {R.id.btnMainCamera, "camera", 0},
            {R.id.btnShop, "shop", 0}, {R.id.btnAlbum, "album", 0}, {R.id.btnPoster, "poster", 0},
            {R.id.btnMainBanner, "banner", 0}, {R.id.ivSetting, "settings", 0}, {R.id.rlProBilling, "vip", 0},
    };

    /** Picks the newest photos as a user taps them (and starts, for several) and opens the screen that follows. */
    private static Activity pick(GallerySelectActivity gallery, int count) throws Exception {
        RecyclerView photos = gallery.findViewById(R.id.rvAllAlbum);
        // Waits for strictly more items than photos to pick, so picking two needs at least three
        // items.
        Photos.await(() -> photos.getAdapter() != null && photos.getAdapter().getItemCount() > count);
        // An exact 1080 by 100000 measure and layout gives every item a laid-out holder, so
        // findViewHolderForAdapterPosition returns non-null for the first positions.
        photos.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100000, View.MeasureSpec.EXACTLY));
        photos.layout(0, 0, 1080, 100000);
        for (int i = 0; i < count; i++) {
            photos.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.rlItemThumbnail).performClick();
        }
        // With one photo the tap alone must have started the next screen; only for two or more is
        // the start button pressed.
        if (count > 1) {
            gallery.findViewById(R.id.btnStart).performClick();
        }
        Activity next = start(shadowOf(gallery).getNextStartedActivity());
        settle();
        return next;
    }

    /** Lets a screen load its pictures (on worker threads) and lay them out. */
    private static void settle() throws Exception {
        // Counts wall-clock time rather than the looper clock, because the pictures load on worker
        // threads.
        long end = System.currentTimeMillis() + 1500;
        Photos.await(() -> System.currentTimeMillis() > end);
    }

    @SuppressWarnings("unchecked")
    private static Activity start(Intent intent) throws ClassNotFoundException {
        // Loads the class named by the intent's component, so one helper can build any screen;
        // setup takes it through to resumed.
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }
}
