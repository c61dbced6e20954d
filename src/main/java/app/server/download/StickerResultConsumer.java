/*
 * Passes the Boolean result of a sticker file write to a DownloadExistListener under the given
 * name: true calls onDownload, false calls onFail, and with a null listener the result is dropped.
 */
package app.server.download;

import e.a.a.h.d0.callbacks.DownloadExistListener;
import io.reactivex.functions.Consumer;

class StickerResultConsumer implements Consumer {

    private final DownloadExistListener listener;
    private final String name;

    StickerResultConsumer(StickerDownloader stickerDownloader,
            DownloadExistListener downloadExistListener, String name) {
        this.listener = downloadExistListener;
        this.name = name;
    }

    @Override
    public void accept(Object result) throws Exception {
        Boolean success = (Boolean) result;
        if (this.listener != null) {
            if (success) {
                this.listener.onDownload(this.name);
            } else {
                this.listener.onFail(this.name);
            }
        }
    }
}
