/*
 * Fetches the photo frame packages for one package name and then starts a frame download for each
 * returned package. download builds a one-off PhotoFramePackageCallback that captures its
 * arguments; PhotoFrameManager.fetchPackages delivers the list to it, the list is saved in the
 * PhotoFramePackageManager, and each entry's name, frame path and hash go to downloadPhotoFrame
 * with the given DownloadExistFailCallback. getInstance supplies a shared, lazily created
 * instance.
 */
package app.server.download;

import android.text.TextUtils;
import app.data.PhotoFramePackageManager;
import e.a.a.h.d0.callbacks.DownloadExistFailCallback;
import e.a.a.h.d0.callbacks.PhotoFramePackageCallback;
import java.util.List;
import photo.layout.collagemaker.module.server.response.ResponsePhotoFramePackage;

public class PhotoFrameDownloader {

    public static PhotoFrameDownloader instance;

    public PhotoFrameDownloader() {
    }

    /**
     * Creates the instance on the first call; because the method is synchronized, later callers
     * get that same object.
     */
    public static synchronized PhotoFrameDownloader getInstance() {
        if (instance == null) {
            synchronized (PhotoFrameDownloader.class) {
                if (instance == null) {
                    instance = new PhotoFrameDownloader();
                }
            }
        }
        return instance;
    }

    public final void download(boolean onlyFrameAble, PhotoFrameManager PhotoFrameManager
            , PhotoFramePackageManager PhotoFramePackageManager
            , String pgName, DownloadExistFailCallback callback) {
        // With a null package manager, or a pgName that is null or empty, nothing is requested and
        // the callback is never called.
        if (PhotoFramePackageManager != null) {
            try {
                PhotoFramePackageCallback PhotoFramePackageCallback
                        = new PhotoFramePackageCallback() {

                    @Override
                    public void onSuccess(List<ResponsePhotoFramePackage> list) {
                        // A null or empty list leaves the stored packages unchanged.
                        if (list == null || list.size() == 0) {
                            return;
                        }
                        PhotoFramePackageManager.setPhotoFramePackages(list);
                        for (ResponsePhotoFramePackage rpfp : list) {
                            // When onlyFrameAble is true, entries whose isFrameAble is false are
                            // skipped; otherwise every entry is downloaded.
                            if (onlyFrameAble) {
                                if (rpfp.isFrameAble()) {
                                    PhotoFrameManager.downloadPhotoFrame(rpfp.getPgName()
                                            , rpfp.getFramePath(), rpfp.getPhotoFrameHash()
                                            , false, callback);
                                }
                            } else {
                                PhotoFrameManager
                                        .downloadPhotoFrame(rpfp.getPgName(), rpfp.getFramePath()
                                                , rpfp.getPhotoFrameHash(), false, callback);
                            }
                        }
                    }

                    // A failed fetch is dropped without notice.
                    @Override
                    public void onFail() {

                    }
                };
                if (!TextUtils.isEmpty(pgName)) {
                    PhotoFrameManager.fetchPackages(0, pgName, PhotoFramePackageCallback);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


}
