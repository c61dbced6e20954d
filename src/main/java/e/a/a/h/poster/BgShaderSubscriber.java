/*
 * Builds a blurred, repeating shader from the poster view's background bitmap inside an RxJava
 * Observable. It installs the shader on the view's background paint and emits true, so a consumer
 * can redraw.
 */
package e.a.a.h.poster;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Shader;

import app.blur.BlurProcessor;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import photo.layout.collagemaker.module.poster.PosterBgView;

public class BgShaderSubscriber implements ObservableOnSubscribe<Boolean> {

    public final PosterBgView bgView;
    public final int filterLevel;

    public BgShaderSubscriber(PosterBgView view, int level) {
        this.bgView = view;
        this.filterLevel = level;
    }

    @Override
    public void subscribe(ObservableEmitter<Boolean> emitter) throws Exception {
        try {
            Bitmap bitmap = this.bgView.bgBitmap;
            // If there is no background bitmap, or the copy fails or is recycled, nothing is
            // emitted.
            if (bitmap != null) {
                // The blur works on copies, so the view's own bitmap is never passed to
                // BlurProcessor.
                bitmap = bitmap.copy(bitmap.getConfig(), true);
                if (bitmap != null && !bitmap.isRecycled()) {
                    bitmap = BlurProcessor.process(bitmap.copy(bitmap.getConfig(), true), this.filterLevel);
                    BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
                    bgView.bgPaint.setShader(shader);
                    emitter.onNext(true);
                }
            }

        } catch (Exception e) {
            // Errors are only printed; the observable then emits nothing and does not signal an
            // error.
            e.printStackTrace();
        }
    }
}
