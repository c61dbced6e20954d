/*
 * Collects the app's saved photos and emits them as one list, for AlbumActivity.loadPhotos. Below
 * Android Q it scans the save directory for image files and sorts them with PathComparator. From Q
 * on it reads the "PhotoCollage" media store album and stores each photo's uri string. Results go
 * into a list owned by the caller's Ref. An exception stops the gathering, but the partial list is
 * still emitted.
 */
package photo.layout.collagemaker.activity;

import android.os.Build;
import android.text.TextUtils;

import app.permission.StoragePaths;
import app.media.MediaAlbumLoader;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import kotlin.jvm.internal.Ref;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import photo.layout.collagemaker.bean.album.AlbumBean;
import photo.layout.collagemaker.bean.album.AlbumHistoryPhotoBean;
import photo.layout.collagemaker.bean.album.AlbumThumbnailBean;

public final class AlbumPhotoSource<T> implements ObservableOnSubscribe<ArrayList<AlbumHistoryPhotoBean>> {
    /**
     * Shared with the caller; each subscription appends to this list without clearing it.
     */
    public final Ref.ObjectRef<ArrayList<AlbumHistoryPhotoBean>> photoRef;

    @Override
    public final void subscribe(ObservableEmitter<ArrayList<AlbumHistoryPhotoBean>> it) {
        try {
            // Below Android Q the saved images are read from the save directory, from Q on from the media store album.
            if(Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                File file = new File(StoragePaths.getNewSaveDirPathBelowQ());
                if (file.exists()) {
                    File[] files = file.listFiles();
                    if (files != null && files.length > 0) {
                        for (File child : files) {
                            String path = child.getPath();
                            // Only the end of the path is checked, ignoring case, so "IMG.JPG" and
                            // "a.Png" both match.
                            if (endsWithIgnoreCase(path, "jpg")
                                    || endsWithIgnoreCase(path, "png")
                                    || endsWithIgnoreCase(path, "jpeg")) {
                                AlbumHistoryPhotoBean bean = new AlbumHistoryPhotoBean();
                                bean.setPath(path);
                                this.photoRef.element.add(bean);
                            }
                        }
                    }
                }
            } else {
                List<AlbumBean> albums = MediaAlbumLoader.INSTANCE.loadAlbumsList();
                if (albums.size() > 0) {
                    AlbumBean album = null;
                    for (AlbumBean candidate : albums) {
                        // Only the first album whose name equals "PhotoCollage" exactly is used.
                        if ("PhotoCollage".equals(candidate.getName())) {
                            album = candidate;
                            break;
                        }
                    }

                    if (album != null) {
                        String bucketId = album.getBucketId();
                        // An album with an empty or null bucket id yields no photos.
                        if (!TextUtils.isEmpty(bucketId)) {
                            List<AlbumThumbnailBean> thumbnails = MediaAlbumLoader.INSTANCE.loadPhotosFromBucket(bucketId);
                            if (thumbnails.size() > 0) {
                                for (AlbumThumbnailBean thumbnail : thumbnails) {
                                    AlbumHistoryPhotoBean photo = new AlbumHistoryPhotoBean();
                                    photo.setPath(String.valueOf(thumbnail.getUri()));
                                    // Flags the stored path as a uri string rather than a file
                                    // path.
                                    photo.setUri(true);
                                    this.photoRef.element.add(photo);
                                }
                            }
                        }
                    }
                }
            }

            // The saved file names are timestamps, so sorting them as plain strings in descending
            // order puts the newest first; the media store rows already come newest first (uri
            // strings do not sort by age: ".../9" > ".../10").
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q)
            Collections.sort(this.photoRef.element, PathComparator.INSTANCE);
        } catch (Exception ignored) {
        }

        // This call sits after the try block, so it runs even when gathering failed partway.
        it.onNext(this.photoRef.element);
    }

    /**
     * Compares the last suffix.length() characters of text with suffix, ignoring case. For
     * "a/B.JPG" and "jpg" the offset is 4, and "JPG" matches. When text is shorter than suffix,
     * the offset is negative and regionMatches returns false.
     */
    private static boolean endsWithIgnoreCase(String text, String suffix) {
        return text.regionMatches(true, text.length() - suffix.length(), suffix, 0, suffix.length());
    }

    public AlbumPhotoSource(Ref.ObjectRef<ArrayList<AlbumHistoryPhotoBean>> photoRef) {
        this.photoRef = photoRef;
    }
}
