/*
 * Rx Consumer that applies each emitted FrameDrawItemBean to the collage view of a
 * PhotoCollageActivity. The collage view is read at accept time. A null item or a missing view is
 * ignored silently, so nothing reaches the stream's error path.
 */
package app.listener;

import io.reactivex.functions.Consumer;
import photo.layout.collagemaker.activity.PhotoCollageActivity;
import photo.layout.collagemaker.bean.FrameDrawItemBean;
import photo.layout.collagemaker.module.collage.CollageView;

public final class FrameSetter<T> implements Consumer<FrameDrawItemBean> {
    public final PhotoCollageActivity activity;

    public FrameSetter(PhotoCollageActivity photoCollageActivity) {
        this.activity = photoCollageActivity;
    }

    @Override
    public final void accept(FrameDrawItemBean frameDrawItemBean) {
        if (frameDrawItemBean != null) {
            CollageView collageView = this.activity.collageView;
            if (collageView != null) {
                collageView.setFrame(frameDrawItemBean);
            }
        }
    }
}
