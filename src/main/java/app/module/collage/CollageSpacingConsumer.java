package app.module.collage;

import io.reactivex.functions.Consumer;

import photo.layout.collagemaker.module.collage.CollageView;

/**
 * Redraws the collage on the main thread once CollageSpacingEmitter has rescaled its shapes.
 */
public final class CollageSpacingConsumer implements Consumer<Boolean> {
    public final CollageView collageView;

    public CollageSpacingConsumer(CollageView collageView) {
        this.collageView = collageView;
    }

    @Override
    public void accept(Boolean applied) {
        if (applied != null && applied) {
            collageView.invalidate();
        }
    }
}
