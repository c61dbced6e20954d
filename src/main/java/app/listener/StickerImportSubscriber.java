/*
 * Imports a picture as a custom sticker for the frame editor when subscribed. It copies the source
 * into a new hidden path from StoragePaths, registers that copy with CustomStickerManager,
 * refreshes the sticker picker and then emits a bitmap decoded from the source. Nothing is emitted
 * when the copy does not exist afterwards or when decoding returns null.
 */
package app.listener;

import android.graphics.Bitmap;
import android.net.Uri;

import java.io.File;

import photo.layout.collagemaker.R;
import photo.layout.collagemaker.activity.FrameEditActivity;
import photo.layout.collagemaker.module.sticker.StickerSelectLayout;
import app.data.CustomStickerManager;
import app.file.FileUtils;
import app.permission.AppUtils;
import app.permission.StoragePaths;
import kotlin.jvm.internal.Intrinsics;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public final class StickerImportSubscriber<T> implements ObservableOnSubscribe<Bitmap> {
    public final FrameEditActivity activity;
    public final boolean fromUri;
    public final String sourcePath;

    @Override
    public final void subscribe(ObservableEmitter<Bitmap> emitter) {
        Intrinsics.checkParameterIsNotNull(emitter, "emitter");
        String saveStickerPath = StoragePaths.getNewHidePicturePath();
        // fromUri decides how sourcePath is read: it is either parsed as a Uri or used as a plain
        // file path.
        if (this.fromUri) {
            AppUtils.copyFileTo(Uri.parse(this.sourcePath), saveStickerPath);
        } else {
            FileUtils fileUtils = FileUtils.INSTANCE;
            String sourcePath = this.sourcePath;
            Intrinsics.checkExpressionValueIsNotNull(saveStickerPath, "saveStickerPath");
            fileUtils.copyFileTo(sourcePath, saveStickerPath);
        }

        File stickerFile = new File(saveStickerPath);
        // The only success check is whether the copied file exists. If the copy failed,
        // registration, the refresh and the emission are all skipped.
        if (stickerFile.exists()) {
            CustomStickerManager.getInstance().addCustomSticker(saveStickerPath);
            ((StickerSelectLayout)this.activity._$_findCachedViewById(R.id.llFrameStickers)).refreshCustomStickers();
            // The emitted bitmap is decoded from the original source, not from the saved copy.
            Bitmap bitmap = AppUtils.getBitmapFromPathOrUri(this.sourcePath, this.fromUri);
            if (bitmap != null) {
                emitter.onNext(bitmap);
            }
        }

    }

    public StickerImportSubscriber(FrameEditActivity activity, boolean fromUri, String sourcePath) {
        this.activity = activity;
        this.fromUri = fromUri;
        this.sourcePath = sourcePath;
    }
}
