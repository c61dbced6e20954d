package app.server.download;

import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.util.List;

import app.file.FileUtils;
import app.permission.AppUtils;
import app.permission.StoragePaths;
import e.a.a.h.d0.callbacks.DownloadExistListener;
import e.a.a.h.d0.callbacks.StickerPackageCallback;
import e.a.a.h.d0.callbacks.DownloadFinishCallback;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.internal.operators.observable.ObservableCreate;
import io.reactivex.schedulers.Schedulers;
import okhttp3.ResponseBody;
import photo.layout.collagemaker.AppApplication;
import photo.layout.collagemaker.module.server.response.BaseResponse;
import photo.layout.collagemaker.module.server.response.ResponseErrorMsg;
import photo.layout.collagemaker.module.server.response.ResponseStickerList;

/**
 * Singleton that talks to the content server for stickers: the package list, the files of one
 * package and the package banners. The static helpers take the downloader explicitly, so the
 * callbacks can call back into them.
 */
public class StickerDownloader {

    public static StickerDownloader instance;

    /**
     * Creates the shared instance the first time it is asked for.
     */
    public static synchronized StickerDownloader getInstance() {
        if (instance == null) {
            instance = new StickerDownloader();
        }
        return instance;
    }

    /**
     * Fetches the sticker package list. attempt counts failed key fetches (see
     * StickerPackagesKissCallback); at 5 the callback gets onFail.
     */
    public void fetchStickerPackages(int attempt, StickerPackageCallback callback) {
        if (attempt >= 5) {
            if (callback != null) {
                callback.onFail();
            }
            return;
        }
        try {
            ApiClient.getInstance();
            ApiClient.service.getStickerPackages()
                    .compose(new SchedulerTransformer())
                    .subscribe(new StickerPackagesCallback(this, callback, attempt));
        } catch (Exception e) {
            e.printStackTrace();
            if (callback != null) {
                callback.onFail();
            }
        }
    }

    /**
     * Fetches the file names of package pgId and downloads each one into
     * "stickers/<name>/<file>" under the cache resource path. Every file reports to listener on
     * its own: onExist for a file already cached (unless forceRefresh), onDownload or onFail.
     */
    public void downloadStickers(String pgId, String name, boolean forceRefresh, DownloadExistListener listener) {
        if (TextUtils.isEmpty(pgId) || TextUtils.isEmpty(name)) {
            return;
        }
        try {
            ApiClient.getInstance();
            ApiClient.service.getStickerList(pgId)
                    .compose(new SchedulerTransformer())
                    .subscribe(new Listener(this, name, pgId, forceRefresh, listener));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Downloads the banner of package pgId into "stickerBanner/<bannerPath>". A cached banner is
     * reported at once through onFinish.
     */
    public void downloadStickerbanner(String pgId, String bannerPath, String bannerHash, DownloadFinishCallback listener) {
        if (TextUtils.isEmpty(pgId) || TextUtils.isEmpty(bannerPath)) {
            return;
        }
        String savePath = StoragePaths.getCacheResourcePath("stickerBanner" + File.separator + bannerPath, true);
        downloadResource(0, savePath, pgId, bannerPath, bannerHash, false, listener);
    }

    /**
     * Downloads the banner of package pgId to savePath; attempt counts network failures, and the
     * call made with 5 reports onFail. Without forceRefresh an existing file is reported through
     * onFinish and nothing is requested.
     */
    public void downloadResource(int attempt, String savePath, String pgId, String bannerPath, String bannerHash,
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
            ServerClient.service.downloadStickerBanner(pgId)
                    .enqueue(new StickerBannerDownloadCallback(this, listener, pgId, bannerPath, bannerHash, savePath, attempt, forceRefresh));
        } catch (Exception e) {
            e.printStackTrace();
            if (listener != null) {
                listener.onFail(pgId, bannerPath, bannerHash);
            }
        }
    }

    /**
     * Requests a banner again after the saved copy failed its hash check. Unlike downloadResource
     * it keeps no attempt count and passes no retry action on. Without a blueprint key, one is
     * fetched first and StickerHashCallback repeats this call.
     */
    public static void downloadBlueprint(StickerDownloader downloader, String pgId, String bannerPath,
                                         String bannerHash, String savePath, DownloadFinishCallback listener) {
        try {
            Log.e("Server Sticker", "Server Sticker incomplete banner " + bannerPath + ", bannerHash " + bannerHash);
            if (AppApplication.blueprintKey == null) {
                AppUtils.getServerKiss(new StickerHashCallback(downloader, pgId, bannerPath, bannerHash, savePath, listener));
                return;
            }
            ServerClient.getInstance();
            ServerClient.service.downloadStickerBanner(pgId)
                    .enqueue(new StickerBlueprintDownloadCallback(downloader, listener, pgId, bannerPath, bannerHash, savePath));
        } catch (Exception e) {
            e.printStackTrace();
            if (listener != null) {
                listener.onFail(pgId, bannerPath, bannerHash);
            }
        }
    }

    /**
     * Writes a banner body to savePath off the main thread and reports on the main thread.
     * onMismatch runs (and nothing is reported) when the file does not match bannerHash.
     */
    public static void unzipBlueprint(StickerDownloader downloader, String pgId, String bannerPath, String bannerHash,
                                      String savePath, ResponseBody body, DownloadFinishCallback listener, Runnable onMismatch) {
        new ObservableCreate<>(new StickerFileWriter(downloader, body, savePath, bannerHash, pgId, onMismatch))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new StickerDownloadConsumer(downloader, listener, pgId, bannerPath, bannerHash, savePath));
    }

    /**
     * Downloads one sticker file of package pgId to path. retryCount counts failures; the call
     * made with 5 reports onFail. Without a blueprint name, one is fetched first and
     * BlendBgRetryCallback repeats this call.
     */
    public static void downloadSticker(StickerDownloader downloader, int retryCount, String pgId, String stickerName,
                                       String path, boolean forceRefresh, DownloadExistListener listener) {
        if (!forceRefresh && FileUtils.isExist(path)) {
            if (listener != null) {
                listener.onExist(path);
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
            if (AppApplication.blueprintName == null) {
                AppUtils.getServerKiss(new BlendBgRetryCallback(downloader, retryCount, pgId, stickerName, path, forceRefresh, listener));
                return;
            }
            ServerClient.getInstance();
            ServerClient.service.downloadSticker(pgId, stickerName)
                    .enqueue(new StickerResponseCallback(downloader, path, listener, retryCount, pgId, stickerName, forceRefresh));
        } catch (Exception e) {
            e.printStackTrace();
            if (listener != null) {
                listener.onFail(path);
            }
        }
    }

    /**
     * Receives the file names of one package and starts their downloads off the main thread
     * through StickerDownloadEmitter. A failed list request reports onFail with the package id.
     */
    public static class Listener extends ApiResponseObserver {
        public final StickerDownloader owner;
        public final String folder;
        public final String pgId;
        public final boolean forceFlag;
        public final DownloadExistListener callback;

        public Listener(StickerDownloader owner, String folder, String pgId, boolean forceFlag, DownloadExistListener callback) {
            this.owner = owner;
            this.folder = folder;
            this.pgId = pgId;
            this.forceFlag = forceFlag;
            this.callback = callback;
        }

        @Override
        public void onSuccess(BaseResponse baseResponse) {
            if (baseResponse instanceof ResponseStickerList) {
                List<String> stickers = ((ResponseStickerList) baseResponse).getStickers();
                if (stickers != null) {
                    new ObservableCreate<>(new StickerDownloadEmitter(this, stickers))
                            .subscribeOn(Schedulers.io())
                            .subscribe(new ErrorIgnoringConsumer(this));
                    return;
                }
            }
            if (callback != null) {
                callback.onFail(pgId);
            }
        }

        @Override
        public void onFailure(ResponseErrorMsg responseErrorMsg) {
            Log.d("ServerStickerService", "ServerStickerService getStickerList fail " + responseErrorMsg.getErrorType() + " , " + responseErrorMsg.getErrMsg());
            if (callback != null) {
                callback.onFail(pgId);
            }
        }
    }
}
