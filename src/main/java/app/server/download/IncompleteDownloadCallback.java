/*
 * Continues BlendBgDownloader.resumeIncompleteDownload after AppUtils.getServerKiss, and keeps all
 * of its arguments. On success, it stores the encrypted value as AppApplication.authHeader and
 * calls resumeIncompleteDownload again, which now finds the header and sends the request. On
 * failure, it reports onFail for savePath at once; with no retry count, no second attempt is made.
 */
package app.server.download;

import app.collage.util.CollageUtils;
import e.a.a.h.d0.callbacks.DownloadExistCallback;
import photo.layout.collagemaker.AppApplication;

public class IncompleteDownloadCallback implements ServerKissCallback {

        public final String blendBgId;

        public final String blendBgHash;

        public final String savePath;

        public final DownloadExistCallback callback;

        public final BlendBgDownloader downloader;

        public final boolean needVip;

        public final boolean allowUnlock;

        public IncompleteDownloadCallback(BlendBgDownloader blendBgDownloader, String blendBgId, String blendBgHash, String savePath, boolean needVip, boolean allowUnlock, DownloadExistCallback existResultCallback) {
            this.downloader = blendBgDownloader;
            this.blendBgId = blendBgId;
            this.blendBgHash = blendBgHash;
            this.savePath = savePath;
            this.needVip = needVip;
            this.allowUnlock = allowUnlock;
            this.callback = existResultCallback;
        }

        @Override
        public void onSuccess(String kiss) {
            // Set first, so the method called next takes the request branch instead of asking
            // again.
            AppApplication.authHeader = CollageUtils.encryptText("#YOUR_AUTH_PREFIX@", kiss);
            BlendBgDownloader.resumeIncompleteDownload(this.downloader, this.blendBgId, this.blendBgHash, this.savePath, this.needVip, this.allowUnlock, this.callback);
        }

        @Override
        public void onFail() {
            if (this.callback != null) {
                this.callback.onFail(this.savePath);
            }
        }
    }
