/*
 * Serves as the source of an Observable that fills in the bitmaps for a frame's draw items and
 * then emits that same bean once. Each item with an image path gets a bitmap loaded from assets,
 * and items with a null path are left without one. The emitter is not completed here, so
 * subscribers see one onNext and no completion.
 */
package app.listener;

import app.permission.AppUtils;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import kotlin.jvm.internal.Intrinsics;
import photo.layout.collagemaker.bean.FrameDrawItemBean;

public final class FrameDrawLoader<T> implements ObservableOnSubscribe<FrameDrawItemBean> {
    public final FrameDrawItemBean bean;

    public FrameDrawLoader(FrameDrawItemBean frameDrawItemBean) {
        this.bean = frameDrawItemBean;
    }

    @Override
    public final void subscribe(ObservableEmitter<FrameDrawItemBean> it) {
        Intrinsics.checkParameterIsNotNull(it, "it");
        for (FrameDrawItemBean.FrameDrawItemInfo drawItemInfo : this.bean.getDrawItemInfos()) {
            Intrinsics.checkExpressionValueIsNotNull(drawItemInfo, "drawItemInfo");
            if (drawItemInfo.getImagePath() != null) {
                drawItemInfo.setImageBitmap(AppUtils.getBitmapFromAsset(drawItemInfo.getImagePath()));
            }
        }
        FrameDrawItemBean frameDrawItemBean = this.bean;
        it.onNext(frameDrawItemBean);
    }
}
