package photo.layout.collagemaker.activity;

import android.os.Build;
import android.text.TextUtils;

import app.permission.StoragePaths;
import app.media.MediaAlbumLoader;

import f0.a.e_2;
import f0.a.f;

import app.util.collection.i;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import photo.layout.collagemaker.bean.album.AlbumBean;
import photo.layout.collagemaker.bean.album.AlbumHistoryPhotoBean;
import photo.layout.collagemaker.bean.album.AlbumThumbnailBean;

/**
 * Fills the list held in photoRef with saved photos and emits it once, sorted by path in
 * descending order.
 */
public final class AlbumPhotoSource<T> implements f {
    public final i photoRef;

    @Override
    public final void subscribe(e_2 it) {
        // Any exception is swallowed. Whatever was collected up to that point, possibly nothing,
        // is still emitted.
        try {
            // Below Android Q the saved images are read from the save directory, from Q on from the media store album.
            if(Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                File file = new File(StoragePaths.getNewSaveDirPathBelowQ());
                if (file.exists()) {
                    File[] files = file.listFiles();
                    // listFiles returns null when the path is not a directory or cannot be read.
                    if (files != null && files.length > 0) {
                        for (File child : files) {
                            String path = child.getPath();
                            // Only the suffix is compared, case-insensitively, with no dot
                            // required. For example "IMG_1.JPG" matches.
                            if (endsWithIgnoreCase(path, "jpg")
                                    || endsWithIgnoreCase(path, "png")
                                    || endsWithIgnoreCase(path, "jpeg")) {
                                AlbumHistoryPhotoBean bean = new AlbumHistoryPhotoBean();
                                bean.setPath(path);
                                ((ArrayList)this.photoRef.a).add(bean);
                            }
                        }
                    }
                }
            } else {
                List<AlbumBean> albums = MediaAlbumLoader.loadAlbumsList();
                if (albums.size() > 0) {
                    AlbumBean album = null;
                    for (AlbumBean candidate : albums) {
                        // Only the first album named exactly "PhotoCollage" is used.
                        if ("PhotoCollage".equals(candidate.getName())) {
                            album = candidate;
                            break;
                        }
                    }

                    if (album != null) {
                        String bucketId = album.getBucketId();
                        if (!TextUtils.isEmpty(bucketId)) {
                            List<AlbumThumbnailBean> thumbnails = MediaAlbumLoader.loadPhotosFromBucket(bucketId);
                            if (thumbnails.size() > 0) {
                                for (AlbumThumbnailBean thumbnail : thumbnails) {
                                    AlbumHistoryPhotoBean photo = new AlbumHistoryPhotoBean();
                                    // On this path the bean holds a content URI string rather than
                                    // a file path, and setUri(true) marks it as such.
                                    photo.setPath(String.valueOf(thumbnail.getUri()));
                                    photo.setUri(true);
                                    ((ArrayList)this.photoRef.a).add(photo);
                                }
                            }
                        }
                    }
                }
            }

            // Both file paths and URI strings are sorted as plain strings, in descending order.
            Collections.sort((ArrayList)this.photoRef.a, PathComparator.INSTANCE);
        } catch (Exception ignored) {
        }

        ((f0.a.p.e.b.b.a)it).onNext((ArrayList)this.photoRef.a);
    }

    private static boolean endsWithIgnoreCase(String text, String suffix) {
        // When suffix is longer than text the offset is negative, and regionMatches returns false
        // instead of throwing.
        return text.regionMatches(true, text.length() - suffix.length(), suffix, 0, suffix.length());
    }

    public AlbumPhotoSource(i photoRef) {
        this.photoRef = photoRef;
    }
}
