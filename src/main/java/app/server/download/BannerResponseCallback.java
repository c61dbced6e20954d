/*
 * Handles the Retrofit result of a single banner or font download started by
 * BackgroundDownloader.downloadSingle. A transport failure calls downloadSingle again with the
 * retry count raised by one. A non-success status or a body that declares zero length reports
 * onFail(name). Otherwise StreamFileSubscriber writes the body to disk on the RxJava io scheduler,
 * and its Boolean result is delivered on the Android main thread to BannerResultConsumer, which
 * notifies the listener.
 */
package app.server.download;

import e.a.a.h.d0.callbacks.SingleDownloadCallback;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.internal.operators.observable.ObservableCreate;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class BannerResponseCallback implements Callback<ResponseBody> {

    private final BackgroundDownloader downloader;
    private final SingleDownloadCallback listener;
    private final String name;
    private final int retryCount;
    private final String url;
    private final String hash;
    private final boolean isFont;

    BannerResponseCallback(BackgroundDownloader backgroundDownloader,
            SingleDownloadCallback singleDownloadCallback, String name, int retryCount, String url,
            String hash, boolean isFont) {
        this.downloader = backgroundDownloader;
        this.listener = singleDownloadCallback;
        this.name = name;
        this.retryCount = retryCount;
        this.url = url;
        this.hash = hash;
        this.isFont = isFont;
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable throwable) {
        // Passes the same url, hash, name, isFont flag and listener with retryCount plus one; any
        // cap on retries is left to downloadSingle.
        BackgroundDownloader.downloadSingle(this.downloader, this.retryCount + 1, this.url, this.hash,
                this.name, this.isFont, this.listener);
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        if (response.isSuccessful()) {
            // An unknown length of -1 is not treated as empty, so only a declared 0 stops here.
            if (response.body().contentLength() == 0) {
                SingleDownloadCallback singleDownloadCallback = this.listener;
                if (singleDownloadCallback != null) {
                    singleDownloadCallback.onFail(this.name);
                    return;
                }
            }
            BackgroundDownloader backgroundDownloader = this.downloader;
            String bannerName = this.name;
            ResponseBody body = response.body();
            SingleDownloadCallback callback = this.listener;
            // subscribeOn keeps the blocking file write off the main thread, and observeOn makes
            // the listener run on the main thread.
            new ObservableCreate(
                    new StreamFileSubscriber(backgroundDownloader, bannerName, body))
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BannerResultConsumer(backgroundDownloader, callback, bannerName));
        } else if (this.listener != null) {
            this.listener.onFail(this.name);
        }
    }
}
