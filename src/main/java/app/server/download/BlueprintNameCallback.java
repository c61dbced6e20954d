package app.server.download;

import app.collage.util.CollageUtils;
import e.a.a.h.d0.callbacks.ProgressDownloadCallback;
import photo.layout.collagemaker.AppApplication;

/**
 * Refreshes the blueprint name from a ServerKiss result, then starts downloadFontFile with the
 * stored arguments.
 */
public class BlueprintNameCallback implements ServerKissCallback {
    public final String path;
    public final String bgName;
    public final ProgressDownloadCallback callback;
    public final String pgId;
    public final FontDownloadManager owner;

    public BlueprintNameCallback(FontDownloadManager fontDownloadManager, String pgId, String str2, String path, ProgressDownloadCallback progressDownloadCallback) {
        this.owner = fontDownloadManager;
        this.pgId = pgId;
        this.bgName = str2;
        this.path = path;
        this.callback = progressDownloadCallback;
    }

    /**
     * A failed ServerKiss request ends here: the download is not started and the callback is told.
     */
    @Override
    public void onFail() {
        if (this.callback != null) {
            this.callback.onFail();
        }
    }

    @Override
    public void onSuccess(String serverKiss) {
        AppApplication.blueprintName = CollageUtils.encryptText("#Blueprints.Collage@", serverKiss);
        FontDownloadManager.downloadFontFile(this.owner, this.pgId, this.bgName, this.path, this.callback);
    }
}
