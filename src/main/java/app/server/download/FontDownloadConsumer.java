/*
 * Reports the Boolean result of a font file write to a ProgressDownloadCallback: true calls
 * onDownload with the font name and hash given at construction, false calls onFail with no
 * arguments, and a null listener receives nothing.
 */
package app.server.download;

import e.a.a.h.d0.callbacks.ProgressDownloadCallback;
import io.reactivex.functions.Consumer;

class FontDownloadConsumer implements Consumer {

    private final ProgressDownloadCallback listener;
    private final String fontName;
    private final String fontHash;

    FontDownloadConsumer(FontDownloadManager fontDownloadManager,
            ProgressDownloadCallback progressDownloadCallback, String fontName, String fontHash) {
        this.listener = progressDownloadCallback;
        this.fontName = fontName;
        this.fontHash = fontHash;
    }

    @Override
    public void accept(Object result) throws Exception {
        // Cast back from Object because the source Observable emits Boolean values.
        Boolean success = (Boolean) result;
        if (this.listener != null) {
            if (success) {
                listener.onDownload(this.fontName, this.fontHash);
            } else {
                listener.onFail();
            }
        }
    }
}
