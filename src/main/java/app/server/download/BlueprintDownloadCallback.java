/*
 * Handles the Retrofit result of a banner download. A successful, non-empty body goes with the
 * stored request fields to BackgroundDownloader.saveBanner. An HTTP error, a transport failure or
 * an empty body reports onFail to the listener with pgId, bannerPath and bannerHash.
 */
package app.server.download;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import e.a.a.h.d0.callbacks.DownloadFinishCallback;
import okhttp3.ResponseBody;

public class BlueprintDownloadCallback implements Callback<ResponseBody> {
    final BackgroundDownloader downloader;
    final DownloadFinishCallback listener;
    final String pgId;
    final String bannerPath;
    final String bannerHash;
    final String savePath;

    public BlueprintDownloadCallback(BackgroundDownloader downloader, DownloadFinishCallback listener, String pgId, String bannerPath, String bannerHash, String savePath) {
        this.downloader = downloader;
        this.listener = listener;
        this.pgId = pgId;
        this.bannerPath = bannerPath;
        this.bannerHash = bannerHash;
        this.savePath = savePath;
    }
    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        if (response.isSuccessful()) {
            // A zero content length ends the call only when a listener exists; with a null
            // listener the empty body still goes on to saveBanner.
            if (response.body().contentLength() == 0) {
                if (listener != null) {
                    listener.onFail(pgId, bannerPath, bannerHash);
                    return;
                }
            }
            // saveBanner receives this callback's own listener and a null final argument.
            BackgroundDownloader.saveBanner(downloader, pgId, bannerPath, bannerHash, savePath, response.body(), this.listener, null);
        } else if (listener != null) {
            listener.onFail(pgId, bannerPath, bannerHash);
        }
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        if (listener != null) {
            listener.onFail(pgId, bannerPath, bannerHash);
        }
    }
}
