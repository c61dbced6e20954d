/*
 * Routes the banner response of one downloadResource call. An unsuccessful response reports
 * onFail. An empty body also reports onFail when a listener is set. Any other body goes to
 * StickerDownloader.unzipBlueprint, which writes it to savePath and reports on the main thread.
 */
package app.server.download;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import e.a.a.h.d0.callbacks.DownloadFinishCallback;
import okhttp3.ResponseBody;

/**
 * Handles the sticker banner request. A network failure refetches with attempt + 1 and the same
 * forceRefresh.
 */
public class StickerBannerDownloadCallback implements Callback<ResponseBody> {

    final StickerDownloader outer;
    final DownloadFinishCallback listener;
    final String pgId;
    final String bannerPath;
    final String bannerHash;
    final String savePath;
    /**
     * Network failures so far; downloadResource reports onFail without a request once it is called
     * with 5.
     */
    final int attempt;
    final boolean forceRefresh;

    public StickerBannerDownloadCallback(StickerDownloader outer, DownloadFinishCallback listener, String pgId, String bannerPath, String bannerHash, String savePath, int attempt, boolean forceRefresh) {
        this.outer = outer;
        this.listener = listener;
        this.pgId = pgId;
        this.bannerPath = bannerPath;
        this.bannerHash = bannerHash;
        this.savePath = savePath;
        this.attempt = attempt;
        this.forceRefresh = forceRefresh;
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        if (response.isSuccessful()) {
            if (response.body().contentLength() == 0) {
                if (listener != null) {
                    listener.onFail(pgId, bannerPath, bannerHash);
                    return;
                }
            }
            // The RetryRunnable holds this callback with all its fields. unzipBlueprint runs it
            // instead of reporting when the written file does not match bannerHash.
            StickerDownloader.unzipBlueprint(outer, pgId, bannerPath, bannerHash, savePath, response.body(), listener, new RetryRunnable(StickerBannerDownloadCallback.this));
        } else if (listener != null) {
            listener.onFail(pgId, bannerPath, bannerHash);
        }
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        // Example: a failure at attempt 4 calls with 5, which reports onFail. Without
        // forceRefresh, an existing file at savePath is still reported through onFinish first.
        outer.downloadResource(attempt + 1, savePath, pgId, bannerPath, bannerHash, forceRefresh, listener);
    }
}
