package app.module.collage;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import photo.layout.collagemaker.module.collage.CollageView;

/**
 * Applies a spacing to every shape of the collage's current layout off the main thread, then
 * emits true. Rescaling the shape paths is the slow part, which is why it does not run on the
 * main thread.
 */
public final class CollageSpacingEmitter implements ObservableOnSubscribe<Boolean> {
    public final CollageView collageView;
    /**
     * The padding handed to CollageView.applyPathPadding, where 125 insets each shape by half the
     * layout's smallest distance.
     */
    public final int spacing;

    public CollageSpacingEmitter(CollageView collageView, int spacing) {
        this.collageView = collageView;
        this.spacing = spacing;
    }

    @Override
    public void subscribe(ObservableEmitter<Boolean> emitter) {
        collageView.applyPathPadding(collageView.collageIndex, spacing);
        emitter.onNext(true);
        emitter.onComplete();
    }
}
