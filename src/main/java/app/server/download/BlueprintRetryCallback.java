/*
 * Reacts to a ServerKiss result by reissuing FontDownloadManager.downloadWithRetry with every
 * stored argument, the same entry point FileWriteCallback.onFailure uses. Both outcomes rerun the
 * download; only a failure raises the retry count by one, e.g. 1 becomes 2, while success keeps
 * it.
 */
package app.server.download;

import app.collage.util.CollageUtils;
import e.a.a.h.d0.callbacks.SingleDownloadCallback;
import photo.layout.collagemaker.AppApplication;

public class BlueprintRetryCallback implements ServerKissCallback {
    public final String path;
    public final String bgName;
    public final SingleDownloadCallback callback;
    public final boolean forceFlag;
    public final String fileName;
    public final FontDownloadManager owner;
    public final String pgId;
    public final int retryCount;

    public BlueprintRetryCallback(FontDownloadManager fontDownloadManager, int retryCount, String pgId, String bgName, String path, String fileName, boolean forceFlag, SingleDownloadCallback urlDownloadCallback) {
        this.owner = fontDownloadManager;
        this.retryCount = retryCount;
        this.pgId = pgId;
        this.bgName = bgName;
        this.path = path;
        this.fileName = fileName;
        this.forceFlag = forceFlag;
        this.callback = urlDownloadCallback;
    }

    @Override
    public void onFail() {
        FontDownloadManager.downloadWithRetry(this.owner, this.retryCount + 1, this.pgId, this.bgName, this.path, this.fileName, this.forceFlag, this.callback);
    }

    @Override
    public void onSuccess(String serverKiss) {
        // The encrypted value replaces the static AppApplication.blueprintName before the rerun
        // begins, the same field that BlendBgRetryCallback and BlueprintNameCallback also write.
        AppApplication.blueprintName = CollageUtils.encryptText("#Blueprints.Collage@", serverKiss);
        FontDownloadManager.downloadWithRetry(this.owner, this.retryCount, this.pgId, this.bgName, this.path, this.fileName, this.forceFlag, this.callback);
    }
}
