/*
 * Fills in the images of a frame bean and then emits it: each draw item with an image path gets
 * its bitmap loaded from assets, and the same bean instance is emitted once.
 */
package app.listener;

import app.permission.AppUtils;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import kotlin.jvm.internal.Intrinsics;
import photo.layout.collagemaker.bean.FrameDrawItemBean;

public final class FrameDrawItemSource<T> implements ObservableOnSubscribe<FrameDrawItemBean> {
    public final FrameDrawItemBean bean;

    public FrameDrawItemSource(FrameDrawItemBean frameDrawItemBean) {
        this.bean = frameDrawItemBean;
    }

    @Override
    public final void subscribe(ObservableEmitter<FrameDrawItemBean> emitter) {
        if (emitter != null) {
            for (FrameDrawItemBean.FrameDrawItemInfo frameDrawItemInfo : this.bean.getDrawItemInfos()) {
                Intrinsics.checkExpressionValueIsNotNull(frameDrawItemInfo, "drawItemInfo");
                // Items without a path keep whatever bitmap they had; the bean is changed in
                // place, so any other holder of it sees the loaded bitmaps.
                if (frameDrawItemInfo.getImagePath() != null) {
                    frameDrawItemInfo.setImageBitmap(AppUtils.getBitmapFromAsset(frameDrawItemInfo.getImagePath()));
                }
            }
            emitter.onNext(this.bean);
            return;
        }
        throw new NullPointerException("it");
    }
}
