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
    final String blueprintId;
    final String name;
    final String type;
    final String hash;
    final int attempt;
    final boolean forceRefresh;

    public StickerBannerDownloadCallback(StickerDownloader outer, DownloadFinishCallback listener, String bluePrintId, String name, String type, String hash, int attempt, boolean forceRefresh) {
        this.outer = outer;
        this.listener = listener;
        this.blueprintId = bluePrintId;
        this.name = name;
        this.type = type;
        this.hash = hash;
        this.attempt = attempt;
        this.forceRefresh = forceRefresh;
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        if (response.isSuccessful()) {
            // An empty body is reported as a failure and never reaches the unzip step.
            if (response.body().contentLength() == 0) {
                if (listener != null) {
                    listener.onFail(blueprintId, name, type);
                    return;
                }
            }
            // A RetryRunnable is passed so the unzip step can start the download again with these
            // same fields.
            StickerDownloader.unzipBlueprint(outer, blueprintId, name, type, hash, response.body(), listener, new RetryRunnable(StickerBannerDownloadCallback.this));
        } else if (listener != null) {
            listener.onFail(blueprintId, name, type);
        }
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        outer.downloadResource(attempt + 1, hash, blueprintId, name, type, forceRefresh, listener);
    }
}
