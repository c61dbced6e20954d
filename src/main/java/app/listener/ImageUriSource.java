/*
 * Observable source that renders an AnimationScene once through a Transition and emits the Uri of
 * the saved image. At subscribe time it reads the scene and the runner from Kotlin ObjectRefs. It
 * builds a Transition sized to the scene, whose TransitionCallback ties the scene, a
 * BitmapSaveCallback on this emitter, the runner and the transition together. subscribe itself
 * emits nothing; the Uri or the error arrives later from BitmapSaveCallback.
 */
package app.listener;

import android.net.Uri;

import app.collage.core.feature.glitch.AnimationScene;
import app.collage.core.feature.glitch.Transition;
import app.collage.core.feature.glitch.TransitionCallback;
import app.collage.core.feature.glitch.TransitionRunner;
import app.collage.core.feature.glitch.TransitionTarget;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import kotlin.jvm.internal.Ref;

public final class ImageUriSource<T> implements ObservableOnSubscribe<Uri> {
    public final Ref.ObjectRef layerRef;
    public final Ref.ObjectRef targetRef;

    public ImageUriSource(Ref.ObjectRef layerRef, Ref.ObjectRef targetRef) {
        this.layerRef = layerRef;
        this.targetRef = targetRef;
    }

    @Override
    public final void subscribe(ObservableEmitter<Uri> emitter) {
        AnimationScene layer = (AnimationScene) this.layerRef.element;
        TransitionTarget origin = (TransitionRunner) this.targetRef.element;
        BitmapSaveCallback callback = new BitmapSaveCallback(emitter);
        int width = layer.width;
        int height = layer.height;
        Transition transition = new Transition();
        transition.keepTargets = true;
        transition.sceneWidth = width;
        transition.sceneHeight = height;
        transition.enabled = true;
        transition.callback = new TransitionCallback(layer, callback, origin, transition);

        // Locks are taken on the scene first and then on its transition list, so the containment
        // check and the add happen as one step.
        synchronized (layer) {
            synchronized (layer.transitions) {
                if (!layer.transitions.contains(transition)) {
                    // Without a scene root, the transition is never registered, so the observable
                    // never emits or completes.
                    if (layer.sceneRoot == null) {
                        return;
                    }

                    transition.clearTargets();
                    if (transition.stepIndex % 2 == 1) {
                        transition.stepIndex = 0;
                    } else {
                        transition.stepIndex = 0;
                    }

                    // The step index always ends up 0 here, so the transition starts from its
                    // first step.
                    transition.stepIndex = (transition.stepIndex + 0) % 4;
                    origin.addTarget(transition);
                    layer.transitions.add(transition);
                }

            }

        }
    }
}
