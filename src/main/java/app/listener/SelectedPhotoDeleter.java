package app.listener;

import android.net.Uri;

import app.file.FileUtils;
import app.permission.AppUtils;
import photo.layout.collagemaker.activity.AlbumActivity;
import photo.layout.collagemaker.bean.album.AlbumHistoryPhotoBean;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

/**
 * Deletes every selected photo (file or media store row), then emits TRUE.
 */
public final class SelectedPhotoDeleter<T> implements ObservableOnSubscribe<Boolean> {
    public final AlbumActivity activity;

    public SelectedPhotoDeleter(AlbumActivity albumActivity) {
        this.activity = albumActivity;
    }

    @Override
    public final void subscribe(ObservableEmitter<Boolean> it) {
        // The first exception stops the remaining deletions. TRUE is still emitted, so the
        // subscriber can't tell partial failure from success.
        try {
            for (AlbumHistoryPhotoBean albumHistoryPhotoBean : activity.photos) {
                if (albumHistoryPhotoBean.isSelected()) {
                    String path = albumHistoryPhotoBean.getPath();
                    // From Android 10 the photo is a media store row: deleting the row deletes its file.
                    if (albumHistoryPhotoBean.isUri()) {
                        activity.getContentResolver().delete(Uri.parse(path), null, null);
                        continue;
                    }
                    FileUtils.INSTANCE.deleteFile(path);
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
        }
        it.onNext(Boolean.TRUE);
    }
}
