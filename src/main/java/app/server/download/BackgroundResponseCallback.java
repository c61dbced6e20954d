package app.server.download;

import e.a.a.h.d0.callbacks.ProgressDownloadCallback;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Handles a blueprint file response and passes the body to FontDownloadManager.saveFontFile.
 */
public class BackgroundResponseCallback implements Callback<ResponseBody> {
    public final ProgressDownloadCallback callback;
    public final String pgId;
    public final String bgName;
    public final String path;
    public final FontDownloadManager owner;

    public BackgroundResponseCallback(FontDownloadManager fontDownloadManager, ProgressDownloadCallback progressDownloadCallback, String pgId, String bgName, String path) {
        this.owner = fontDownloadManager;
        this.callback = progressDownloadCallback;
        this.pgId = pgId;
        this.bgName = bgName;
        this.path = path;
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable th) {
        if (this.callback != null) {
            this.callback.onFail();
        }
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        if (response.isSuccessful()) {
            // contentLength is -1 when unknown, and such a body still goes on to
            // saveFontFile. Only a known empty body reports onFail, and only when a callback
            // exists.
            if (response.body().contentLength() == 0) {
                final ProgressDownloadCallback progressDownloadCallback = this.callback;
                if (progressDownloadCallback != null) {
                    progressDownloadCallback.onFail();
                    return;
                }
            }
            FontDownloadManager.saveFontFile(this.owner, this.pgId, this.bgName, this.path, response.body(), this.callback, null);
        } else if (this.callback != null) {
            this.callback.onFail();
        }
    }
}
