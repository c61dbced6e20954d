/*
 * Continues BlendBgDownloader.downloadBlend after AppUtils.getServerKiss completes, and holds
 * every argument of the interrupted call. On success, it stores the encrypted value as
 * AppApplication.authHeader and repeats the call with the same retryCount. On failure, it repeats
 * the call with retryCount raised by one, so repeated failures reach the limit of 5 in
 * downloadBlend and end with onFail.
 */
package app.server.download;

import app.collage.util.CollageUtils;
import e.a.a.h.d0.callbacks.DownloadExistCallback;
import photo.layout.collagemaker.AppApplication;

public class DownloadRetryCallback implements ServerKissCallback {

       public final BlendBgDownloader downloader;

       public final int retryCount;

       public final String blendBgId;

       public final String blendBgHash;

       public final String savePath;

       public final DownloadExistCallback callback;

       public final boolean needVip;

       public final boolean allowUnlock;

       public DownloadRetryCallback(BlendBgDownloader blendBgDownloader, int retryCount, String blendBgId, String blendBgHash, String savePath, boolean needVip, boolean allowUnlock, DownloadExistCallback existResultCallback) {
            this.downloader = blendBgDownloader;
            this.retryCount = retryCount;
            this.blendBgId = blendBgId;
            this.blendBgHash = blendBgHash;
            this.savePath = savePath;
            this.needVip = needVip;
            this.allowUnlock = allowUnlock;
            this.callback = existResultCallback;
        }

        @Override
        public void onSuccess(String kiss) {
            // The header must be set before the call, or downloadBlend would find it null and ask
            // for it again.
            AppApplication.authHeader = CollageUtils.encryptText("#YOUR_AUTH_PREFIX@", kiss);
            // The count is not raised, because getting a header is not a failed download.
            BlendBgDownloader.downloadBlend(this.downloader, this.retryCount, this.blendBgId, this.blendBgHash, this.savePath, this.needVip, this.allowUnlock, this.callback);
        }

        @Override
        public void onFail() {
            BlendBgDownloader.downloadBlend(this.downloader, this.retryCount + 1, this.blendBgId, this.blendBgHash, this.savePath, this.needVip, this.allowUnlock, this.callback);
        }
    }
