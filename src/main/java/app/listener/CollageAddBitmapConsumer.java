/*
 * Takes a bitmap from an RxJava stream and adds it to the collage view, together with the photo's
 * URI string parsed into a Uri, so each added image is paired with its source.
 */
package app.listener;

import android.graphics.Bitmap;
import android.net.Uri;

import photo.layout.collagemaker.activity.PhotoCollageActivity;
import photo.layout.collagemaker.module.collage.CollageView;
import io.reactivex.functions.Consumer;

public final class CollageAddBitmapConsumer<T> implements Consumer {
    public final PhotoCollageActivity activity;
    public final String photoUri;

    public CollageAddBitmapConsumer(PhotoCollageActivity photoCollageActivity, String photoUri) {
        this.activity = photoCollageActivity;
        this.photoUri = photoUri;
    }

    @Override
    public void accept(Object item) {
        Bitmap bitmap = (Bitmap) item;
        CollageView collageView = activity.collageView;
        // If the activity's collage view is not set yet, the bitmap is dropped without error.
        if (collageView != null) {
            collageView.addBitmap(bitmap, Uri.parse(this.photoUri));
        }
    }
}
