/*
 * Decodes the bitmap of one text image bean when subscribed and emits it once, with no onComplete.
 * Drawable beans decode from resources through the host layout; others decode from their image
 * path.
 */
package app.text.edit;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import app.permission.AppUtils;
import photo.layout.collagemaker.bean.TextImageBean;
import photo.layout.collagemaker.module.text.TextSettingLayout.ResourceHost;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public class TextImageBitmapLoader implements ObservableOnSubscribe<Bitmap> {
    public final ResourceHost host;
    public final TextImageBean bean;

    @Override
    public void subscribe(ObservableEmitter<Bitmap> emitter) throws Exception {
        Bitmap bitmap;
        if (bean.getType() == TextImageBean.TYPE_DRAWABLE) {
            bitmap = BitmapFactory.decodeResource(host.layout.getResources(), bean.getImageResId());
        } else {
            bitmap = AppUtils.decodeBitmapFromFile(bean.getImagePath());
        }
        // A failed decode gives null, which RxJava 2's emitter turns into a NullPointerException
        // error instead of a value.
        emitter.onNext(bitmap);
    }

    public TextImageBitmapLoader(ResourceHost host, TextImageBean bean) {
        this.host = host;
        this.bean = bean;
    }
}
