/*
 * Observable source that saves a picked picture as a custom sticker for the poster editor and
 * emits its bitmap. It copies the picture to a newly generated path, from a content URI or a file
 * path depending on fromUri. It then registers that copy with the custom sticker manager,
 * refreshes the sticker panel, and decodes the bitmap from the original source. If the copy does
 * not exist afterwards, nothing is registered or emitted.
 */
package app.listener;

import android.graphics.Bitmap;
import android.net.Uri;

import java.io.File;

import app.data.CustomStickerManager;
import app.file.FileUtils;
import app.permission.AppUtils;
import app.permission.StoragePaths;
import kotlin.jvm.internal.Intrinsics;
import photo.layout.collagemaker.R;
import photo.layout.collagemaker.activity.PosterEditActivity;
import photo.layout.collagemaker.module.sticker.StickerSelectLayout;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public final class HidePictureSaveSource<T> implements ObservableOnSubscribe<Bitmap> {
    public final PosterEditActivity activity;
    public final boolean fromUri;
    public final String picturePath;

    public HidePictureSaveSource(PosterEditActivity posterEditActivity, String picturePath, boolean fromUri) {
        this.activity = posterEditActivity;
        this.picturePath = picturePath;
        this.fromUri = fromUri;
    }

    @Override // ObservableOnSubscribe
    public final void subscribe(ObservableEmitter<Bitmap> emitter) {
        if (emitter != null) {
            String newHidePicturePath = StoragePaths.getNewHidePicturePath();
            FileUtils fileUtils = FileUtils.INSTANCE;
            String str = this.picturePath;
            Intrinsics.checkExpressionValueIsNotNull(newHidePicturePath, "saveStickerPath");
            // The same flag chooses how the picture is read in both places: a parsed URI when
            // true, a plain file path when false.
            if (this.fromUri) {
                AppUtils.copyFileTo(Uri.parse(str), newHidePicturePath);
            } else {
                fileUtils.copyFileTo(str, newHidePicturePath);
            }
            // This existence check gates every later step, so a copy that produced no file leaves
            // the sticker list and panel unchanged.
            if (new File(newHidePicturePath).exists()) {
                CustomStickerManager.getInstance().addCustomSticker(newHidePicturePath);
                ((StickerSelectLayout) this.activity.findViewById(R.id.lyLayerSticker)).refreshCustomStickers();
                Bitmap bitmap;
                // The emitted bitmap is decoded from the original picture, not the saved copy. A
                // null decode emits nothing, while the sticker stays registered.
                if (this.fromUri) {
                    bitmap = AppUtils.getBitmapFromUri(Uri.parse(this.picturePath));
                } else {
                    bitmap = AppUtils.decodeBitmapFromFile(this.picturePath);
                }
                if (bitmap != null) {
                    emitter.onNext(bitmap);
                }
                return;
            }
            return;
        }
        // A null emitter throws NullPointerException before any file is copied.
        throw new NullPointerException("emitter");
    }
}
