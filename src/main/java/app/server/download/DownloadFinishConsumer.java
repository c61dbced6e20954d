/*
 * Receives the Boolean result of a save step and reports onFinish with the stored pgId,
 * bannerPath, bannerHash and savePath, but only when the result is true and a listener is set.
 */
package app.server.download;

import e.a.a.h.d0.callbacks.DownloadFinishCallback;

public class DownloadFinishConsumer implements io.reactivex.functions.Consumer {
    private final DownloadFinishCallback listener;
    private final String pgId;
    private final String bannerPath;
    private final String bannerHash;
    private final String savePath;

    /**
     * The downloader argument is accepted but not kept.
     */
    public DownloadFinishConsumer(BackgroundDownloader stickerService, DownloadFinishCallback listener, String pgId, String bannerPath, String bannerHash, String savePath) {
        this.listener = listener;
        this.pgId = pgId;
        this.bannerPath = bannerPath;
        this.bannerHash = bannerHash;
        this.savePath = savePath;
    }

    @Override
    public void accept(Object o) throws Exception {
        Boolean result = (Boolean) o;
        // A false result produces no callback at all, and a null object would throw when it is
        // unboxed.
        if (listener != null && result) {
            listener.onFinish(pgId, bannerPath, bannerHash, savePath);
        }
    }
}
