/*
 * Handles the HTTP outcome of one photo frame request issued by downloadWithRetry. A transport
 * failure re-enters downloadWithRetry with attempt + 1 and the same arguments, so the attempt
 * limit there bounds these retries. A successful body is passed to chainDownload with a Runnable
 * that calls downloadIncomplete for the same frame. A failed status, or an empty body when a
 * listener exists, calls onFail with package, frame path and frame name.
 */
package app.server.download;

import e.a.a.h.d0.callbacks.DownloadExistFailCallback;

public class FrameResponseCallback implements retrofit2.Callback<okhttp3.ResponseBody> {
    public final DownloadExistFailCallback listener;
    public final int attempt;
    public final PhotoFrameManager manager;
    public final boolean overwrite;
    public final String packageName;
    public final String framePath;
    public final String frameName;
    public final String frameHash;

    public FrameResponseCallback(PhotoFrameManager manager, DownloadExistFailCallback listener, String packageName, String framePath, String frameName, String frameHash, int attempt, boolean overwrite) {
        this.manager = manager;
        this.listener = listener;
        this.packageName = packageName;
        this.framePath = framePath;
        this.frameName = frameName;
        this.frameHash = frameHash;
        this.attempt = attempt;
        this.overwrite = overwrite;
    }

    @Override
    public void onFailure(retrofit2.Call<okhttp3.ResponseBody> call, Throwable t) {
        // The arguments are reordered here because downloadWithRetry takes the hash before the
        // name, while this class's constructor takes the name first.
        PhotoFrameManager.downloadWithRetry(manager, attempt + 1, packageName, framePath, frameHash, frameName, overwrite, this.listener);
    }

    @Override
    public void onResponse(retrofit2.Call<okhttp3.ResponseBody> call, retrofit2.Response<okhttp3.ResponseBody> response) {
        if (response.isSuccessful()) {
            if (response.body().contentLength() == 0) {
                if (listener != null) {
                    listener.onFail(packageName, framePath, frameName);
                    return;
                }
            }
            PhotoFrameManager.chainDownload(manager, packageName, framePath, frameHash, frameName, response.body(), this.listener, new Runnable() {
                @Override
                public void run() {
                    PhotoFrameManager.downloadIncomplete(manager, packageName, framePath, frameHash, frameName, listener);
                }
            });
        } else if (listener != null) {
            listener.onFail(packageName, framePath, frameName);
        }
    }
}
