/*
 * Drives the blend-background downloads: fetching the package list, downloading a single file with
 * retries, and saving a response body off the main thread. Each network step first checks the
 * shared AppApplication.authHeader. When it is null, the step asks AppUtils.getServerKiss for a
 * value through a callback object, which stores the new header and calls the same method again, so
 * getting the header and sending the request form one loop. A retryCount argument counts attempts;
 * it rises on each failure and ends the loop at 5. The static helpers take the downloader as an
 * argument so that the callback classes can call back into it.
 */
package app.server.download;

import android.util.Log;

import app.collage.util.CollageUtils;
import app.file.FileUtils;
import app.permission.AppUtils;
import e.a.a.h.d0.callbacks.DownloadExistCallback;
import e.a.a.h.d0.callbacks.NoOpFileCallback;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.internal.operators.observable.ObservableCreate;
import io.reactivex.schedulers.Schedulers;
import okhttp3.ResponseBody;
import photo.layout.collagemaker.AppApplication;

public class BlendBgDownloader {

    /**
     * Single shared instance, created on the first getInstance call.
     */
    public static BlendBgDownloader instance;

    public static synchronized BlendBgDownloader getInstance() {
        if (instance == null) {
            synchronized (BlendBgDownloader.class) {
                if (instance == null) {
                    instance = new BlendBgDownloader();
                }
            }
        }
        return instance;
    }

    /**
     * Fetches the package list and passes retryCount and callback on to BlendBgPackagesCallback,
     * so a later failure can restart from the same count. For example, if getServerKiss fails
     * every time, the calls run with counts 0 to 4, and the sixth call, with 5, returns without
     * reporting anything.
     */
    public final void fetchBlendBgPackages(final int retryCount, final NoOpFileCallback callback) {
        if (retryCount >= 5) {
            return;
        }
        if (AppApplication.authHeader == null) {
            AppUtils.getServerKiss(new ServerKissCallback() {
                @Override
                public void onSuccess(String kissUrl) {
                    // The header is stored globally before the retry, so the next call takes the
                    // request branch instead of asking again.
                    AppApplication.authHeader = CollageUtils.encryptText("#YOUR_AUTH_PREFIX@", kissUrl);
                    // The count stays the same, because getting a header is not a failed attempt.
                    fetchBlendBgPackages(retryCount, callback);
                }

                @Override
                public void onFail() {
                    fetchBlendBgPackages(retryCount + 1, callback);
                }
            });
            return;
        }
        // The parsed reply passes through SchedulerTransformer and is delivered to
        // BlendBgPackagesCallback.
        ApiClient.getInstance().service.getBlendBgPackages()
                .compose(new SchedulerTransformer())
                .subscribe(new BlendBgPackagesCallback(this, callback, retryCount));
    }

    /**
     * Requests one file again without a retry count; it is called from the Runnable that
     * BlendBgDownloadCallback hands to saveBlendBgFile. A missing header is obtained first through
     * IncompleteDownloadCallback, which then calls this method again, and the reply goes to
     * IncompleteBlendBgCallback. Any exception thrown while setting up the request is reported as
     * onFail for savePath.
     */
    public static void resumeIncompleteDownload(final BlendBgDownloader downloader,
                                                final String blendBgId,
                                                final String blendBgHash,
                                                final String savePath,
                                                final boolean isOnlyFree,
                                                final boolean isDownloadFree,
                                                final DownloadExistCallback callback) {
        try {
            Log.e("Server Blend", "Server Blend incomplete download " + blendBgId + ", bgHash " + blendBgHash);
            if (AppApplication.authHeader == null) {
                AppUtils.getServerKiss(new IncompleteDownloadCallback(downloader, blendBgId, blendBgHash, savePath, isOnlyFree, isDownloadFree, callback));
                return;
            }
            ServerClient.getInstance().service.downloadBlendBg(blendBgId).enqueue(new IncompleteBlendBgCallback(downloader, savePath, blendBgHash, isOnlyFree, isDownloadFree, callback));
        } catch (Exception e) {
            if (callback != null) {
                callback.onFail(savePath);
            }
            e.printStackTrace();
        }
    }

    public static void saveBlendBgFile(final BlendBgDownloader downloader,
                                       final String savePath,
                                       final String blendBgHash,
                                       final boolean isOnlyFree,
                                       final boolean isDownloadFree,
                                       final ResponseBody body,
                                       final DownloadExistCallback callback,
                                       final Runnable runnable) {
        // BlendDownloader writes the body on an io thread, and BlendBgResultConsumer gets the
        // result on the main thread, so the file may not exist yet when this method returns.
        new ObservableCreate<>(new BlendDownloader(downloader, savePath, body, blendBgHash, runnable))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BlendBgResultConsumer(downloader, callback, savePath, isOnlyFree, isDownloadFree));
    }

    /**
     * Downloads one file unless it is already at savePath. The order of checks matters: the
     * existence check comes first, so a file that is already present is reported as onExist even
     * when retryCount has reached 5. Then come the attempt limit, then the header, and last the
     * request, whose reply BlendBgDownloadCallback handles.
     */
    public static void downloadBlend(final BlendBgDownloader downloader,
                                     final int retryCount,
                                     final String blendBgId,
                                     final String blendBgHash,
                                     final String savePath,
                                     final boolean isOnlyFree,
                                     final boolean isDownloadFree,
                                     final DownloadExistCallback callback) {
        if (FileUtils.INSTANCE.isExist(savePath)) {
            if (callback != null) {
                callback.onExist(savePath);
                return;
            }
            return;
        }
        try {
            // Give up after five attempts
            if (retryCount >= 5) {
                if (callback != null) {
                    callback.onFail(savePath);
                    return;
                }
                return;
            }
            if (AppApplication.authHeader == null) {
                // DownloadRetryCallback sets the header and calls back here with the same count,
                // or with the count raised by one if no header could be obtained.
                AppUtils.getServerKiss(new DownloadRetryCallback(downloader, retryCount, blendBgId, blendBgHash, savePath, isOnlyFree, isDownloadFree, callback));
            } else {
                ServerClient.getInstance().service.downloadBlendBg(blendBgId).enqueue(new BlendBgDownloadCallback(downloader, savePath, blendBgHash, isOnlyFree, isDownloadFree, callback, blendBgId, retryCount));
            }
        } catch (Exception e) {
            if (callback != null) {
                callback.onFail(savePath);
            }
            e.printStackTrace();
        }
    }
}
