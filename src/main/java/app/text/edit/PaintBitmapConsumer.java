/*
 * Passes each emitted Bitmap to onChangePaintBitmap on the listener of the ResourceHost's layout;
 * the listener is called without a null check, so it must be set before any emission arrives.
 */
package app.text.edit;

import android.graphics.Bitmap;

import photo.layout.collagemaker.module.text.TextSettingLayout;
import io.reactivex.functions.Consumer;

public class PaintBitmapConsumer implements Consumer<Object> {

    public final TextSettingLayout.ResourceHost owner;

    public PaintBitmapConsumer(TextSettingLayout.ResourceHost owner) {
        this.owner = owner;
    }

    @Override
    public void accept(Object o) throws Exception {
        // Emissions must be Bitmaps, or this cast throws.
        Bitmap bitmap = (Bitmap) o;
        owner.layout.listener.onChangePaintBitmap(bitmap);
    }

}
