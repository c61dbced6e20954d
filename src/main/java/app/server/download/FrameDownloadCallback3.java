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
public class FrameDownloadCallback3 implements Callback<ResponseBody>  {

    private final StickerDownloader stickerService;
    private final String blueprintId;
    private final String name;
    private final String type;
    private final String hash;
    private final DownloadFinishCallback listener;

    public FrameDownloadCallback3(StickerDownloader stickerService, DownloadFinishCallback listener, String bluePrintId, String name, String type, String hash) {
        this.stickerService = stickerService;
        this.listener = listener;
        this.blueprintId = bluePrintId;
        this.name = name;
        this.type = type;
        this.hash = hash;
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        if (response.isSuccessful()) {
            // A zero-length body goes to listener.onFail instead of being unzipped.
            if (response.body().contentLength() == 0) {
                if (listener != null) {
                    listener.onFail(blueprintId, name, type);
                    return;
                }
            }
            StickerDownloader.unzipBlueprint(stickerService, blueprintId, name, type, hash, response.body(), listener, null);
        } else if (listener != null) {
            listener.onFail(blueprintId, name, type);
        }
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        if (listener != null) {
            listener.onFail(blueprintId, name, type);
        }
    }
}
