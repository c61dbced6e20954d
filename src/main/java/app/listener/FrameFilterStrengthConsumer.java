/*
 * Receives a bitmap, hides the frame editor's loading spinner and, for a non-null bitmap, sets it
 * as the frame photo view's background through changeBgBitmap.
 */
package app.listener;

import android.view.View;
import android.graphics.Bitmap;
import android.widget.ProgressBar;

import io.reactivex.functions.Consumer;
import kotlin.jvm.internal.Intrinsics;
import photo.layout.collagemaker.R;
import photo.layout.collagemaker.activity.FrameEditActivity;
import photo.layout.collagemaker.module.frame.FrameEditView;

public final class FrameFilterStrengthConsumer<T> implements Consumer<Bitmap> {
    public final FrameEditActivity activity;

    public FrameFilterStrengthConsumer(FrameEditActivity frameEditActivity) {
        this.activity = frameEditActivity;
    }

    @Override
    public final void accept(Bitmap bitmap) {
        ProgressBar progressBar = (ProgressBar) this.activity._$_findCachedViewById(R.id.pbFrameEdit);
        // Throws with the name pbFrameEdit if the spinner lookup returned null, so the background
        // is not updated in that case.
        Intrinsics.checkExpressionValueIsNotNull(progressBar, "pbFrameEdit");
        // The spinner is hidden first. A null bitmap leaves the current
        // background unchanged and shows no error.
        progressBar.setVisibility(View.GONE);
        if (bitmap != null) {
            ((FrameEditView) this.activity._$_findCachedViewById(R.id.fevFramePhoto)).changeBgBitmap(bitmap);
        }
    }
}
