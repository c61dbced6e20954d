/*
 * Serves as an RxJava source that applies a lookup filter to the source bitmap via
 * FilterBitmapUtils and emits the single resulting bitmap, for consumers such as
 * FilterApplyConsumer.
 */
package app.editor.task;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import android.graphics.Bitmap;

import app.filter.icon.FilterBitmapUtils;

import photo.layout.collagemaker.bean.FilterItemBean;
import photo.layout.collagemaker.module.editor.EditorView;

public class FilterLookupSubscriber implements ObservableOnSubscribe<Bitmap> {
    public final FilterItemBean filterItem;
    public final Bitmap sourceBitmap;

    public FilterLookupSubscriber(
            EditorView editorView, FilterItemBean filterItem, Bitmap sourceBitmap) {
        this.filterItem = filterItem;
        this.sourceBitmap = sourceBitmap;
    }

    @Override
    public void subscribe(ObservableEmitter<Bitmap> emitter) throws Exception {
        // The work runs inside subscribe, so it executes on whichever scheduler the Observable is
        // subscribed on.
        Bitmap filteredBitmap = FilterBitmapUtils.getLookupFilterBitmap(filterItem, sourceBitmap);
        emitter.onNext(filteredBitmap);
    }
}
