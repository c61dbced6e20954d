package app.server.download;

import e.a.a.h.d0.callbacks.DownloadFinishCallback;
import io.reactivex.functions.Consumer;

/**
 * Turns the Boolean save result into an DownloadFinishCallback call. Success passes both hashes.
 * Failure passes the sticker name, banner hash and banner name but no sticker hash.
 */
class StickerDownloadConsumer implements Consumer {

    private final DownloadFinishCallback listener;
    private final String stickerName;
    private final String bannerHash;
    private final String bannerName;
    private final String stickerHash;

    StickerDownloadConsumer(StickerDownloader stickerDownloader,
            DownloadFinishCallback unzipFinishCallback, String stickerName, String bannerHash, String bannerName,
            String stickerHash) {
        this.listener = unzipFinishCallback;
        this.stickerName = stickerName;
        this.bannerHash = bannerHash;
        this.bannerName = bannerName;
        this.stickerHash = stickerHash;
    }

    @Override
    public void accept(Object result) throws Exception {
        // An item that is not a Boolean throws ClassCastException. A null item throws
        // NullPointerException on unboxing.
        Boolean success = (Boolean) result;
        if (this.listener != null) {
            if (success.booleanValue()) {
                this.listener.onFinish(this.stickerName, this.bannerHash, this.bannerName,
                        this.stickerHash);
            } else {
                this.listener.onFail(this.stickerName, this.bannerHash, this.bannerName);
            }
        }
    }
}
