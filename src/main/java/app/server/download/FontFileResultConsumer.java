/*
 * Turns the Boolean result of a download into a SingleDownloadCallback call, reporting the path
 * given at construction; the FontDownloadManager argument is not kept.
 */
package app.server.download;

import e.a.a.h.d0.callbacks.SingleDownloadCallback;
import io.reactivex.functions.Consumer;

public class FontFileResultConsumer implements Consumer<Boolean> {
    public final SingleDownloadCallback callback;
    public final String path;

    public FontFileResultConsumer(FontDownloadManager downloadManager, SingleDownloadCallback urlDownloadCallback, String path) {
        this.callback = urlDownloadCallback;
        this.path = path;
    }

    @Override
    public void accept(Boolean success) {
        // With no callback the result is dropped. True reports onDownload(path); false reports
        // onFail(path).
        if (this.callback != null) {
            if (success) {
                this.callback.onDownload(this.path);
            } else {
                this.callback.onFail(this.path);
            }
        }
    }
}
