package app.server.download;

import e.a.a.h.d0.callbacks.DownloadFinishCallback;
import photo.layout.collagemaker.AppApplication;

/**
 * Key-refresh handler for a font file download. On success it stores the prefixed key and calls
 * resumeIncompleteFont again with the same name, url, hash and listener.
 */
class BlueprintAndLoadCallback implements ServerKissCallback {

    private final String name;
    private final String url;
    private final String hash;
    private final DownloadFinishCallback listener;
    private final FontDownloadManager appContext;

    BlueprintAndLoadCallback(FontDownloadManager fontDownloadManager, String name,
            String url,
            String hash, DownloadFinishCallback finishCallback) {
        this.appContext = fontDownloadManager;
        this.name = name;
        this.url = url;
        this.hash = hash;
        this.listener = finishCallback;
    }

    @Override
    public void onFail() {
        if (this.listener != null) {
            this.listener.onFail(this.name, this.url, this.hash);
        }
    }

    @Override
    public void onSuccess(String blueprint) {
        AppApplication.serverKiss = "#Blueprints.Collage@" + blueprint;
        FontDownloadManager.resumeIncompleteFont(this.appContext, this.name, this.url, this.hash,
                this.listener);
    }
}
