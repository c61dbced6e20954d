/*
 * Runnable that BannerDownloadCallback passes to BackgroundDownloader.saveBanner. Running it
 * starts the banner download again from the callback's owner, name, path, hash, key and finish
 * callback, without its attempt count or forceRefresh flag.
 */
package app.server.download;

public class RetryDownloadTask implements Runnable {
    private final BannerDownloadCallback owner;

    RetryDownloadTask(BannerDownloadCallback bannerDownloadCallback) {
        this.owner = bannerDownloadCallback;
    }

    @Override
    public void run() {
        BannerDownloadCallback bannerDownloadCallback = this.owner;
        BackgroundDownloader.downloadBanner(bannerDownloadCallback.owner, bannerDownloadCallback.name,
                bannerDownloadCallback.path, bannerDownloadCallback.hash,
                bannerDownloadCallback.key, bannerDownloadCallback.callback);
    }
}
