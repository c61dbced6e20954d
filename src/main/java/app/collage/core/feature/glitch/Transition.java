package app.collage.core.feature.glitch;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

/**
 * One off-screen frame of a scene at sceneWidth x sceneHeight (the picture's own size, not the
 * screen's): the scene draws its source through the runners of the transition into it on the GL
 * thread, reads it back and hands the bitmap to the callback. stepIndex is the effect's animation
 * step (0 to 3) the frame is taken at.
 */
public class Transition {
    public final List<TransitionRunner> runners = new ArrayList<>();
    /** Keep the runners attached after the frame is out (otherwise they are detached). */
    public boolean keepTargets;
    public int sceneWidth;
    public int sceneHeight;
    /** Only enabled transitions are drawn. */
    public boolean enabled;
    public int stepIndex;
    public TransitionCallback callback;

    public void clearTargets() {
        runners.clear();
    }

    /**
     * Receives the finished frame.
     */
    public interface TransitionListener {
        void bitmapOutput(Bitmap bitmap);
    }
}
