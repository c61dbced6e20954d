package app.server.download;

import e.a.a.h.d0.callbacks.DownloadFinishCallback;

/**
 * Forwards only a true outcome to onFinish. A false outcome produces no listener call at all.
 */
public class DownloadFinishConsumer implements io.reactivex.functions.Consumer {
    private final DownloadFinishCallback listener;
    private final String blueprintId;
    private final String name;
    private final String type;
    private final String hash;

    public DownloadFinishConsumer(BackgroundDownloader stickerService, DownloadFinishCallback listener, String blueprintId, String name, String type, String hash) {
        this.listener = listener;
        this.blueprintId = blueprintId;
        this.name = name;
        this.type = type;
        this.hash = hash;
    }

    @Override
    public void accept(Object o) throws Exception {
        Boolean result = (Boolean) o;
        if (listener != null && result) {
            listener.onFinish(blueprintId, name, type, hash);
        }
    }
}
