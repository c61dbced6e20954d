/*
 * Imports a user-chosen image as a custom sticker for the banner activity and emits its bitmap. On
 * subscribe it copies the source, either a URI string or a file path as fromUri says, to a new
 * hidden picture path. It registers that copy with the custom sticker manager and refreshes the
 * sticker picker. It then decodes the original source, not the copy, and emits it.
 */
package app.listener;

import android.graphics.Bitmap;
import android.net.Uri;

import java.io.File;

import app.data.CustomStickerManager;
import app.file.FileUtils;
import app.permission.AppUtils;
import app.permission.StoragePaths;
import photo.layout.collagemaker.R;
import photo.layout.collagemaker.activity.BannerActivity;
import photo.layout.collagemaker.module.sticker.StickerSelectLayout;
import kotlin.jvm.internal.Intrinsics;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public final class StickerFromFileSubscriber<T> implements ObservableOnSubscribe<Bitmap> {
    public final BannerActivity activity;
    public final boolean fromUri;
    public final String path;

    public StickerFromFileSubscriber(BannerActivity bannerActivity, boolean fromUri, String path) {
        this.activity = bannerActivity;
        this.fromUri = fromUri;
        this.path = path;
    }

    @Override // ObservableOnSubscribe
    public final void subscribe(ObservableEmitter<Bitmap> emitter) {
        Bitmap bitmapFromUri;
        if (emitter == null) {
            throw new NullPointerException("emitter");
        }
        // The destination path is fetched on each subscription, before the copy is made.
        String newHidePicturePath = StoragePaths.getNewHidePicturePath();
        if (this.fromUri) {
            AppUtils.copyFileTo(Uri.parse(this.path), newHidePicturePath);
        } else {
            FileUtils fileUtils = FileUtils.INSTANCE;
            String str = this.path;
            Intrinsics.checkExpressionValueIsNotNull(newHidePicturePath, "saveStickerPath");
            fileUtils.copyFileTo(str, newHidePicturePath);
        }
        // The copy's existence is the only success test. If the copy failed, nothing is
        // registered, refreshed or emitted.
        if (new File(newHidePicturePath).exists()) {
            CustomStickerManager.getInstance().addCustomSticker(newHidePicturePath);
            ((StickerSelectLayout) this.activity._$_findCachedViewById(R.id.llLayerSticker)).refreshCustomStickers();
            // Decoding reads this.path again and makes the same URI-or-file choice as the copy
            // step.
            if (this.fromUri) {
                bitmapFromUri = AppUtils.getBitmapFromUri(Uri.parse(this.path));
            } else {
                bitmapFromUri = AppUtils.decodeBitmapFromFile(this.path);
            }
            // A null decode emits nothing, even though the sticker has already been registered and
            // the picker refreshed.
            if (bitmapFromUri != null) {
                emitter.onNext(bitmapFromUri);
            }
        }
    }
}
