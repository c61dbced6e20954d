package app.server.download;

import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.util.List;

import app.file.FileUtils;
import app.permission.AppUtils;
import app.permission.StoragePaths;
import e.a.a.h.d0.callbacks.BackgroundPackageCallback;
import e.a.a.h.d0.callbacks.DownloadFinishCallback;
import e.a.a.h.d0.callbacks.SingleDownloadCallback;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.internal.operators.observable.ObservableCreate;
import io.reactivex.schedulers.Schedulers;
import okhttp3.ResponseBody;
import photo.layout.collagemaker.AppApplication;
import photo.layout.collagemaker.module.server.response.BaseResponse;
import photo.layout.collagemaker.module.server.response.ResponseBackgrounds;
import photo.layout.collagemaker.module.server.response.ResponseErrorMsg;

/**
 * Singleton that talks to the content server for backgrounds: the package list, the files of one
 * package and the package banners. The static helpers take the downloader explicitly, so the
 * callbacks can call back into them.
 */
public class BackgroundDownloader {

    public static BackgroundDownloader instance;

    /**
     * Creates the shared instance the first time it is asked for.
     */
    public static synchronized BackgroundDownloader getInstance() {
        if (instance == null) {
            instance = new BackgroundDownloader();
        }
        return instance;
    }

    /**
     * Fetches the background package list. attempt counts failed key fetches (see
     * BlueprintCallback); at 5 the callback gets onFail.
     */
    public void fetchBackgroundPackages(int attempt, BackgroundPackageCallback callback) {
        if (attempt >= 5) {
            if (callback != null) {
                callback.onFail();
            }
            return;
        }
        try {
            ApiClient.getInstance();
            ApiClient.service.getBackgroundPackages()
                    .compose(new SchedulerTransformer())
                    .subscribe(new BgPackagesCallback(this, callback, attempt));
        } catch (Exception e) {
            e.printStackTrace();
            if (callback != null) {
                callback.onFail();
            }
        }
    }

    /**
     * Fetches the file names of package pgId and downloads each one into
     * "backgrounds/<name>/<file>" under the cache resource path. Every file reports to listener
     * on its own; a file already cached is reported through onDownload unless forceRefresh.
     */
    public void downloadBackgrounds(String pgId, String name, boolean forceRefresh, SingleDownloadCallback listener) {
        if (TextUtils.isEmpty(pgId) || TextUtils.isEmpty(name)) {
            return;
        }
        try {
            ApiClient.getInstance();
            ApiClient.service.getBackgrounds(pgId)
                    .compose(new SchedulerTransformer())
                    .subscribe(new Listener(this, name, pgId, forceRefresh, listener));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Downloads the banner of package pgId into "bgBanner/<bannerPath>". A cached banner is
     * reported at once through onFinish.
     */
    public void downloadBgBanner(String pgId, String bannerPath, String bannerHash, DownloadFinishCallback listener) {
        if (TextUtils.isEmpty(pgId) || TextUtils.isEmpty(bannerPath)) {
            return;
        }
        String savePath = StoragePaths.getCacheResourcePath("bgBanner" + File.separator + bannerPath, true);
        downloadBanner(0, pgId, bannerPath, bannerHash, savePath, false, listener);
    }

    /**
     * Downloads the banner of package pgId to savePath; attempt counts network failures, and the
     * call made with 5 reports onFail. Without forceRefresh an existing file is reported through
     * onFinish and nothing is requested.
     */
    public void downloadBanner(int attempt, String pgId, String bannerPath, String bannerHash, String savePath,
                               boolean forceRefresh, DownloadFinishCallback listener) {
        if (!forceRefresh && FileUtils.isExist(savePath)) {
            if (listener != null) {
                listener.onFinish(pgId, bannerPath, bannerHash, savePath);
            }
            return;
        }
        if (attempt >= 5) {
            if (listener != null) {
                listener.onFail(pgId, bannerPath, bannerHash);
            }
            return;
        }
        try {
            ServerClient.getInstance();
            ServerClient.service.downloadBgBanner(pgId)
                    .enqueue(new BannerDownloadCallback(this, listener, pgId, bannerPath, bannerHash, savePath, attempt, forceRefresh));
        } catch (Exception e) {
            e.printStackTrace();
            if (listener != null) {
                listener.onFail(pgId, bannerPath, bannerHash);
            }
        }
    }

    /**
     * Requests a banner again after the saved copy failed its hash check. It keeps no attempt
     * count and passes no retry action on. Without a blueprint key, one is fetched first and
     * BlueprintHashCallback repeats this call.
     */
    public static void downloadBanner(BackgroundDownloader downloader, String pgId, String bannerPath,
                                      String bannerHash, String savePath, DownloadFinishCallback listener) {
        try {
            Log.e("Server Background", "Server Background incomplete banner " + bannerPath + ", bannerHash " + bannerHash);
            if (AppApplication.blueprintKey == null) {
                AppUtils.getServerKiss(new BlueprintHashCallback(downloader, pgId, bannerPath, bannerHash, savePath, listener));
                return;
            }
            ServerClient.getInstance();
            ServerClient.service.downloadBgBanner(pgId)
                    .enqueue(new BlueprintDownloadCallback(downloader, listener, pgId, bannerPath, bannerHash, savePath));
        } catch (Exception e) {
            e.printStackTrace();
            if (listener != null) {
                listener.onFail(pgId, bannerPath, bannerHash);
            }
        }
    }

    /**
     * Writes a banner body to savePath off the main thread; a good file is reported through
     * onFinish on the main thread. onMismatch runs when the file does not match bannerHash.
     */
    public static void saveBanner(BackgroundDownloader downloader, String pgId, String bannerPath, String bannerHash,
                                  String savePath, ResponseBody body, DownloadFinishCallback listener, Runnable onMismatch) {
        new ObservableCreate<>(new BannerDownloader(downloader, savePath, body, bannerHash, onMismatch))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DownloadFinishConsumer(downloader, listener, pgId, bannerPath, bannerHash, savePath));
    }

    /**
     * Downloads one background file of package pgId to path. retryCount counts failures; the
     * call made with 5 reports onFail. Without a server kiss, one is fetched first and
     * BlueprintSuccessCallback repeats this call.
     */
    public static void downloadSingle(BackgroundDownloader downloader, int retryCount, String pgId, String bgName,
                                      String path, boolean forceRefresh, SingleDownloadCallback listener) {
        if (!forceRefresh && FileUtils.isExist(path)) {
            if (listener != null) {
                listener.onDownload(path);
            }
            return;
        }
        try {
            if (retryCount >= 5) {
                if (listener != null) {
                    listener.onFail(path);
                }
                return;
            }
            if (AppApplication.serverKiss == null) {
                AppUtils.getServerKiss(new BlueprintSuccessCallback(downloader, retryCount, pgId, bgName, path, forceRefresh, listener));
                return;
            }
            ServerClient.getInstance();
            ServerClient.service.downloadBackground(pgId, bgName)
                    .enqueue(new BannerResponseCallback(downloader, listener, path, retryCount, pgId, bgName, forceRefresh));
        } catch (Exception e) {
            e.printStackTrace();
            if (listener != null) {
                listener.onFail(path);
            }
        }
    }

    /**
     * Receives the file names of one package and starts their downloads off the main thread
     * through BackgroundDownloadEmitter. A failed list request reports onFail with the package id.
     */
    public static class Listener extends ApiResponseObserver {
        public final BackgroundDownloader owner;
        public final String folder;
        public final String pgId;
        public final boolean forceFlag;
        public final SingleDownloadCallback callback;

        public Listener(BackgroundDownloader owner, String folder, String pgId, boolean forceFlag, SingleDownloadCallback callback) {
            this.owner = owner;
            this.folder = folder;
            this.pgId = pgId;
            this.forceFlag = forceFlag;
            this.callback = callback;
        }

        @Override
        public void onSuccess(BaseResponse baseResponse) {
            if (baseResponse instanceof ResponseBackgrounds) {
                List<String> backgrounds = ((ResponseBackgrounds) baseResponse).getBackgrounds();
                if (backgrounds != null) {
                    new ObservableCreate<>(new BackgroundDownloadEmitter(this, backgrounds))
                            .subscribeOn(Schedulers.io())
                            .subscribe(new NoopResultConsumer(this));
                    return;
                }
            }
            if (callback != null) {
                callback.onFail(pgId);
            }
        }

        @Override
        public void onFailure(ResponseErrorMsg responseErrorMsg) {
            Log.d("ServerBackgroundService", "ServerBackgroundService getBackgrounds fail " + responseErrorMsg.getErrorType() + " , " + responseErrorMsg.getErrMsg());
            if (callback != null) {
                callback.onFail(pgId);
            }
        }
    }
}
