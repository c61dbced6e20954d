/*
 * RxJava consumer that applies a received frame description to the PhotoMirrorActivity's mirror
 * view. Received values are cast to FrameDrawItemBean, so the upstream must emit that type.
 */
package app.listener;

import io.reactivex.functions.Consumer;
import photo.layout.collagemaker.activity.PhotoMirrorActivity;
import photo.layout.collagemaker.bean.FrameDrawItemBean;
import photo.layout.collagemaker.module.mirror.MirrorView;

public final class PhotoMirrorFrameConsumer<T> implements Consumer {
    public final PhotoMirrorActivity activity;

    public PhotoMirrorFrameConsumer(PhotoMirrorActivity photoMirrorActivity) {
        this.activity = photoMirrorActivity;
    }

    @Override
    public void accept(Object o) {
        FrameDrawItemBean frameDrawItemBean = (FrameDrawItemBean) o;
        if (frameDrawItemBean != null) {
            // Both a null frame and a mirror view that is not set yet leave the current frame
            // unchanged.
            MirrorView mirrorView = this.activity.mirrorView;
            if (mirrorView != null) {
                mirrorView.setFrame(frameDrawItemBean);
            }
        }
    }
}
