/*
 * Observable source that re-filters the sticker currently selected in the poster editor: it takes
 * that sticker's original bitmap, applies the filter currently chosen in the layer filter panel at
 * the given strength, and emits the result. Both views are looked up by id at subscribe time, and
 * the strength comes from a shared mutable reference. Nothing is emitted when no sticker is
 * selected.
 */
package app.listener;

import android.graphics.Bitmap;
import android.view.View;

import app.filter.icon.FilterBitmapUtils;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import kotlin.jvm.internal.Intrinsics;
import photo.layout.collagemaker.R;
import photo.layout.collagemaker.activity.PosterEditActivity;
import photo.layout.collagemaker.module.filter.FilterSelectLayout;
import photo.layout.collagemaker.module.poster.PosterEditView;
import photo.layout.collagemaker.module.sticker.StickerView;
import kotlin.jvm.internal.Ref;

public final class PosterFilterSource<T> implements ObservableOnSubscribe<Bitmap> {
    public final Ref.FloatRef strength;
    public final PosterEditActivity activity;

    public PosterFilterSource(PosterEditActivity posterEditActivity, Ref.FloatRef valueRef) {
        this.activity = posterEditActivity;
        this.strength = valueRef;
    }

    @Override
    public final void subscribe(ObservableEmitter<Bitmap> emitter) {
        // Any exception below is caught, printed and passed on to subscribers through onError.
        Intrinsics.checkParameterIsNotNull(emitter, "it");
        try {
            View posterView = this.activity.findViewById(R.id.levPosterLayer);
            Intrinsics.checkExpressionValueIsNotNull(posterView, "findViewById<PosterEditView>(R.id.levPosterLayer)");
            StickerView currentStickerView = ((PosterEditView) posterView).getCurrentStickerView();
            if (currentStickerView != null) {
                // The result is only emitted, never assigned to the sticker here.
                Bitmap originBitmap = currentStickerView.getOriginBitmap();
                View filterView = this.activity.findViewById(R.id.lyLayerFilter);
                Intrinsics.checkExpressionValueIsNotNull(filterView, "findViewById<FilterSelec\u2026yout>(R.id.lyLayerFilter)");
                // The strength element is read at this moment, so a later change to the reference
                // affects only later subscriptions.
                Bitmap changeFilterProgress = FilterBitmapUtils.changeFilterProgress(originBitmap, ((FilterSelectLayout) filterView).getCurrentFilterBean(), this.strength.element);
                emitter.onNext(changeFilterProgress);
            }
        } catch (Exception exc) {
            exc.printStackTrace();
            // Checking disposal first keeps the error out of RxJava's global error handler once
            // nobody is subscribed.
            if (!emitter.isDisposed()) {
                emitter.onError(exc);
            }
        }
    }
}
