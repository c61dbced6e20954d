/*
 * Handles the response to one sticker file request from StickerDownloader.downloadSticker. A
 * network failure calls downloadSticker again with retryCount + 1 and the same arguments. A
 * missing, unsuccessful or empty body reports onFail for path at once, with no retry. A body with
 * content is written to path by a FileWriterTask on the io scheduler, and StickerResultConsumer
 * receives the outcome on the main thread.
 */
package app.server.download;

import e.a.a.h.d0.callbacks.DownloadExistListener;
import java.util.Objects;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.internal.operators.observable.ObservableCreate;
import io.reactivex.schedulers.Schedulers;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class StickerResponseCallback implements Callback<ResponseBody> {
    public final DownloadExistListener callback;
    public final int retryCount;
    public final StickerDownloader owner;
    public final String bgName;
    public final String pgId;
    public final String path;
    public final boolean forceFlag;

    /**
     * name is stored as pgId and name2 as bgName, the sticker file name, matching the order of the
     * downloadSticker call.
     */
    public StickerResponseCallback(StickerDownloader stickerDownloader, String downloadPath, DownloadExistListener downloadExistCallback, int retryCount, String name, String name2, boolean isForce) {
        this.owner = stickerDownloader;
        this.path = downloadPath;
        this.callback = downloadExistCallback;
        this.retryCount = retryCount;
        this.pgId = name;
        this.bgName = name2;
        this.forceFlag = isForce;
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable th) {
        // Example: retryCount 4 retries with 5, which reports onFail unless forceRefresh is false
        // and path exists, which reports onExist.
        StickerDownloader.downloadSticker(this.owner, this.retryCount + 1, this.pgId, this.bgName, this.path, this.forceFlag, this.callback);
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        // The checks run left to right, so body() is tested for null before contentLength() is
        // read. A length of -1 (unknown) is not zero and is written.
        if (response == null || !response.isSuccessful() || response.body() == null || response.body().contentLength() == 0) {
            if (this.callback != null) {
                this.callback.onFail(this.path);
            }
        } else {
            StickerDownloader downloader = this.owner;
            String str = this.path;
            final DownloadExistListener downloadExistCallback = this.callback;
            // Throws before any file work when owner is null.
            Objects.requireNonNull(downloader);
            FileWriterTask downloader2 = new FileWriterTask(downloader, str, response.body());
            new ObservableCreate<>(downloader2).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new StickerResultConsumer(downloader, downloadExistCallback, str));
        }
    }
}
