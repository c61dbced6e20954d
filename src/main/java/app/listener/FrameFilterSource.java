/*
 * Observable source that reloads the frame editor's photo from its stored path or URI, applies the
 * given filter item and emits the filtered bitmap once. The path and URI flag are read from the
 * activity when subscribed, not when this source is built.
 */
package app.listener;

import android.graphics.Bitmap;

import app.permission.AppUtils;
import app.filter.icon.FilterBitmapUtils;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import kotlin.jvm.internal.Intrinsics;
import photo.layout.collagemaker.activity.FrameEditActivity;
import photo.layout.collagemaker.bean.FilterItemBean;

public final class FrameFilterSource<T> implements ObservableOnSubscribe<Bitmap> {
    public final FilterItemBean filterItem;
    public final FrameEditActivity activity;

    public FrameFilterSource(FrameEditActivity frameEditActivity, FilterItemBean filterItemBean) {
        this.activity = frameEditActivity;
        this.filterItem = filterItemBean;
    }

    @Override
    public final void subscribe(ObservableEmitter<Bitmap> emitter) {
        Intrinsics.checkParameterIsNotNull(emitter, "it");
        FrameEditActivity frameEditActivity = this.activity;
        Bitmap bitmapFromPathOrUri = AppUtils.getBitmapFromPathOrUri(frameEditActivity.photoPath, frameEditActivity.photoIsUri);
        // If loading or filtering returns null, the subscriber gets no value and no error.
        if (bitmapFromPathOrUri != null) {
            Bitmap filteredBitmap = FilterBitmapUtils.changeFilter(bitmapFromPathOrUri, this.filterItem);
            if (filteredBitmap != null) {
                emitter.onNext(filteredBitmap);
            }
        }
    }
}
