/*
 * Handles the server's reply to a frame file request for PhotoFrameManager. A successful body is
 * handed to PhotoFrameManager.chainDownload together with this callback. A network failure or an
 * error status is reported through onFail(pgId, bgName, path), and no retry is started here.
 */
package app.server.download;

import e.a.a.h.d0.callbacks.DownloadExistFailCallback;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class IncompleteFrameDownloadCallback implements Callback<ResponseBody> {
    public final DownloadExistFailCallback callback;
    public final PhotoFrameManager owner;
    public final String path;
    public final String bgName;
    public final String pgId;
    public final String fileName;

    public IncompleteFrameDownloadCallback(PhotoFrameManager PhotoFrameManager, DownloadExistFailCallback downloadExistFailCallback, String pgId, String bgName, String path, String fileName) {
        this.owner = PhotoFrameManager;
        this.callback = downloadExistFailCallback;
        this.pgId = pgId;
        this.bgName = bgName;
        this.path = path;
        this.fileName = fileName;
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable th) {
        if (this.callback != null) {
            this.callback.onFail(this.pgId, this.bgName, this.path);
        }
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        // A 2xx status alone is not enough. A body whose declared length is 0 is reported as a
        // failure and goes no further, but only when a callback exists.
        if (response.isSuccessful()) {
            if (response.body().contentLength() == 0) {
                final DownloadExistFailCallback downloadExistFailCallback = this.callback;
                if (downloadExistFailCallback != null) {
                    downloadExistFailCallback.onFail(this.pgId, this.bgName, this.path);
                    return;
                }
            }
            // fileName, path and the still-open body go on to chainDownload, with null as the last
            // argument.
            PhotoFrameManager.chainDownload(this.owner, this.pgId, this.bgName, this.fileName, this.path, response.body(), this.callback, null);
        } else if (this.callback != null) {
            this.callback.onFail(this.pgId, this.bgName, this.path);
        }
    }
}
