/*
 * Receives the Boolean from a banner file write and reports it to the SingleDownloadCallback by
 * name: true calls onDownload, false calls onFail, and with a null listener nothing is reported.
 */
package app.server.download;

import e.a.a.h.d0.callbacks.SingleDownloadCallback;
import io.reactivex.functions.Consumer;

class BannerResultConsumer implements Consumer {

    private final SingleDownloadCallback listener;
    private final String name;

    BannerResultConsumer(BackgroundDownloader backgroundDownloader,
            SingleDownloadCallback singleDownloadCallback, String name) {
        this.listener = singleDownloadCallback;
        this.name = name;
    }

    @Override
    public void accept(Object result) throws Exception {
        // The Observable feeding this consumer emits Boolean, so the raw Object is cast back.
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
