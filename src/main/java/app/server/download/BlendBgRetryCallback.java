/*
 * Reacts to a ServerKiss result by restarting StickerDownloader.downloadSticker with the arguments
 * it was built with. Both outcomes rerun the download, but only failure raises the retry count, so
 * a run that began at 0 and failed once calls again with 1.
 */
package app.server.download;

import app.collage.util.CollageUtils;
import e.a.a.h.d0.callbacks.DownloadExistListener;
import photo.layout.collagemaker.AppApplication;

public class BlendBgRetryCallback implements ServerKissCallback {
    public final String path;
    public final String bgName;
    public final DownloadExistListener callback;
    public final boolean forceFlag;
    public final StickerDownloader owner;
    public final String pgId;
    public final int retryCount;

    public BlendBgRetryCallback(StickerDownloader stickerDownloader, int retryCount, String name, String bgName, String path, boolean forceFlag, DownloadExistListener downloadExistCallback) {
        this.owner = stickerDownloader;
        this.retryCount = retryCount;
        this.pgId = name;
        this.bgName = bgName;
        this.path = path;
        this.forceFlag = forceFlag;
        this.callback = downloadExistCallback;
    }

    @Override
    public void onFail() {
        StickerDownloader.downloadSticker(this.owner, this.retryCount + 1, this.pgId, this.bgName, this.path, this.forceFlag, this.callback);
    }

    @Override
    public void onSuccess(String serverKiss) {
        // Overwrites the static AppApplication.blueprintName with the CollageUtils.encryptText
        // result before the rerun, so the value is already set when downloadSticker is called.
        AppApplication.blueprintName = CollageUtils.encryptText("#Blueprints.Collage@", serverKiss);
        StickerDownloader.downloadSticker(this.owner, this.retryCount, this.pgId, this.bgName, this.path, this.forceFlag, this.callback);
    }
}
