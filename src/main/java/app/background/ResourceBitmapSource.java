/*
 * Decodes an app resource into a bitmap on subscription and emits it once, without completing.
 */
package app.background;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import photo.layout.collagemaker.AppApplication;
import photo.layout.collagemaker.module.background.BackgroundSelectLayout;

public class ResourceBitmapSource implements io.reactivex.ObservableOnSubscribe<Bitmap> {
    public final int resourceId;

    public ResourceBitmapSource(BackgroundSelectLayout layout, int resourceId) {
        this.resourceId = resourceId;
    }

    @Override
    public void subscribe(io.reactivex.ObservableEmitter<Bitmap> e) throws Exception {
        AppApplication application = AppApplication.instance;
        // Resources come from the static application context, so that context must already be set
        // when a subscriber arrives. Decoding runs on whatever scheduler the subscription uses.
        Bitmap bitmap = BitmapFactory.decodeResource(AppApplication.appContext.getResources(), this.resourceId);
        e.onNext(bitmap);
    }
}
