package app.server.download;

/**
 * Restarts the sticker banner download using the fields of the given
 * StickerBannerDownloadCallback.
 */
public class RetryRunnable implements Runnable {
    private final StickerBannerDownloadCallback owner;
    public RetryRunnable(StickerBannerDownloadCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        StickerDownloader.downloadBlueprint(owner.outer, owner.pgId, owner.bannerPath, owner.bannerHash, owner.savePath, owner.listener);
    }
}
