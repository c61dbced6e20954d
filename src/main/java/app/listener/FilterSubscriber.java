/*
 * ObservableOnSubscribe that does the filter work for FrameEditActivity on whatever thread it is
 * subscribed on. At subscribe time it reads the activity's photoPath and photoIsUri and the filter
 * currently chosen in the fslFrameFilter layout. Progress comes through a shared Ref.FloatRef, so
 * the caller's value at that moment is used.
 */
package app.listener;

import android.graphics.Bitmap;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import app.filter.icon.FilterBitmapUtils;
import app.permission.AppUtils;
import kotlin.jvm.internal.Intrinsics;
import photo.layout.collagemaker.R;
import photo.layout.collagemaker.activity.FrameEditActivity;
import photo.layout.collagemaker.module.filter.FilterSelectLayout;
import kotlin.jvm.internal.Ref;

/**
 * Observable source that reloads the frame photo from its path or URI. It emits the photo once
 * with the currently selected filter applied at filterProgress.element.
 */
public final class FilterSubscriber<T> implements ObservableOnSubscribe<Bitmap> {
    public final FrameEditActivity activity;
    public final Ref.FloatRef filterProgress;

    @Override
    public final void subscribe(ObservableEmitter<Bitmap> it) {
        Intrinsics.checkParameterIsNotNull(it, "it");
        FrameEditActivity frameEditActivity = this.activity;
        // Each subscription decodes the source again and filters that fresh copy, so repeated
        // progress changes never stack on an earlier filtered result.
        Bitmap sourceBitmap = AppUtils.getBitmapFromPathOrUri(frameEditActivity.photoPath, frameEditActivity.photoIsUri);
        Bitmap result = FilterBitmapUtils.changeFilterProgress(sourceBitmap, ((FilterSelectLayout) this.activity._$_findCachedViewById(R.id.fslFrameFilter)).getCurrentFilterBean(), this.filterProgress.element);
        // The emitter is never completed, so downstream gets one item per subscription and no
        // onComplete.
        it.onNext(result);
    }

    public FilterSubscriber(FrameEditActivity frameEditActivity, Ref.FloatRef floatRef) {
        this.activity = frameEditActivity;
        this.filterProgress = floatRef;
    }
}
