/*
 * Continues a single frame download after a key request finishes. It keeps every argument of
 * downloadFrameWithRetry so the call can be repeated unchanged.
 */
package app.server.download;

import e.a.a.h.d0.callbacks.EmptyResultCallback;
import photo.layout.collagemaker.AppApplication;

public class FrameRetryCallback implements ServerKissCallback {

    public final FrameSyncManager manager;
    public final int attempt;
    public final String frameName;
    public final String frameHash;
    public final String framePath;
    public final boolean needVip;
    public final boolean allowUnlock;
    public final EmptyResultCallback listener;

    public FrameRetryCallback(FrameSyncManager manager, int attempt, String frameName, String frameHash, String framePath, boolean needVip, boolean allowUnlock, EmptyResultCallback listener) {
        this.manager = manager;
        this.attempt = attempt;
        this.frameName = frameName;
        this.frameHash = frameHash;
        this.framePath = framePath;
        this.needVip = needVip;
        this.allowUnlock = allowUnlock;
        this.listener = listener;
    }

    @Override
    public void onFail() {
        // A failed key request uses up one attempt. Once attempt reaches 5, downloadFrameWithRetry
        // no longer does anything.
        FrameSyncManager.downloadFrameWithRetry(manager, attempt + 1, frameName, frameHash, framePath, needVip, allowUnlock, listener);
    }

    @Override
    public void onSuccess(String serverKey) {
        AppApplication.instance.blueprintKey = "#Blueprints.Collage@" + serverKey;
        FrameSyncManager.downloadFrameWithRetry(manager, attempt, frameName, frameHash, framePath, needVip, allowUnlock, listener);
    }
}
