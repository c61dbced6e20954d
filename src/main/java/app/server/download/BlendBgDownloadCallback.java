/*
 * Handles the reply to one blend-background file request issued by
 * BlendBgDownloader.downloadBlend, and keeps every argument of that request so it can be sent
 * again. A transport failure calls downloadBlend again with retryCount raised by one, so the limit
 * of 5 checked there ends the loop. A usable reply hands the body to saveBlendBgFile, together
 * with a Runnable that calls resumeIncompleteDownload with the same arguments. Any other reply
 * reports onFail at once, without a retry.
 */
package app.server.download;

import e.a.a.h.d0.callbacks.DownloadExistCallback;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BlendBgDownloadCallback implements Callback<ResponseBody> {

        public final BlendBgDownloader downloader;

        public final String savePath;

        public final String blendBgHash;

        public final DownloadExistCallback callback;

        public final String blendBgId;

        public final boolean needVip;

        public final boolean allowUnlock;

        /**
         * Attempts already made for this id; downloadBlend gives up once this reaches 5.
         */
        public final int retryCount;

        public BlendBgDownloadCallback(BlendBgDownloader blendBgDownloader, String savePath, String blendBgHash, boolean needVip, boolean allowUnlock, DownloadExistCallback existResultCallback, String blendBgId, int retryCount) {
            this.downloader = blendBgDownloader;
            this.savePath = savePath;
            this.blendBgHash = blendBgHash;
            this.needVip = needVip;
            this.allowUnlock = allowUnlock;
            this.callback = existResultCallback;
            this.blendBgId = blendBgId;
            this.retryCount = retryCount;
        }

        @Override
        public void onFailure(Call<ResponseBody> call, Throwable th) {
            // No null check is needed here, because downloadBlend reports the outcome itself,
            // including onExist when the file is already at savePath.
            BlendBgDownloader.downloadBlend(this.downloader, this.retryCount + 1, this.blendBgId, this.blendBgHash, this.savePath, this.needVip, this.allowUnlock, this.callback);
        }

        @Override
        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
            // A reply is usable only when it is successful and has a body whose length is not 0;
            // an unknown length, which OkHttp reports as -1, still passes.
            if (response != null && response.isSuccessful() && response.body() != null && response.body().contentLength() != 0) {
                BlendBgDownloader.saveBlendBgFile(this.downloader, this.savePath, this.blendBgHash, this.needVip, this.allowUnlock, response.body(), this.callback, new Runnable() {

                    @Override
                    public void run() {
                        // Handed to saveBlendBgFile, which passes it on to BlendDownloader; when
                        // it runs, it requests the same id again through resumeIncompleteDownload,
                        // a path that carries no retry count.
                        BlendBgDownloader.resumeIncompleteDownload(BlendBgDownloadCallback.this.downloader, BlendBgDownloadCallback.this.blendBgId, BlendBgDownloadCallback.this.blendBgHash, BlendBgDownloadCallback.this.savePath, BlendBgDownloadCallback.this.needVip, BlendBgDownloadCallback.this.allowUnlock, BlendBgDownloadCallback.this.callback);
                    }
                });
            } else if (this.callback != null) {
                this.callback.onFail(this.savePath);
            }
        }
    }
