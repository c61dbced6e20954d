package app.collage.core.feature.glitch;

import android.graphics.Bitmap;

/**
 * Finishes a transition once its frame is read back: the listener gets the bitmap, the transition
 * leaves the scene and (unless it keeps its targets) its render.
 */
public class TransitionCallback {
    public final AnimationScene scene;
    public final Transition.TransitionListener listener;
    public final TransitionTarget origin;
    public final Transition transition;

    public TransitionCallback(AnimationScene scene, Transition.TransitionListener listener,
                              TransitionTarget origin, Transition transition) {
        this.scene = scene;
        this.listener = listener;
        this.origin = origin;
        this.transition = transition;
    }

    public void onRendered(Bitmap bitmap) {
        synchronized (scene.transitions) {
            scene.transitions.remove(transition);
        }
        if (!transition.keepTargets && origin != null) {
            origin.removeTarget(transition);
        }
        if (listener != null) {
            listener.bitmapOutput(bitmap);
        }
    }
}
