/*
 * Coordinates frame downloads and package-list syncing through static helpers and one instance
 * method. Each entry point first checks AppApplication.instance.blueprintKey. If the key is
 * missing, it requests one, and a callback re-enters the same method, keeping the attempt count on
 * success and adding one on failure. With a key present, downloads go through ServerClient and the
 * list request goes through ApiClient. Their responses continue in the callback classes passed to
 * enqueue or subscribe.
 */
package app.server.download;

import android.util.Log;

import app.file.FileUtils;
import app.permission.AppUtils;
import e.a.a.h.d0.callbacks.EmptyEventCallback;
import e.a.a.h.d0.callbacks.EmptyResultCallback;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import okhttp3.ResponseBody;

import photo.layout.collagemaker.AppApplication;

/**
 * 同步服务器端的 frame 包
 */
public class FrameSyncManager {

    public static void downloadFrameWithRetry(FrameSyncManager manager, int retryCount, String frameName, String frameHash, String framePath, boolean needVip, boolean allowUnlock, EmptyResultCallback listener) {
        // Does nothing once the frame path exists or all five attempts, counted 0 through 4, are
        // used. For example, a call with retryCount 5 returns at once.
        if (!FileUtils.INSTANCE.isExist(framePath) && retryCount < 5) { //文件目录或文件不存在，开始下载，最多尝试五次
            try {
                if (AppApplication.instance.blueprintKey == null) {
                    // Without a key, the key request comes first, and FrameRetryCallback calls
                    // back into this method afterwards.
                    AppUtils.getServerKiss(new FrameRetryCallback(manager, retryCount, frameName, frameHash, framePath, needVip, allowUnlock, listener));
                } else {
                    //确保单例已创建
                    ServerClient.getInstance();
                    // The server file is requested by frameName, and RetryingResponseCallback
                    // receives retryCount so the attempt count carries on.
                    ServerClient.service.downloadFrame(frameName)
                            .enqueue(new RetryingResponseCallback(manager, listener, framePath, frameHash, needVip, allowUnlock, frameName, retryCount));
                }
            } catch (Exception e) {
                // Any exception is printed and ends this attempt; no retry is scheduled from this
                // path.
                e.printStackTrace();
            }
        }
    }


    /**
     * 下载不完整的帧
     */
    public static void downloadIncompleteFrame(FrameSyncManager manager, String framePath, String frameHash, String frameId, boolean needVip, boolean allowUnlock, EmptyResultCallback listener) {
        // Unlike downloadFrameWithRetry, this has no existence check and no attempt limit, and
        // framePath is sent as the server-side name.
        try { //未完成下载
            Log.e("Server Frame", "Server Frame incomplete framePath " + framePath + ", frameHash " + frameHash);
            if (AppApplication.instance.blueprintKey == null) {
                AppUtils.getServerKiss(new AuthTokenCallback(manager, framePath, frameHash, frameId, needVip, allowUnlock, listener));
            } else {
                //确保单例已创建
                ServerClient.getInstance();
                ServerClient.service.downloadFrame(framePath)
                        .enqueue(new BlendBgFileCallback(manager, listener, frameId, frameHash, needVip, allowUnlock));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public static void downloadBlend(FrameSyncManager manager,
                                     String framePath,
                                     String frameHash,
                                     boolean needVip,
                                     boolean allowUnlock,
                                     ResponseBody responseBody,
                                     EmptyResultCallback listener,
                                     Runnable retryTask) {

        // Writes responseBody to framePath on the io scheduler and passes the Boolean result to
        // BooleanResultConsumer on the main thread. retryTask is handed to the writer.
        FrameDownloadSubscriber frameFileDownloader = new FrameDownloadSubscriber(manager, framePath, responseBody, frameHash, retryTask);
        Observable.create(frameFileDownloader)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()) //主线程更新UI界面
                .subscribe(new BooleanResultConsumer(manager, listener, framePath, needVip, allowUnlock));
    }


    /**
     * 同步 frame 包与服务器列表
     */
    public final void syncFramePackages(int retry, EmptyEventCallback callback) {
        // Allows at most five attempts, counted from the value the caller passes.
        if (retry >= 5) {
            return;
        }
        if (AppApplication.instance.blueprintKey == null) {
            // Failure adds one to the attempt count; success stores the key and repeats with the
            // same count, matching ServerKissRetryCallback.
            AppUtils.getServerKiss(new ServerKissCallback() {
                @Override
                public void onFail() {
                    syncFramePackages(retry + 1, callback);
                }

                @Override
                public void onSuccess(String serverKey) {
                    AppApplication.instance.blueprintKey = "#Blueprints.Collage@" + serverKey;
                    syncFramePackages(retry, callback);
                }
            });
        } else {
            //确保单例已创建
            ApiClient.getInstance();
            // FramePackagesCallback receives this instance and retry, so a later key failure can
            // continue the same count.
            ApiClient.service.getFramePackages()
                    .compose(new SchedulerTransformer())
                    .subscribe(new FramePackagesCallback(this, callback, retry));
        }
    }

}
