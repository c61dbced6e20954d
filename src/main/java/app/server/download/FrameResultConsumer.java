/*
 * Turns a Boolean download result into a DownloadExistFailCallback call, using the package id,
 * name, path and file name stored at construction; the PhotoFrameManager argument is not kept.
 */
package app.server.download;

import e.a.a.h.d0.callbacks.DownloadExistFailCallback;
import io.reactivex.functions.Consumer;

public class FrameResultConsumer implements Consumer<Boolean> {
    public final DownloadExistFailCallback callback;
    public final String pgId;
    public final String bgName;
    public final String path;
    public final String fileName;

    public FrameResultConsumer(PhotoFrameManager PhotoFrameManager, DownloadExistFailCallback downloadExistFailCallback, String pgId, String bgName, String path, String fileName) {
        this.callback = downloadExistFailCallback;
        this.pgId = pgId;
        this.bgName = bgName;
        this.path = path;
        this.fileName = fileName;
    }

    @Override
    public void accept(Boolean bool) throws Exception {
        // With no callback the result is dropped, and on false the path is left out of onFail.
        // Unboxing a null Boolean would throw NullPointerException.
        if (this.callback != null) {
            if (bool) {
                this.callback.onDownload(this.pgId, this.bgName, this.path, this.fileName);
            } else {
                this.callback.onFail(this.pgId, this.bgName, this.fileName);
            }
        }
    }
}
