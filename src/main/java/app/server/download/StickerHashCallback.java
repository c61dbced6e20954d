/*
 * After a server pass is received, stores the prefixed key on the application instance and repeats
 * StickerDownloader.downloadBlueprint with the captured fields. If the pass request fails, the
 * listener gets onFail.
 */
package app.server.download;

import e.a.a.h.d0.callbacks.DownloadFinishCallback;
import photo.layout.collagemaker.AppApplication;

public class StickerHashCallback implements ServerKissCallback {
        private final StickerDownloader stickerService;
        private final String pgId;
        private final String bannerPath;
        private final String bannerHash;
        private final String savePath;
        private final DownloadFinishCallback listener;

        public StickerHashCallback(StickerDownloader stickerService, String pgId, String bannerPath, String bannerHash, String savePath, DownloadFinishCallback listener) {
            this.stickerService = stickerService;
            this.pgId = pgId;
            this.bannerPath = bannerPath;
            this.bannerHash = bannerHash;
            this.savePath = savePath;
            this.listener = listener;
        }
    @Override
    public void onSuccess(String blueprintPass) {
        String blueprintKey = "YOUR_KEY_PREFIX" + blueprintPass;
        // The key is set before downloadBlueprint runs, so the repeated download starts with the
        // new value in place.
        AppApplication.instance.blueprintKey = blueprintKey;
        StickerDownloader.downloadBlueprint(stickerService, pgId, bannerPath, bannerHash, savePath, listener);
    }

    @Override
    public void onFail() {
        // Unlike BlueprintHashCallback, a failed pass is passed on to the listener as onFail.
        if (listener != null) {
            listener.onFail(pgId, bannerPath, bannerHash);
        }
    }
}
