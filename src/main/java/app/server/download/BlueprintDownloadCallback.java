package app.server.download;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import e.a.a.h.d0.callbacks.DownloadFinishCallback;
import okhttp3.ResponseBody;

/**
 * Handles a blueprint archive request for the background downloader. Unlike BlueprintCallback, it
 * keeps no attempt count.
 */
public class BlueprintDownloadCallback implements Callback<ResponseBody> {
    final BackgroundDownloader downloader;
    final DownloadFinishCallback listener;
    final String blueprintId;
    final String name;
    final String type;
    final String hash;

    public BlueprintDownloadCallback(BackgroundDownloader downloader, DownloadFinishCallback listener, String blueprintId, String name, String type, String hash) {
        this.downloader = downloader;
        this.listener = listener;
        this.blueprintId = blueprintId;
        this.name = name;
        this.type = type;
        this.hash = hash;
    }
    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        if (response.isSuccessful()) {
            // An empty body is reported through onFail and is not unzipped.
            if (response.body().contentLength() == 0) {
                if (listener != null) {
                    listener.onFail(blueprintId, name, type);
                    return;
                }
            }
            // The retry action is null, so the unzip step gets nothing it can rerun.
            BackgroundDownloader.saveBanner(downloader, blueprintId, name, type, hash, response.body(), this.listener, null);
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
