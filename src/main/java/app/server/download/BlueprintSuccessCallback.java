/*
 * Continues a single file download after a server key refresh. On success it stores the prefixed
 * key in AppApplication.serverKiss and calls BackgroundDownloader.downloadSingle again with the
 * unchanged retry count. On failure it calls downloadSingle with the count raised by one, so only
 * failed refreshes move the count forward.
 */
package app.server.download;

import e.a.a.h.d0.callbacks.SingleDownloadCallback;
import photo.layout.collagemaker.AppApplication;

class BlueprintSuccessCallback implements ServerKissCallback {

    private final BackgroundDownloader downloader;
    private final int retryCount;
    private final String name;
    private final String url;
    private final String hash;
    private final boolean isFont;
    private final SingleDownloadCallback listener;

    BlueprintSuccessCallback(BackgroundDownloader backgroundDownloader, int retryCount, String name, String url,
            String hash, boolean isFont, SingleDownloadCallback singleDownloadCallback) {
        this.downloader = backgroundDownloader;
        this.retryCount = retryCount;
        this.name = name;
        this.url = url;
        this.hash = hash;
        this.isFont = isFont;
        this.listener = singleDownloadCallback;
    }

    @Override
    public void onFail() {
        BackgroundDownloader.downloadSingle(this.downloader, this.retryCount + 1, this.name, this.url, this.hash,
                this.isFont, this.listener);
    }

    @Override
    public void onSuccess(String blueprint) {
        // The key is written before the retry call, so the retried download starts only after
        // serverKiss already holds the new value.
        AppApplication.serverKiss = "#Blueprints.Collage@" + blueprint;
        BackgroundDownloader.downloadSingle(this.downloader, this.retryCount, this.name, this.url, this.hash,
                this.isFont, this.listener);
    }
}
