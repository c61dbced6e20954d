/*
 * Fills in the bitmap of every draw item in a frame bean that has an image path. It then emits
 * that same bean once, now holding the loaded bitmaps.
 */
package app.listener;

import photo.layout.collagemaker.bean.FrameDrawItemBean;
import app.permission.AppUtils;
import kotlin.jvm.internal.Intrinsics;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public final class FrameDrawItemLoader<T> implements ObservableOnSubscribe<FrameDrawItemBean> {
    public final FrameDrawItemBean bean;

    @Override
    public final void subscribe(ObservableEmitter<FrameDrawItemBean> it) {
        Intrinsics.checkParameterIsNotNull(it, "it");

        for (FrameDrawItemBean.FrameDrawItemInfo drawItemInfo : this.bean.getDrawItemInfos()) {
            Intrinsics.checkExpressionValueIsNotNull(drawItemInfo, "drawItemInfo");
            // Items without an image path keep their current bitmap. An item with a path is given
            // whatever getBitmapFromAsset returns, null included.
            if (drawItemInfo.getImagePath() != null) {
                drawItemInfo.setImageBitmap(AppUtils.getBitmapFromAsset(drawItemInfo.getImagePath()));
            }
        }

        it.onNext(this.bean);
    }

    public FrameDrawItemLoader(FrameDrawItemBean bean) {
        this.bean = bean;
    }
}
