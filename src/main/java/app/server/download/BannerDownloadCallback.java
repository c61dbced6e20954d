/*
 * Handles the Retrofit result of one banner request made through BackgroundDownloader. A network
 * failure goes back to downloadBanner with a higher attempt count. A non-success HTTP status or an
 * empty body reports onFail to the DownloadFinishCallback. Any other body is handed to
 * BackgroundDownloader.saveBanner together with a RetryDownloadTask that can start the download
 * again from the fields kept here.
 */
package app.server.download;

import android.util.Log;

import e.a.a.h.d0.callbacks.DownloadFinishCallback;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Retrofit callback for one banner download. The attempt and forceRefresh values are kept only to
 * pass back to downloadBanner when the network call fails.
 */
class BannerDownloadCallback implements Callback<ResponseBody> {

    /**
     * RetryDownloadTask reads owner, callback, name, path, hash and key from this object when it
     * restarts the download, which is why these six fields are package-visible while attempt and
     * forceRefresh stay private.
     */
    final BackgroundDownloader owner;
    final DownloadFinishCallback callback;
    final String name;
    final String path;
    final String hash;
    final String key;
    private final int attempt;
    private final boolean forceRefresh;

    BannerDownloadCallback(BackgroundDownloader backgroundDownloader,
            DownloadFinishCallback downloadFinishCallback, String name, String path, String hash,
            String key, int attempt, boolean forceRefresh) {
        this.owner = backgroundDownloader;
        this.callback = downloadFinishCallback;
        this.name = name;
        this.path = path;
        this.hash = hash;
        this.key = key;
        this.attempt = attempt;
        this.forceRefresh = forceRefresh;
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable throwable) {
        // A network failure requests again with the attempt plus one. Any limit on attempts is
        // applied by downloadBanner.
        this.owner.downloadBanner(this.attempt + 1, this.name, this.path, this.hash, this.key, this.forceRefresh,
                this.callback);
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        if (response.isSuccessful()) {
            // Only a declared length of exactly 0 counts as empty; OkHttp reports -1 for an
            // unknown length, so such a body still goes on to be saved.
            if (response.body().contentLength() == 0) {
                Log.d("ServerBackgroundService", "ServerBackgroundService download banner 0");
                DownloadFinishCallback downloadFinishCallback = this.callback;
                if (downloadFinishCallback != null) {
                    downloadFinishCallback.onFail(this.name, this.path, this.hash);
                    return;
                }
            }
            BackgroundDownloader.saveBanner(this.owner, this.name, this.path, this.hash, this.key,
                    response.body(), this.callback, new RetryDownloadTask(this));
        } else if (this.callback != null) {
            // A non-success status is reported once as a failure and, unlike onFailure, is not
            // retried.
            this.callback.onFail(this.name, this.path, this.hash);
        }
    }
}
