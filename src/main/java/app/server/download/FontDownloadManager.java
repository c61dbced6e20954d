package app.server.download;

import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.util.List;

import app.file.FileUtils;
import app.permission.AppUtils;
import app.permission.StoragePaths;
import e.a.a.h.d0.callbacks.DownloadFinishCallback;
import e.a.a.h.d0.callbacks.FontPackageCallback;
import e.a.a.h.d0.callbacks.ProgressDownloadCallback;
import e.a.a.h.d0.callbacks.SingleDownloadCallback;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.internal.operators.observable.ObservableCreate;
import io.reactivex.schedulers.Schedulers;
import okhttp3.ResponseBody;
import photo.layout.collagemaker.AppApplication;
import photo.layout.collagemaker.module.server.response.BaseResponse;
import photo.layout.collagemaker.module.server.response.ResponseErrorMsg;
import photo.layout.collagemaker.module.server.response.ResponseFontExamples;

/**
 * Singleton that talks to the content server for fonts: the package list, the font files, the
 * package banners and the example pictures. The static helpers take the manager explicitly, so
 * the callbacks can call back into them.
 */
public class FontDownloadManager {

    public static FontDownloadManager instance;

    /**
     * Creates the shared instance the first time it is asked for.
     */
    public static synchronized FontDownloadManager getInstance() {
        if (instance == null) {
            instance = new FontDownloadManager();
        }
        return instance;
    }

    /**
     * Fetches the font package list. attempt counts failed key fetches (see FontKissCallback); at
     * 5 the listener gets onFail.
     */
    public void fetchFontPackages(int attempt, FontPackageCallback listener) {
        if (attempt >= 5) {
            if (listener != null) {
                listener.onFail();
            }
            return;
        }
        try {
            ApiClient.getInstance();
            ApiClient.service.getFontPackages()
                    .compose(new SchedulerTransformer())
                    .subscribe(new FontPackagesCallback(this, listener, attempt));
        } catch (Exception e) {
            e.printStackTrace();
            if (listener != null) {
                listener.onFail();
            }
        }
    }

    /**
     * Downloads the font file of package pgId into "fonts/<fontPath>". An existing file is
     * reported through onExist and nothing is requested.
     */
    public void downloadFont(String pgId, String fontPath, String fontHash, ProgressDownloadCallback listener) {
        if (TextUtils.isEmpty(pgId) || TextUtils.isEmpty(fontPath)) {
            if (listener != null) {
                listener.onFail();
            }
            return;
        }
        String savePath = getFontSavePath(fontPath);
        if (FileUtils.isExist(savePath)) {
            if (listener != null) {
                listener.onExist(savePath);
            }
            return;
        }
        retryFontDownload(0, pgId, fontPath, fontHash, listener);
    }

    /**
     * One try of the font file download; attempt counts network failures, and the call made with
     * 5 reports onFail.
     */
    public void retryFontDownload(int attempt, String pgId, String fontPath, String fontHash, ProgressDownloadCallback listener) {
        if (attempt >= 5) {
            if (listener != null) {
                listener.onFail();
            }
            return;
        }
        try {
            ServerClient.getInstance();
            ServerClient.service.downloadFont(pgId)
                    .enqueue(new FontRetryCallback(this, listener, pgId, fontPath, fontHash, attempt));
        } catch (Exception e) {
            e.printStackTrace();
            if (listener != null) {
                listener.onFail();
            }
        }
    }

    /**
     * Requests a font file again after the saved copy failed its hash check. It keeps no attempt
     * count and passes no retry action on. Without a blueprint name, one is fetched first and
     * BlueprintNameCallback repeats this call.
     */
    public static void downloadFontFile(FontDownloadManager manager, String pgId, String fontPath, String fontHash,
                                        ProgressDownloadCallback listener) {
        try {
            Log.e("Server Font", "Server Font incomplete font " + fontPath + ", fontHash " + fontHash);
            if (AppApplication.blueprintName == null) {
                AppUtils.getServerKiss(new BlueprintNameCallback(manager, pgId, fontPath, fontHash, listener));
                return;
            }
            ServerClient.getInstance();
            ServerClient.service.downloadFont(pgId)
                    .enqueue(new BackgroundResponseCallback(manager, listener, pgId, fontPath, fontHash));
        } catch (Exception e) {
            e.printStackTrace();
            if (listener != null) {
                listener.onFail();
            }
        }
    }

    /**
     * Writes a font body to "fonts/<fontPath>" off the main thread, reporting progress while it
     * copies, and reports the result on the main thread. onMismatch runs when the file does not
     * match fontHash.
     */
    public static void saveFontFile(FontDownloadManager manager, String pgId, String fontPath, String fontHash,
                                    ResponseBody body, ProgressDownloadCallback listener, Runnable onMismatch) {
        String savePath = getFontSavePath(fontPath);
        new ObservableCreate<>(new FontFileWriter(manager, body, savePath, listener, fontHash, onMismatch))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new FontDownloadConsumer(manager, listener, savePath, fontHash));
    }

    /**
     * Downloads the banner of package pgId into "fontBanner/<bannerPath>". A cached banner is
     * reported at once through onFinish.
     */
    public void downloadFontBanner(String pgId, String bannerPath, String bannerHash, DownloadFinishCallback listener) {
        downloadFontBanner(0, pgId, bannerPath, bannerHash, false, listener);
    }

    /**
     * Downloads the banner of package pgId; attempt counts network failures, and the call made
     * with 5 reports onFail. Without forceRefresh an existing file is reported through onFinish
     * and nothing is requested.
     */
    public void downloadFontBanner(int attempt, String pgId, String bannerPath, String bannerHash, boolean forceRefresh,
                                   DownloadFinishCallback listener) {
        if (TextUtils.isEmpty(pgId) || TextUtils.isEmpty(bannerPath)) {
            return;
        }
        String savePath = getBannerSavePath(bannerPath);
        if (!forceRefresh && FileUtils.isExist(savePath)) {
            if (listener != null) {
                listener.onFinish(pgId, bannerPath, savePath, bannerHash);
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
            ServerClient.service.downloadFontBanner(pgId)
                    .enqueue(new FontResponseCallback(this, listener, pgId, bannerPath, bannerHash, savePath, attempt, forceRefresh));
        } catch (Exception e) {
            e.printStackTrace();
            if (listener != null) {
                listener.onFail(pgId, bannerPath, bannerHash);
            }
        }
    }

    /**
     * Requests a banner again after the saved copy failed its hash check. It keeps no attempt
     * count and passes no retry action on. Without a server kiss, one is fetched first and
     * BlueprintAndLoadCallback repeats this call.
     */
    public static void resumeIncompleteFont(FontDownloadManager manager, String pgId, String bannerPath,
                                            String bannerHash, DownloadFinishCallback listener) {
        try {
            Log.e("Server Font", "Server Font incomplete banner " + bannerPath + ", bannerHash " + bannerHash);
            if (AppApplication.serverKiss == null) {
                AppUtils.getServerKiss(new BlueprintAndLoadCallback(manager, pgId, bannerPath, bannerHash, listener));
                return;
            }
            ServerClient.getInstance();
            ServerClient.service.downloadFontBanner(pgId)
                    .enqueue(new FontBannerDownloadCallback(manager, listener, pgId, bannerPath, bannerHash, getBannerSavePath(bannerPath)));
        } catch (Exception e) {
            e.printStackTrace();
            if (listener != null) {
                listener.onFail(pgId, bannerPath, bannerHash);
            }
        }
    }

    /**
     * Writes a banner body to savePath off the main thread and reports the result on the main
     * thread. onMismatch runs (and nothing is reported) when the file does not match bannerHash.
     */
    public static void saveFile(FontDownloadManager manager, String pgId, String bannerPath, String bannerHash,
                                String savePath, ResponseBody body, DownloadFinishCallback listener, Runnable onMismatch) {
        new ObservableCreate<>(new FontDownloadSubscriber(manager, savePath, body, bannerHash, onMismatch))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new FinishDispatcher(manager, listener, pgId, bannerPath, savePath, bannerHash));
    }

    /**
     * Fetches the example picture names of package pgId and downloads each one into
     * "fontExamples/<name>/<example>". Every picture reports to listener on its own; one already
     * cached is reported through onDownload unless forceRefresh.
     */
    public void downloadFontExamples(String pgId, String name, boolean forceRefresh, SingleDownloadCallback listener) {
        if (TextUtils.isEmpty(pgId) || TextUtils.isEmpty(name)) {
            return;
        }
        try {
            ApiClient.getInstance();
            ApiClient.service.getFontExamples(pgId)
                    .compose(new SchedulerTransformer())
                    .subscribe(new Listener(this, name, pgId, forceRefresh, listener));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Downloads one example picture of package pgId to path. retryCount counts failures; the call
     * made with 5 reports onFail. Without a blueprint name, one is fetched first and
     * BlueprintRetryCallback repeats this call. folder names the package in the log.
     */
    public static void downloadWithRetry(FontDownloadManager manager, int retryCount, String pgId, String exampleName,
                                         String path, String folder, boolean forceRefresh, SingleDownloadCallback listener) {
        if (!forceRefresh && FileUtils.isExist(path)) {
            if (listener != null) {
                listener.onDownload(path);
            }
            return;
        }
        try {
            if (retryCount >= 5) {
                Log.e("Server Font", "Server Font example failed " + folder + File.separator + exampleName);
                if (listener != null) {
                    listener.onFail(path);
                }
                return;
            }
            if (AppApplication.blueprintName == null) {
                AppUtils.getServerKiss(new BlueprintRetryCallback(manager, retryCount, pgId, exampleName, path, folder, forceRefresh, listener));
                return;
            }
            ServerClient.getInstance();
            ServerClient.service.downloadFontExample(pgId, exampleName)
                    .enqueue(new FileWriteCallback(manager, listener, path, retryCount, pgId, exampleName, folder, forceRefresh));
        } catch (Exception e) {
            e.printStackTrace();
            if (listener != null) {
                listener.onFail(path);
            }
        }
    }

    /**
     * "<cache>/rescache/fonts/<fontPath>", where the app also looks for the font.
     */
    private static String getFontSavePath(String fontPath) {
        return StoragePaths.getCacheResourcePath("fonts" + File.separator + fontPath, false);
    }

    /**
     * "<cache>/rescache/fontBanner/<bannerPath without extension>.resource".
     */
    private static String getBannerSavePath(String bannerPath) {
        return StoragePaths.getCacheResourcePath("fontBanner" + File.separator + bannerPath, true);
    }

    /**
     * Receives the example picture names of one package and starts their downloads off the main
     * thread. Names that are absolute or contain a ".." segment are skipped. A failed list request
     * reports onFail with the package id.
     */
    public static class Listener extends ApiResponseObserver {
        public final FontDownloadManager owner;
        public final String folder;
        public final String pgId;
        public final boolean forceFlag;
        public final SingleDownloadCallback callback;

        public Listener(FontDownloadManager owner, String folder, String pgId, boolean forceFlag, SingleDownloadCallback callback) {
            this.owner = owner;
            this.folder = folder;
            this.pgId = pgId;
            this.forceFlag = forceFlag;
            this.callback = callback;
        }

        @Override
        public void onSuccess(BaseResponse baseResponse) {
            if (baseResponse instanceof ResponseFontExamples) {
                final List<String> examples = ((ResponseFontExamples) baseResponse).getExamples();
                if (examples != null) {
                    new ObservableCreate<>(new ObservableOnSubscribe<Boolean>() {
                        @Override
                        public void subscribe(ObservableEmitter<Boolean> emitter) {
                            try {
                                for (String exampleName : examples) {
                                    if (exampleName == null || !isRelativeInside(exampleName)) {
                                        continue;
                                    }
                                    String localPath = StoragePaths.getCacheResourcePath("fontExamples" + File.separator + folder + File.separator + exampleName, true);
                                    downloadWithRetry(owner, 0, pgId, exampleName, localPath, folder, forceFlag, callback);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            emitter.onNext(true);
                        }
                    }).subscribeOn(Schedulers.io()).subscribe();
                    return;
                }
            }
            if (callback != null) {
                callback.onFail(pgId);
            }
        }

        @Override
        public void onFailure(ResponseErrorMsg responseErrorMsg) {
            Log.d("ServerFontService", "ServerFontService getFontExamples fail " + responseErrorMsg.getErrorType() + " , " + responseErrorMsg.getErrMsg());
            if (callback != null) {
                callback.onFail(pgId);
            }
        }

        private static boolean isRelativeInside(String name) {
            if (new File(name).isAbsolute() || name.startsWith("/") || name.startsWith("\\")) {
                return false;
            }
            for (String part : name.split("[/\\\\]")) {
                if (part.equals("..")) {
                    return false;
                }
            }
            return true;
        }
    }
}
