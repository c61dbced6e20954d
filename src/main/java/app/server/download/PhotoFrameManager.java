/*
 * Downloads photo frame files and photo frame package lists, retrying on failure. Each request
 * needs the application-wide serverKey. When it is null, a key is fetched through
 * AppUtils.getServerKiss and the callback re-enters the calling method; in downloadWithRetry and
 * fetchPackages a failed key fetch counts as a used attempt. Frame downloads run through
 * downloadPhotoFrame, then downloadWithRetry, then FrameResponseCallback, which passes the body to
 * chainDownload or retries. The class has no fields, so the helper callbacks carry every argument
 * forward.
 */
package app.server.download;

import android.text.TextUtils;
import android.util.Log;

import java.io.File;

import app.permission.AppUtils;
import app.permission.StoragePaths;
import e.a.a.h.d0.callbacks.DownloadExistFailCallback;
import e.a.a.h.d0.callbacks.PhotoFramePackageCallback;
import app.file.FileUtils;
import app.collage.util.CollageUtils;
import photo.layout.collagemaker.AppApplication;

public class PhotoFrameManager {
    /**
     * Returns a new manager on every call; since the class has no fields, any instance behaves the
     * same.
     */
    public static synchronized PhotoFrameManager getInstance() {
        return new PhotoFrameManager();
    }

    /**
     * frameName is the local file path tested by FileUtils.isExist; with overwrite false and the
     * file present, only onExist is called. Otherwise attempts 0 to 2 start a request and attempt
     * 3 or more reports onFail. For example, transport failures at 0, 1 and 2 make
     * FrameResponseCallback call back with 3, which fails.
     */
    public static void downloadWithRetry(final PhotoFrameManager manager, final int attempt,
                                         final String packageName, final String framePath,
                                         final String frameHash, final String frameName,
                                         final boolean overwrite, final DownloadExistFailCallback listener) {
        if (overwrite || !FileUtils.isExist(frameName)) {
            if (attempt >= 3) {
                if (listener == null) {
                    return;
                }
                try {
                    listener.onFail(packageName, framePath, frameName);
                    return;
                } catch (Exception ignored) {
                }
            } else {
                try {
                    // RetryFrameCallback fetches a key, then calls back with the same attempt on
                    // success or attempt + 1 on failure.
                    if (null == AppApplication.instance.serverKey) {
                        AppUtils.getServerKiss(new RetryFrameCallback(manager, attempt, packageName, framePath, frameHash, frameName, overwrite, listener));
                        return;
                    }
                    ServerClient.getInstance().service.downloadPhotoFrame(packageName, framePath).enqueue(new FrameResponseCallback(manager, listener, packageName, framePath, frameName, frameHash, attempt, overwrite));
                    return;
                } catch (Exception ignored) {
                }
            }
            // Reached only after an exception above was caught, which is then reported as onFail.
            if (listener != null) {
                listener.onFail(packageName, framePath, frameName);
            }
        } else {
            if (listener != null) {
                listener.onExist(frameName);
            }
        }
    }

    /**
     * Requests the frame again, with no attempt counter. A missing key goes through
     * IncompleteFrameKissCallback, which re-enters here on success and reports onFail otherwise.
     * An exception while starting either request also reports onFail.
     */
    public static void downloadIncomplete(final PhotoFrameManager manager, final String packageName, final String framePath,
                                          final String frameHash, final String name, final DownloadExistFailCallback listener) {
        try {
            Log.e("Server PhotoFrame", "Server PhotoFrame incomplete framePath " + framePath + ", photoFrameHash " + frameHash);
            if (null == AppApplication.instance.serverKey) {
                AppUtils.getServerKiss(new IncompleteFrameKissCallback(manager, packageName, framePath, frameHash, name, listener));
            } else {
                ServerClient.getInstance().service.downloadPhotoFrame(packageName, framePath).enqueue(new IncompleteFrameDownloadCallback(manager, listener, packageName, framePath, name, frameHash));
            }
        } catch (Exception ignored) {
            if (listener != null) {
                listener.onFail(packageName, framePath, name);
            }
        }
    }

    /**
     * FileSaveSubscriber runs on the io scheduler with the frame name, body, hash and continueRun.
     * Whatever it emits reaches FrameResultConsumer on the Android main thread, along with the
     * listener and the frame identifiers.
     */
    public static void chainDownload(final PhotoFrameManager manager, final String packageName, final String framePath,
                                     final String frameHash, final String frameName, final okhttp3.ResponseBody body,
                                     final DownloadExistFailCallback listener, final Runnable continueRun) {
        new io.reactivex.internal.operators.observable.ObservableCreate<>(new FileSaveSubscriber(manager, frameName, body, frameHash, continueRun))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new FrameResultConsumer(manager, listener, packageName, framePath, frameHash, frameName));
    }

    /**
     * An empty package name or frame path returns without calling the listener. The target is the
     * cache path photoframes/<package>/<framePath>. downloadWithRetry starts at attempt 0 on an io
     * thread, so an immediate onExist or onFail reaches the listener on that thread.
     */
    public void downloadPhotoFrame(final String packageName, final String framePath, final String frameHash,
                                   final boolean overwrite, final DownloadExistFailCallback listener) {
        if (TextUtils.isEmpty(packageName) || TextUtils.isEmpty(framePath)) {
            return;
        }
        new io.reactivex.internal.operators.observable.ObservableCreate<>(new io.reactivex.ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(io.reactivex.ObservableEmitter<Boolean> emitter) throws Exception {
                try {
                    String separator = File.separator;
                    String fileName = StoragePaths.getCacheResourcePath("photoframes" + separator + packageName + separator + framePath, true);
                    downloadWithRetry(PhotoFrameManager.this, 0, packageName, framePath, frameHash, fileName, overwrite, listener);
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
                emitter.onNext(true);
            }
        }).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.functions.Consumer() {
                    @Override
                    public void accept(Object result) throws Exception {
                        // the result is not used
                    }
                });
    }

    /**
     * tries 0 to 4 make a request and 5 or more report onFail; for example, five failed key
     * fetches starting from 0 reach 5. A successful key fetch retries with the same count.
     */
    public final void fetchPackages(final int tries, final String categoryId, final PhotoFramePackageCallback listener) {
        if (tries >= 5) {
            if (listener != null) {
                listener.onFail();
            }
            return;
        }
        if (null == AppApplication.instance.serverKey) {
            AppUtils.getServerKiss(new ServerKissCallback() {
                @Override
                public void onSuccess(String key) {
                    String serverKey = CollageUtils.encryptText("SERVER_KEY_SALT", key);
                    AppApplication.instance.serverKey = serverKey;
                    fetchPackages(tries, categoryId, listener);
                }

                @Override
                public void onFail() {
                    fetchPackages(tries + 1, categoryId, listener);
                }
            });
        } else {
            ApiClient.getInstance().service.getPhotoFramePackages(categoryId)
                    .compose(new SchedulerTransformer())
                    .subscribe(new PackagesCallback(this, listener, tries, categoryId));
        }
    }
}
