/*
 * Holds an item repository, a BlendBgDownloader and a DownloadExistCallback as a NoOpFileCallback
 * implementation; the PhotoFrameDownloader constructor argument is not stored, and no methods are
 * declared here.
 */
package app.server.download;

import app.data.ItemRepository;
import e.a.a.h.d0.callbacks.DownloadExistCallback;
import e.a.a.h.d0.callbacks.NoOpFileCallback;

public class DownloadModule implements NoOpFileCallback {
    public final ItemRepository repository;
    public final BlendBgDownloader downloader;
    public final DownloadExistCallback downloadCallback;

    public DownloadModule(PhotoFrameDownloader downloader, ItemRepository itemRepository, BlendBgDownloader blendBgDownloader, DownloadExistCallback downloadExistCallback) {
        this.repository = itemRepository;
        this.downloader = blendBgDownloader;
        this.downloadCallback = downloadExistCallback;
    }
}
