/*
 * Takes a filtered bitmap from an RxJava stream, hides the poster layer progress bar and swaps the
 * bitmap of the poster view's selected sticker.
 */
package app.listener;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ProgressBar;

import io.reactivex.functions.Consumer;
import kotlin.jvm.internal.Intrinsics;
import photo.layout.collagemaker.R;
import photo.layout.collagemaker.activity.PosterEditActivity;
import photo.layout.collagemaker.module.poster.PosterEditView;
import photo.layout.collagemaker.module.sticker.StickerView;

public final class PosterFilterConsumer<T> implements Consumer {
    public final PosterEditActivity activity;

    public PosterFilterConsumer(PosterEditActivity posterEditActivity) {
        this.activity = posterEditActivity;
    }

    @Override
    public void accept(Object o) {
        Bitmap bitmap = (Bitmap) o;
        StickerView currentStickerView;
        View progressView = this.activity.findViewById(R.id.pbLayerPoster);
        // The progress bar is hidden first, whatever the result, so even a null bitmap ends the
        // loading state.
        Intrinsics.checkExpressionValueIsNotNull(progressView, "findViewById<ProgressBar>(R.id.pbLayerPoster)");
        ((ProgressBar) progressView).setVisibility(View.GONE);
        if (bitmap != null && (currentStickerView = ((PosterEditView) this.activity.findViewById(R.id.levPosterLayer)).currentStickerView) != null) {
            // The bitmap field is replaced directly and invalidate requests a redraw, so this must
            // run on the UI thread.
            currentStickerView.mBitmap = bitmap;
            currentStickerView.invalidate();
        }
    }
}
