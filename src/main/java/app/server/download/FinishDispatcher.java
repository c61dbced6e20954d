package app.server.download;

import e.a.a.h.d0.callbacks.DownloadFinishCallback;

/**
 * Routes the Boolean outcome to the listener. True calls onFinish, which includes the title. False
 * calls onFail, which does not. With no listener, the outcome is dropped.
 */
public class FinishDispatcher implements io.reactivex.functions.Consumer {
    private final DownloadFinishCallback listener;
    private final String blueprintId;
    private final String hash;
    private final String title;
    private final String filePath;

    public FinishDispatcher(FontDownloadManager outer, DownloadFinishCallback listener, String blueprintId, String hash, String title, String filePath) {
        this.listener = listener;
        this.blueprintId = blueprintId;
        this.hash = hash;
        this.title = title;
        this.filePath = filePath;
    }

    @Override
    public void accept(Object o) throws Exception {
        Boolean result = (Boolean) o;
        if (listener != null) {
            if (result) {
                listener.onFinish(blueprintId, hash, title, filePath);
            } else {
                listener.onFail(blueprintId, hash, filePath);
            }
        }
    }
}
