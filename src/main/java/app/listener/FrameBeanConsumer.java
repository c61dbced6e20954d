/*
 * Receives a frame bean from a stream and hands it to the photo editor's EditorView, which is
 * looked up by id on each call.
 */
package app.listener;

import io.reactivex.functions.Consumer;
import photo.layout.collagemaker.R;
import photo.layout.collagemaker.activity.PhotoEditActivity;
import photo.layout.collagemaker.bean.FrameDrawItemBean;
import photo.layout.collagemaker.module.editor.EditorView;

public final class FrameBeanConsumer<T> implements Consumer<FrameDrawItemBean> {
    public final PhotoEditActivity activity;

    public FrameBeanConsumer(PhotoEditActivity photoEditActivity) {
        this.activity = photoEditActivity;
    }

    @Override
    public void accept(FrameDrawItemBean frameDrawItemBean) {
        // A null bean or a missing editor view is ignored, leaving the current frame in place.
        if (frameDrawItemBean != null) {
            EditorView editorView = (EditorView) this.activity._$_findCachedViewById(R.id.evPhoto);
            if (editorView != null) {
                editorView.setFrame(frameDrawItemBean);
            }
        }
    }
}
