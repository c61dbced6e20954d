/*
 * Hides the frame editor's spinner and, when the emitted value is a non-null bitmap, sets it as
 * the background of the frame photo view via changeBgBitmap.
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

public final class FrameFilterRestoreConsumer<T> implements Consumer {
    public final FrameEditActivity activity;

    public FrameFilterRestoreConsumer(FrameEditActivity frameEditActivity) {
        this.activity = frameEditActivity;
    }

    @Override
    public void accept(Object o) {
        // The raw Consumer casts its Object input, so a non-Bitmap value throws ClassCastException
        // before the spinner is hidden.
        Bitmap bitmap = (Bitmap) o;
        ProgressBar progressBar = (ProgressBar) this.activity._$_findCachedViewById(R.id.pbFrameEdit);
        Intrinsics.checkExpressionValueIsNotNull(progressBar, "pbFrameEdit");
        progressBar.setVisibility(View.GONE);
        if (bitmap != null) {
            ((FrameEditView) this.activity._$_findCachedViewById(R.id.fevFramePhoto)).changeBgBitmap(bitmap);
        }
    }
}
