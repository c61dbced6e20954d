package photo.layout.collagemaker.collage;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import app.file.ResourceUtils;
import photo.layout.collagemaker.activity.PhotoCollageActivity;
import photo.layout.collagemaker.gallery.TestMediaStore;
import photo.layout.collagemaker.module.collage.CollageView;

/** Starts the collage screen the way the gallery does, with photos the test writes. */
final class CollageTestSupport {

    static TestMediaStore media;

    /** A photo file the test writes, seen through the host's MediaStore as the gallery lists it. */
    static String photo(String name, int color) throws Exception {
        return photo(name, color, color);
    }

    /** A photo whose left half is color and right half right. */
    static String photo(String name, int color, int right) throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Bitmap bitmap = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        Canvas half = new Canvas(bitmap);
        half.clipRect(100, 0, 200, 200);
        half.drawColor(right);
        File file = new File(context.getCacheDir(), name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        if (media == null) {
            media = TestMediaStore.register();
        }
        return media.addPhoto(file, System.currentTimeMillis()).toString();
    }

    /** The intent GallerySelectActivity builds for goto 1001 (grid) / 1003 (freestyle). */
    static PhotoCollageActivity start(boolean freestyle, int... colors) throws Exception {
        media = null;
        ArrayList<String> paths = new ArrayList<>();
        for (int i = 0; i < colors.length; i++) {
            paths.add(photo("p" + i, colors[i]));
        }
        return start(freestyle, paths);
    }

    static PhotoCollageActivity start(boolean freestyle, ArrayList<String> paths) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhotoCollageActivity.class);
        intent.putStringArrayListExtra("extra_selected_photo", paths);
        intent.putExtra("extra_is_freestyle", freestyle);
        ActivityController<PhotoCollageActivity> controller = Robolectric.buildActivity(PhotoCollageActivity.class, intent).setup();
        PhotoCollageActivity activity = controller.get();
        try {
            waitFor(() -> activity.collageView != null);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
        return activity;
    }

    /** A tap the screen takes (the fast-click guard of 400 ms is a user's pace). */
    static void click(View view) {
        ResourceUtils.lastClickTime = 0;
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void click(PhotoCollageActivity activity, int id) {
        click(activity.findViewById(id));
    }

    /** Scrolls row position of the list into view and taps the view clickId of that row (0: the row). */
    static void clickRow(RecyclerView list, int position, int clickId) {
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 2000, 300);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        click(clickId == 0 ? holder.itemView : holder.itemView.findViewById(clickId));
    }

    /** A finger tap on the collage at x, y. */
    static void tap(View view, float x, float y) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A finger drag on the collage from x, y to toX, toY. */
    static void drag(View view, float x, float y, float toX, float toY) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 5; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * i, MotionEvent.ACTION_MOVE, x + (toX - x) * i / 5, y + (toY - y) * i / 5, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, toX, toY, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** What the collage view shows now. */
    static Bitmap draw(CollageView view) {
        shadowOf(Looper.getMainLooper()).idle();
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // the screen's render node closes the layers onDraw leaves open
        int saved = canvas.save();
        view.draw(canvas);
        canvas.restoreToCount(saved);
        return bitmap;
    }

    static boolean near(int color, int expected) {
        return Math.abs(Color.red(color) - Color.red(expected)) < 40 && Math.abs(Color.green(color) - Color.green(expected)) < 40
                && Math.abs(Color.blue(color) - Color.blue(expected)) < 40;
    }

    interface Check { boolean ok(); }

    /** Runs the main looper until the rx work (io thread, then main thread) has delivered. */
    static void waitFor(Check check) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (check.ok()) {
                return;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("timed out");
    }
}
