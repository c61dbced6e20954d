/*
 * Receives a raw file reply for FrameSyncManager. When the reply is successful, it hands the body,
 * with its url, hash and flags, to FrameSyncManager.downloadBlend, with no Runnable. A failed
 * transport or an unsuccessful reply ends here without telling the listener.
 */
package app.server.download;

import e.a.a.h.d0.callbacks.EmptyResultCallback;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BlendBgFileCallback implements Callback<ResponseBody> {
    public final FrameSyncManager manager;

    public final String url;

    public final String hash;

    public final boolean needVip;

    public final boolean allowUnlock;

    public final EmptyResultCallback listener;

    public BlendBgFileCallback(FrameSyncManager frameSyncManager, EmptyResultCallback emptyResultCallback, String url, String hash, boolean needVip, boolean allowUnlock) {
        this.manager = frameSyncManager;
        this.listener = emptyResultCallback;
        this.url = url;
        this.hash = hash;
        this.needVip = needVip;
        this.allowUnlock = allowUnlock;
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable th) {
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        if (response.isSuccessful()) {
            // A body of length 0 stops here only when a listener is set; with no listener, the
            // empty body still goes on to downloadBlend.
            if (response.body().contentLength() == 0L) {
                EmptyResultCallback emptyResultCallback = this.listener;
                if (emptyResultCallback != null) {
                    return;
                }
            }
            // Passing null means no Runnable is supplied, so nothing is requested again from here.
            FrameSyncManager.downloadBlend(this.manager, this.url, this.hash, this.needVip, this.allowUnlock, response.body(), this.listener, null);
        }
    }
}
