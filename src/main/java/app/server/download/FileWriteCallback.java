/*
 * Sits between a Retrofit font request and the disk, carrying everything needed either to reissue
 * the request through FontDownloadManager.downloadWithRetry or to hand the body to
 * StreamToFileWriter. The write runs on the io scheduler, and its Boolean result is delivered on
 * the Android main thread to FontFileResultConsumer together with the same callback and path.
 */
package app.server.download;

import e.a.a.h.d0.callbacks.SingleDownloadCallback;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.internal.operators.observable.ObservableCreate;
import io.reactivex.schedulers.Schedulers;
import java.util.Objects;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Handles a font download response. Network failures are retried, an error response reports
 * onFail, and otherwise the body is written to path and the result goes to the
 * SingleDownloadCallback.
 */
public class FileWriteCallback implements Callback<ResponseBody> {
    public final SingleDownloadCallback callback;
    public final String path;
    public final String bgName;
    public final String pgId;
    public final boolean forceFlag;
    public final String fileName;
    public final FontDownloadManager owner;
    public final int retryCount;

    public FileWriteCallback(FontDownloadManager fontDownloadManager, SingleDownloadCallback urlDownloadCallback, String path, int retryCount, String pgId, String bgName, String fileName, boolean forceFlag) {
        this.owner = fontDownloadManager;
        this.callback = urlDownloadCallback;
        this.path = path;
        this.retryCount = retryCount;
        this.pgId = pgId;
        this.bgName = bgName;
        this.fileName = fileName;
        this.forceFlag = forceFlag;
    }

    /**
     * Each transport failure goes back through downloadWithRetry with the count raised by one,
     * e.g. 2 becomes 3, and all other arguments unchanged.
     */
    @Override
    public void onFailure(Call<ResponseBody> call, Throwable th){
        FontDownloadManager.downloadWithRetry(this.owner, this.retryCount + 1, this.pgId, this.bgName, this.path, this.fileName, this.forceFlag, this.callback);
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        if (response.isSuccessful()) {
            // Only a body known to be empty with a callback present stops here; a contentLength of
            // -1 (unknown) or a missing callback lets the body be written anyway.
            if (response.body().contentLength() == 0) {
                final SingleDownloadCallback urlDownloadCallback = this.callback;
                if (urlDownloadCallback != null) {
                    urlDownloadCallback.onFail(this.path);
                    return;
                }
            }
            FontDownloadManager downloadManager = this.owner;
            String str = this.path;
            final SingleDownloadCallback urlDownloadCallback2 = this.callback;
            // Throws NullPointerException before any writing starts if the owner is null.
            Objects.requireNonNull(downloadManager);
            StreamToFileWriter downloadEmitter = new StreamToFileWriter(downloadManager, str, response.body());
            // Nothing is written until this subscribe; the returned Disposable is discarded.
            new ObservableCreate<>(downloadEmitter).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new FontFileResultConsumer(downloadManager, urlDownloadCallback2, str));
        } else if (this.callback != null) {
            this.callback.onFail(this.path);
        }
    }
}
