/*
 * Waits for a token and then resumes a frame download. On success it stores the token behind a
 * fixed prefix as the global collage key and passes its saved arguments to
 * FrameSyncManager.downloadIncompleteFrame; on failure it does nothing.
 */
package app.server.download;

import e.a.a.h.d0.callbacks.EmptyResultCallback;

import photo.layout.collagemaker.AppApplication;

public class AuthTokenCallback implements ServerKissCallback {
    public final String blendKey;
    public final boolean useCache;
    public final String name;
    public final String path;
    public final boolean forceRefresh;
    public final EmptyResultCallback listener;
    public final FrameSyncManager owner;

    public AuthTokenCallback(FrameSyncManager manager, String blendKey, String name, String path, boolean forceRefresh, boolean useCache, EmptyResultCallback resultCallback) {
        this.owner = manager;
        this.blendKey = blendKey;
        this.name = name;
        this.path = path;
        this.forceRefresh = forceRefresh;
        this.useCache = useCache;
        this.listener = resultCallback;
    }

    @Override
    public void onFail() {
    }

    @Override
    public void onSuccess(String token) {
        // Set before the download resumes so the header interceptor sends the new key on the
        // requests that follow.
        AppApplication.collageKey = "YOUR_COLLAGE_KEY_PREFIX" + token;
        FrameSyncManager manager = this.owner;
        FrameSyncManager.downloadIncompleteFrame(manager, this.blendKey, this.name, this.path, this.forceRefresh, this.useCache, this.listener);
    }
}
