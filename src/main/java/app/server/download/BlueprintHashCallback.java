/*
 * Once a server pass arrives, stores the prefixed key on the application instance and then starts
 * the banner download through BackgroundDownloader.downloadBanner, using the fields captured at
 * construction.
 */
package app.server.download;

import e.a.a.h.d0.callbacks.DownloadFinishCallback;
import photo.layout.collagemaker.AppApplication;

public class BlueprintHashCallback implements ServerKissCallback {
       final BackgroundDownloader downloader;
       final String pgId;
       final String bannerPath;
       final String bannerHash;
       final String savePath;
       final DownloadFinishCallback listener;

        public BlueprintHashCallback(BackgroundDownloader downloader, String pgId, String bannerPath, String bannerHash, String savePath, DownloadFinishCallback listener) {
            this.downloader = downloader;
            this.pgId = pgId;
            this.bannerPath = bannerPath;
            this.bannerHash = bannerHash;
            this.savePath = savePath;
            this.listener = listener;
        }
        @Override
        public void onSuccess(String blueprintPass) {
            // The shared key is written before downloadBanner is called, so the download starts
            // only after the new key is in place.
            String blueprintKey = "YOUR_KEY_PREFIX" + blueprintPass;
            AppApplication.instance.blueprintKey = blueprintKey;
            BackgroundDownloader.downloadBanner(downloader, pgId, bannerPath, bannerHash, savePath, listener);
        }

        /**
         * A failed pass request does nothing here, so this callback gives the listener neither
         * onFinish nor onFail.
         */
        @Override
        public void onFail() {
        }
    }
