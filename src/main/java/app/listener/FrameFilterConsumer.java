package app.listener;

import android.view.View;
import android.graphics.Bitmap;
import android.widget.ProgressBar;

import io.reactivex.functions.Consumer;
import kotlin.jvm.internal.Intrinsics;
import photo.layout.collagemaker.R;
import photo.layout.collagemaker.activity.FrameEditActivity;
import photo.layout.collagemaker.module.frame.FrameEditView;

public final class FrameFilterConsumer<T> implements Consumer<Bitmap> {
    public final FrameEditActivity activity;

    public FrameFilterConsumer(FrameEditActivity frameEditActivity) {
        this.activity = frameEditActivity;
    }

    @Override
    public final void accept(Bitmap it) {
        // The spinner is hidden before the null check, so a failed load still clears
        // it. The background changes only for a non-null bitmap.
        ProgressBar progressBar = (ProgressBar) this.activity._$_findCachedViewById(R.id.pbFrameEdit);
        Intrinsics.checkExpressionValueIsNotNull(progressBar, "pbFrameEdit");
        progressBar.setVisibility(View.GONE);
        if (it != null) {
            ((FrameEditView) this.activity._$_findCachedViewById(R.id.fevFramePhoto)).changeBgBitmap(it);
        }
    }
}
