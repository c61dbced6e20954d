/*
 * Continues downloadWithRetry after a server key request. A returned key is encrypted with
 * CollageUtils.encryptText and stored as serverKey before downloadWithRetry runs again with the
 * same attempt. A failed key request re-enters with attempt + 1, so repeated key failures also
 * reach the limit there; for example, failures at 0, 1 and 2 call it with 3, which reports onFail.
 */
package app.server.download;

import e.a.a.h.d0.callbacks.DownloadExistFailCallback;
import app.collage.util.CollageUtils;
import photo.layout.collagemaker.AppApplication;

public class RetryFrameCallback implements ServerKissCallback {
    public final PhotoFrameManager manager;
    public final int attempt;
    public final String packageName;
    public final String framePath;
    public final String frameHash;
    public final String frameName;
    public final boolean overwrite;
    public final DownloadExistFailCallback listener;

    public RetryFrameCallback(PhotoFrameManager manager, int attempt, String packageName, String framePath, String frameHash, String frameName, boolean overwrite, DownloadExistFailCallback listener) {
        this.manager = manager;
        this.attempt = attempt;
        this.packageName = packageName;
        this.framePath = framePath;
        this.frameHash = frameHash;
        this.frameName = frameName;
        this.overwrite = overwrite;
        this.listener = listener;
    }

    @Override
    public void onSuccess(String key) {
        String encryptText = CollageUtils.encryptText("SERVER_KEY_SALT", key);
        // downloadWithRetry checks serverKey for null, so it is assigned before the retry.
        AppApplication.instance.serverKey = encryptText;
        PhotoFrameManager.downloadWithRetry(manager, attempt, packageName, framePath, frameHash, frameName, overwrite, this.listener);
    }

    @Override
    public void onFail() {
        PhotoFrameManager.downloadWithRetry(manager, attempt + 1, packageName, framePath, frameHash, frameName, overwrite, this.listener);
    }
}
