package app.server.download;

import e.a.a.h.d0.callbacks.DownloadFinishCallback;
import photo.layout.collagemaker.AppApplication;

/**
 * Runs after a new key is requested for a blueprint download.
 */
public class BlueprintHashCallback implements ServerKissCallback {
       final BackgroundDownloader downloader;
       final String blueprintId;
       final String name;
       final String type;
       final String hash;
       final DownloadFinishCallback listener;

        public BlueprintHashCallback(BackgroundDownloader downloader, String blueprintId, String name, String type, String hash, DownloadFinishCallback listener) {
            this.downloader = downloader;
            this.blueprintId = blueprintId;
            this.name = name;
            this.type = type;
            this.hash = hash;
            this.listener = listener;
        }
        @Override
        public void onSuccess(String blueprintPass) {
            String blueprintKey = "YOUR_KEY_PREFIX" + blueprintPass;
            // The key is stored on the application instance before the download starts, so
            // anything reading blueprintKey during the download sees the new value.
            AppApplication.instance.blueprintKey = blueprintKey;
            BackgroundDownloader.downloadBanner(downloader, blueprintId, name, type, hash, listener);
        }

        @Override
        public void onFail() {
        }
    }
