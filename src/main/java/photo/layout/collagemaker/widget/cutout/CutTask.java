package photo.layout.collagemaker.widget.cutout;

import android.graphics.Bitmap;
import android.graphics.Color;

import java.util.ArrayDeque;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

/**
 * The automatic cut of a tap: starting at the tapped pixel, every connected pixel whose colour is
 * close to the tapped one becomes transparent, on a copy of the view's bitmap. A tap outside the
 * bitmap or on an already transparent pixel gives the copy unchanged.
 */
public class CutTask implements ObservableOnSubscribe<Bitmap> {
    /** Largest summed RGB distance from the tapped colour that is still cut. */
    public static final int TOLERANCE = 60;

    public final DrawView drawView;
    public final int x;
    public final int y;

    public CutTask(DrawView drawView, int x, int y) {
        this.drawView = drawView;
        this.x = x;
        this.y = y;
    }

    @Override
    public void subscribe(ObservableEmitter<Bitmap> emitter) {
        Bitmap source = drawView.bitmap;
        if (source == null) {
            emitter.onComplete();
            return;
        }
        Bitmap result = source.copy(Bitmap.Config.ARGB_8888, true);
        int width = result.getWidth();
        int height = result.getHeight();
        if (x >= 0 && y >= 0 && x < width && y < height) {
            int[] pixels = new int[width * height];
            result.getPixels(pixels, 0, width, 0, 0, width, height);
            int seed = pixels[y * width + x];
            if (Color.alpha(seed) != 0) {
                boolean[] visited = new boolean[width * height];
                ArrayDeque<Integer> queue = new ArrayDeque<>();
                queue.add(y * width + x);
                visited[y * width + x] = true;
                while (!queue.isEmpty()) {
                    int index = queue.poll();
                    int c = pixels[index];
                    if (Color.alpha(c) == 0 || distance(c, seed) > TOLERANCE) {
                        continue;
                    }
                    pixels[index] = Color.TRANSPARENT;
                    int px = index % width;
                    int py = index / width;
                    if (px > 0 && !visited[index - 1]) { visited[index - 1] = true; queue.add(index - 1); }
                    if (px < width - 1 && !visited[index + 1]) { visited[index + 1] = true; queue.add(index + 1); }
                    if (py > 0 && !visited[index - width]) { visited[index - width] = true; queue.add(index - width); }
                    if (py < height - 1 && !visited[index + width]) { visited[index + width] = true; queue.add(index + width); }
                }
                result.setPixels(pixels, 0, width, 0, 0, width, height);
            }
        }
        emitter.onNext(result);
        emitter.onComplete();
    }

    private static int distance(int a, int b) {
        return Math.abs(Color.red(a) - Color.red(b)) + Math.abs(Color.green(a) - Color.green(b))
                + Math.abs(Color.blue(a) - Color.blue(b));
    }
}
