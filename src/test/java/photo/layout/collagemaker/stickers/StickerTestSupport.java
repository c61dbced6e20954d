package photo.layout.collagemaker.stickers;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import app.data.ConfigRepository;
import app.data.CustomStickerManager;
import app.data.DatabaseManager;
import app.data.FontPackageManager;
import app.data.StickerPackageManager;
import app.server.download.ApiClient;
import app.server.download.ServerClient;
import app.server.download.ServerConfig;
import app.server.download.StickerDownloader;
import photo.layout.collagemaker.R;
import photo.layout.collagemaker.activity.PhotoCollageActivity;
import photo.layout.collagemaker.module.sticker.StickerSelectLayout;
import photo.layout.collagemaker.module.sticker.StickerView;

/** The collage screen, one host of stickers and text, started as the gallery starts it. */
final class StickerTestSupport {
    private StickerTestSupport() {}

    static File writePhoto(String name, int width, int height, int color) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /**
     * Forgets the repositories and server clients of an earlier test in this JVM and points the
     * content server address at a closed loopback port, so the panels' package list requests fail.
     */
    static void offline() {
        DatabaseManager.instance = null;
        ConfigRepository.instance = null;
        CustomStickerManager.instance = null;
        StickerPackageManager.instance = null;
        FontPackageManager.instance = null;
        StickerDownloader.instance = null;
        ApiClient.instance = null;
        ServerClient.instance = null;
        ConfigRepository.getInstance().setServerAddress("http://127.0.0.1:1");
        ServerConfig.configLoaded = false;
        ServerConfig.baseUrl = null;
    }

    /** Opens the sticker panel and taps sticker index of the page shown first (the asset pack). */
    static StickerView addBuiltInSticker(PhotoCollageActivity activity, int index) {
        StickerSelectLayout panel = activity.findViewById(R.id.lyCollageSticker);
        if (!activity.stickerShown) {
            click(activity.findViewById(R.id.btnCollageSticker));
        }
        waitFor(() -> panel.iconHolders.size() >= 2);
        layout(activity);
        int before = activity.collageView.stickerLayers.size();
        item(panel.pageViews.get(1).stickerList, index, R.id.rlItemSticker).performClick();
        waitFor(() -> activity.collageView.stickerLayers.size() == before + 1);
        return activity.stickerView;
    }

    /** Clicks after the 400 ms (wall clock) fast-click guard of the panels has passed. */
    static void click(View view) {
        try { Thread.sleep(410); } catch (InterruptedException e) { throw new AssertionError(e); }
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void touch(View view, int action, float x, float y) {
        MotionEvent event = MotionEvent.obtain(0, 0, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /** The sticker's bitmap corners on screen: top-left, top-right, bottom-right, bottom-left. */
    static float[] corners(StickerView sticker) {
        float w = sticker.getmBitmap().getWidth(), h = sticker.getmBitmap().getHeight();
        float[] points = {0, 0, w, 0, w, h, 0, h};
        sticker.getBitmapMatrix().mapPoints(points);
        return points;
    }

    /** The collage screen with one photo, started with the intent the gallery builds for goto 1001. */
    static PhotoCollageActivity openCollage() throws Exception {
        offline();
        ArrayList<String> paths = new ArrayList<>();
        paths.add(writePhoto("sticker_host.png", 400, 400, Color.GRAY).getAbsolutePath());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhotoCollageActivity.class);
        intent.putStringArrayListExtra("extra_selected_photo", paths);
        intent.putExtra("extra_is_freestyle", false);
        PhotoCollageActivity activity = Robolectric.buildActivity(PhotoCollageActivity.class, intent).setup().get();
        layout(activity);
        waitFor(() -> activity.collageView != null);
        layout(activity);
        return activity;
    }

    /** Lays the window out at phone size so lists create their item views. */
    static void layout(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 1080, 1920);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The view with this id inside the item at position of a laid-out list. */
    static View item(ViewGroup list, int position, int id) {
        return list.getChildAt(position).findViewById(id);
    }

    /** Runs the main looper until the condition holds; background (Rx io) work runs meanwhile. */
    static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            try { Thread.sleep(20); } catch (InterruptedException e) { return; }
        }
    }
}
