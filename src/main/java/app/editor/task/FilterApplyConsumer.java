/*
 * Receives a filtered bitmap from the filter stream. It closes loading, replaces the filter view's
 * current GPU filter with a new GpuFilter, and shows the bitmap marked as not original.
 */
package app.editor.task;

import io.reactivex.functions.Consumer;
import android.graphics.Bitmap;

import app.gpu.filter.GpuFilter;

import photo.layout.collagemaker.module.editor.EditorView;

public class FilterApplyConsumer implements Consumer<Object> {
    public final EditorView editorView;

    public FilterApplyConsumer(EditorView editorView) {
        this.editorView = editorView;
    }

    @Override
    public void accept(Object result) throws Exception {
        Bitmap resultBitmap = (Bitmap) result;
        if (editorView.editListener != null) {
            editorView.editListener.closeLoading();
        }
        // The old filter is destroyed before it is replaced, so its GPU resources are released
        // rather than left behind.
        if (editorView.filterView.getFilter() != null) {
            editorView.filterView.getFilter().destroy();
        }
        // The reset happens even when the result is null, so a failed lookup leaves the previous
        // image under a fresh filter.
        editorView.filterView.setFilter(new GpuFilter());
        if (resultBitmap != null) {
            editorView.filterView.setImage(resultBitmap, true);
            editorView.filterView.setNotOrigin(true);
        }
    }
}
