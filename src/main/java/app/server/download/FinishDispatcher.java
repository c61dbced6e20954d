/*
 * Turns the Boolean result of a font save into a listener call: true gives onFinish, false gives
 * onFail, and nothing happens without a listener.
 */
package app.server.download;

import e.a.a.h.d0.callbacks.DownloadFinishCallback;

public class FinishDispatcher implements io.reactivex.functions.Consumer {
    private final DownloadFinishCallback listener;
    private final String pgId;
    private final String bannerPath;
    private final String savePath;
    private final String bannerHash;

    /**
     * The FontDownloadManager argument is not stored, and this constructor takes savePath before
     * bannerHash.
     */
    public FinishDispatcher(FontDownloadManager outer, DownloadFinishCallback listener, String pgId, String bannerPath, String savePath, String bannerHash) {
        this.listener = listener;
        this.pgId = pgId;
        this.bannerPath = bannerPath;
        this.savePath = savePath;
        this.bannerHash = bannerHash;
    }

    @Override
    public void accept(Object o) throws Exception {
        Boolean result = (Boolean) o;
        if (listener != null) {
            if (result) {
                // onFinish here receives savePath third and bannerHash fourth, the reverse of the
                // order DownloadFinishConsumer uses.
                listener.onFinish(pgId, bannerPath, savePath, bannerHash);
            } else {
                listener.onFail(pgId, bannerPath, bannerHash);
            }
        }
    }
}
