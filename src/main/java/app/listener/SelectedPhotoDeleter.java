package app.listener;

import android.net.Uri;

import app.file.FileUtils;
import app.permission.AppUtils;
import photo.layout.collagemaker.activity.AlbumActivity;
import photo.layout.collagemaker.bean.album.AlbumHistoryPhotoBean;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

/**
 * Deletes every selected photo (file or media store row), then emits TRUE if all were deleted, else FALSE.
 */
public final class SelectedPhotoDeleter<T> implements ObservableOnSubscribe<Boolean> {
    public final AlbumActivity activity;

    public SelectedPhotoDeleter(AlbumActivity albumActivity) {
        this.activity = albumActivity;
    }

    @Override
    public final void subscribe(ObservableEmitter<Boolean> it) {
        // A photo that fails to delete doesn't stop the remaining deletions. FALSE is emitted
        // if any deletion failed, so the subscriber can tell partial failure from success.
        boolean allDeleted = true;
        try {
            for (AlbumHistoryPhotoBean albumHistoryPhotoBean : activity.photos) {
                if (albumHistoryPhotoBean.isSelected()) {
                    String path = albumHistoryPhotoBean.getPath();
                    // From Android 10 the photo is a media store row: deleting the row deletes its file.
                    if (albumHistoryPhotoBean.isUri()) {
                        try {
                            activity.getContentResolver().delete(Uri.parse(path), null, null);
                        } catch (Exception e) {
                            allDeleted = false;
                        }
                        continue;
                    }
                    try {
                        FileUtils.INSTANCE.deleteFile(path);
                    } catch (Exception e) {
                        allDeleted = false;
                    }
                    // Only non-null paths are rescanned.
                    if (path != null) {
                        // Let the media store forget the deleted file; failures are ignored
                        try {
                            AppUtils.scanFile(path);
                        } catch (Exception e) {
                        }
                    }
                }
            }
        } catch (Exception e) {
            allDeleted = false;
        }
        it.onNext(allDeleted);
    }
}
