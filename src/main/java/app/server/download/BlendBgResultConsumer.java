/*
 * Consumes a single Boolean result and reports it to the listener: true calls onDownload with the
 * name and the needVip and allowUnlock flags captured at construction, false calls onFail with the
 * name.
 */
package app.server.download;

import e.a.a.h.d0.callbacks.DownloadExistCallback;

public class BlendBgResultConsumer implements io.reactivex.functions.Consumer {
    public final DownloadExistCallback listener;
    public final boolean allowUnlock;
    public final String name;
    public final boolean needVip;

    public BlendBgResultConsumer(BlendBgDownloader downloader, DownloadExistCallback downloadExistCallback, String name, boolean needVip, boolean allowUnlock) {
        listener = downloadExistCallback;
        this.name = name;
        this.needVip = needVip;
        this.allowUnlock = allowUnlock;
    }

    @Override
    public void accept(Object value) throws Exception {
        Boolean result = (Boolean) value;
        // A null listener turns the result into a no-op.
        if (listener != null) {
            if (result) {
                listener.onDownload(name, needVip, allowUnlock);
            } else {
                listener.onFail(name);
            }
        }
    }
}
