/*
 * Handles the server's answer to one font banner request: transport errors, error statuses and
 * zero-length bodies become onFail on the listener, and any other body goes to
 * FontDownloadManager.saveFile.
 */
package app.server.download;

import e.a.a.h.d0.callbacks.DownloadFinishCallback;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Retrofit callback for a font banner download. A successful non-empty body goes to saveFile
 * together with the save path.
 */
class FontBannerDownloadCallback implements Callback<ResponseBody> {

    private final FontDownloadManager downloader;
    private final DownloadFinishCallback listener;
    private final String name;
    private final String url;
    private final String hash;
    /**
     * Only passed on to saveFile; the onFail calls report name, url and hash without it.
     */
    private final String bannerHash;

    FontBannerDownloadCallback(FontDownloadManager fontDownloadManager,
            DownloadFinishCallback finishCallback, String name, String url, String hash,
            String bannerHash) {
        this.downloader = fontDownloadManager;
        this.listener = finishCallback;
        this.name = name;
        this.url = url;
        this.hash = hash;
        this.bannerHash = bannerHash;
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable throwable) {
        // Runs when the call fails before any response arrives, such as a network or I/O error;
        // this callback makes no retry.
        if (this.listener != null) {
            this.listener.onFail(this.name, this.url, this.hash);
        }
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        // isSuccessful holds for status codes 200 to 299.
        if (response.isSuccessful()) {
            // A zero-length body is reported to the listener as a failure with the name, url and
            // hash.
            if (response.body().contentLength() == 0) {
                DownloadFinishCallback finishCallback = this.listener;
                if (finishCallback != null) {
                    finishCallback.onFail(this.name, this.url, this.hash);
                    return;
                }
            }
            // contentLength() is -1 when the length is unknown, so such a body is not treated as
            // empty and is passed on to be saved.
            FontDownloadManager.saveFile(this.downloader, this.name, this.url, this.hash,
                    this.bannerHash, response.body(), this.listener, null);
        } else {
            // The error body is closed unread so OkHttp can release the connection.
            ResponseBody errorBody = response.errorBody();
            if (errorBody != null) {
                errorBody.close();
            }
            if (this.listener != null) {
                this.listener.onFail(this.name, this.url, this.hash);
            }
        }
    }
}
