/*
 * Resumes the incomplete-frame download path after a server key request. On success the key is
 * encrypted with CollageUtils.encryptText and stored as serverKey, then downloadIncomplete runs
 * again for the same frame. On failure the listener gets onFail and nothing is retried, unlike
 * RetryFrameCallback, which counts the failure as an attempt.
 */
package app.server.download;

import e.a.a.h.d0.callbacks.DownloadExistFailCallback;
import app.collage.util.CollageUtils;
import photo.layout.collagemaker.AppApplication;

public class IncompleteFrameKissCallback implements ServerKissCallback {
    public final PhotoFrameManager manager;
    public final String packageName;
    public final String framePath;
    public final String frameHash;
    public final String frameName;
    public final DownloadExistFailCallback listener;

    public IncompleteFrameKissCallback(PhotoFrameManager manager, String packageName, String framePath, String frameHash, String frameName, DownloadExistFailCallback listener) {
        this.manager = manager;
        this.packageName = packageName;
        this.framePath = framePath;
        this.frameHash = frameHash;
        this.frameName = frameName;
        this.listener = listener;
    }

    @Override
    public void onSuccess(String key) {
        String encryptText = CollageUtils.encryptText("SERVER_KEY_SALT", key);
        AppApplication.instance.serverKey = encryptText;
        // serverKey is assigned before this call because downloadIncomplete checks it to choose
        // between requesting a key and requesting the frame.
        PhotoFrameManager.downloadIncomplete(manager, packageName, framePath, frameHash, frameName, listener);
    }

    @Override
    public void onFail() {
        if (listener != null) {
            listener.onFail(packageName, framePath, frameName);
        }
    }
}
