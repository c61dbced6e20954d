package app.server.download;

import e.a.a.h.d0.callbacks.DownloadFinishCallback;
import photo.layout.collagemaker.AppApplication;

/**
 * Runs after a new key is requested for a sticker blueprint download.
 */
public class StickerHashCallback implements ServerKissCallback {
        private final StickerDownloader stickerService;
        private final String blueprintId;
        private final String name;
        private final String type;
        private final String hash;
        private final DownloadFinishCallback listener;

        public StickerHashCallback(StickerDownloader stickerService, String blueprintId, String name, String type, String hash, DownloadFinishCallback listener) {
            this.stickerService = stickerService;
            this.blueprintId = blueprintId;
            this.name = name;
            this.type = type;
            this.hash = hash;
            this.listener = listener;
        }
    @Override
    public void onSuccess(String blueprintPass) {
        String blueprintKey = "YOUR_KEY_PREFIX" + blueprintPass;
        // The key is stored before downloadBlueprint is called, so the download sees the new
        // value.
        AppApplication.instance.blueprintKey = blueprintKey;
        StickerDownloader.downloadBlueprint(stickerService, blueprintId, name, type, hash, listener);
    }

    @Override
    public void onFail() {
    }
}
