/*
 * Loads a bitmap, from a content Uri or from a file path, and emits it scaled to fit the blend
 * area of the photo blender screen with its aspect ratio kept. The blend area must already be laid
 * out, since its width and height set the target size. Nothing is emitted when decoding or scaling
 * returns null.
 */
package app.listener;

import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.RelativeLayout;

import app.permission.AppUtils;
import photo.layout.collagemaker.R;
import photo.layout.collagemaker.activity.PhotoBlenderActivity;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public final class BlendBitmapLoader<T> implements ObservableOnSubscribe<Bitmap> {
    public final PhotoBlenderActivity activity;
    public final boolean fromUri;
    public final String source;

    public BlendBitmapLoader(PhotoBlenderActivity photoBlenderActivity, boolean fromUri, String source) {
        this.activity = photoBlenderActivity;
        this.fromUri = fromUri;
        this.source = source;
    }

    @Override
    public final void subscribe(ObservableEmitter<Bitmap> emitter) {
        // source is parsed as a Uri only when fromUri is true. Otherwise it is read as a file
        // path.
        Bitmap bitmap = fromUri ? AppUtils.getBitmapFromUri(Uri.parse(source)) : AppUtils.decodeBitmapFromFile(source);
        if (bitmap != null) {
            RelativeLayout rlBlendArea = (RelativeLayout) activity._$_findCachedViewById(R.id.rlBlendArea);
            int areaWidth = rlBlendArea.getWidth();
            int areaHeight = rlBlendArea.getHeight();
            int imageWidth = bitmap.getWidth();
            int imageHeight = bitmap.getHeight();
            // Fit the image into the blend area, keeping its aspect ratio
            if (imageWidth < imageHeight) {
                // Portrait case: scale to the area height first. Area 1000x800 and image 600x900
                // give width 600*800/900 = 533 by integer division.
                imageWidth = imageWidth * areaHeight / imageHeight;
                int availableWidth = areaWidth;
                if (imageWidth > availableWidth) {
                    // The width still overflows, so width is clamped and height shrunk to match.
                    // Area 400x800 and image 600x900: width 533 > 400, height 400*800/533 = 600,
                    // result 400x600.
                    areaHeight = availableWidth * areaHeight / imageWidth;
                    areaWidth = availableWidth;
                } else {
                    areaWidth = imageWidth;
                }
            } else {
                // Landscape or square case: scale to the area width first. Area 1000x800 and image
                // 1200x600 give height 600*1000/1200 = 500, result 1000x500.
                imageHeight = imageHeight * areaWidth / imageWidth;
                int availableHeight = areaHeight;
                if (imageHeight > availableHeight) {
                    // The height overflows, so width shrinks and the area height is kept. Area
                    // 1000x400 and image 1200x900: height 750 > 400, width 400*1000/750 = 533,
                    // result 533x400.
                    areaWidth = availableHeight * areaWidth / imageHeight;
                } else {
                    areaHeight = imageHeight;
                }
            }
            // areaWidth and areaHeight now hold the fitted size, not the blend area's size.
            bitmap = Bitmap.createScaledBitmap(bitmap, areaWidth, areaHeight, true);
            if (bitmap != null) {
                emitter.onNext(bitmap);
            }
        }
    }
}
