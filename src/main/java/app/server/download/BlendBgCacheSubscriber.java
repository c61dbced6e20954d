/*
 * Runs a blend background download as the body of an RxJava Observable. It resolves a cache folder
 * under blendBgs plus the separator and blendKey, so key k1 gives blendBgs/k1 on Unix-style paths.
 * It then starts BlendBgDownloader.downloadBlend with 0 as its first int and emits true.
 */
package app.server.download;

import java.io.File;

import app.permission.StoragePaths;
import e.a.a.h.d0.callbacks.DownloadExistCallback;

public class BlendBgCacheSubscriber implements io.reactivex.ObservableOnSubscribe<Boolean> {
    public final String blendKey;
    public final String fileName;
    public final BlendBgDownloader downloader;
    public final boolean useCache;
    public final boolean forceRefresh;
    public final DownloadExistCallback listener;

    public BlendBgCacheSubscriber(BlendBgDownloader blendDownloader, String blendKey, String fileName, boolean forceRefresh, boolean useCache, DownloadExistCallback downloadExistCallback) {
        this.downloader = blendDownloader;
        this.blendKey = blendKey;
        this.fileName = fileName;
        this.forceRefresh = forceRefresh;
        this.useCache = useCache;
        this.listener = downloadExistCallback;
    }

    @Override
    public void subscribe(io.reactivex.ObservableEmitter<Boolean> emitter) throws Exception {
        try {
            String cacheResourcePath = StoragePaths.getCacheResourcePath("blendBgs" + File.separator + this.blendKey, true);
            BlendBgDownloader blendDownloader = this.downloader;
            // Download results reach the caller through the listener, not through this emitter.
            BlendBgDownloader.downloadBlend(blendDownloader, 0, this.blendKey, this.fileName, cacheResourcePath, this.forceRefresh, this.useCache, this.listener);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // True is emitted whether or not the download call threw, and onComplete is never sent, so
        // the value cannot tell success from failure.
        emitter.onNext(true);
    }
}
