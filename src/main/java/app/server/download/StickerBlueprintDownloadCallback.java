/*
 * Handles the response to the banner request that StickerDownloader.downloadBlueprint sends after
 * a saved banner failed its hash check. A successful, non-empty body goes to
 * StickerDownloader.unzipBlueprint, which writes it to savePath off the main thread and reports to
 * the listener. An error status or a network failure reports onFail.
 */
package app.server.download;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import e.a.a.h.d0.callbacks.DownloadFinishCallback;
import okhttp3.ResponseBody;

/**
 * Handles a sticker blueprint request with no attempt count. The unzip step gets a null retry
 * action.
 */
public class StickerBlueprintDownloadCallback implements Callback<ResponseBody>  {

    private final StickerDownloader stickerService;
    private final String pgId;
    private final String bannerPath;
    private final String bannerHash;
    /**
     * Target file handed to unzipBlueprint, which writes the downloaded body there.
     */
    private final String savePath;
    private final DownloadFinishCallback listener;

    public StickerBlueprintDownloadCallback(StickerDownloader stickerService, DownloadFinishCallback listener, String pgId, String bannerPath, String bannerHash, String savePath) {
        this.stickerService = stickerService;
        this.listener = listener;
        this.pgId = pgId;
        this.bannerPath = bannerPath;
        this.bannerHash = bannerHash;
        this.savePath = savePath;
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        if (response.isSuccessful()) {
            // A zero-length body goes to listener.onFail instead of being unzipped.
            if (response.body().contentLength() == 0) {
                if (listener != null) {
                    listener.onFail(pgId, bannerPath, bannerHash);
                    return;
                }
            }
            StickerDownloader.unzipBlueprint(stickerService, pgId, bannerPath, bannerHash, savePath, response.body(), listener, null);
        } else if (listener != null) {
            listener.onFail(pgId, bannerPath, bannerHash);
        }
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        // Unlike StickerBannerDownloadCallback, a network failure here is final: there is no
        // attempt count, so onFail is reported and no new request is made.
        if (listener != null) {
            listener.onFail(pgId, bannerPath, bannerHash);
        }
    }
}
