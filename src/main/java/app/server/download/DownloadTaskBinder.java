/*
 * An EmptyEventCallback that keeps a FramePackageManager, a FrameSyncManager and an
 * EmptyResultCallback given at construction; it declares no methods of its own, and the
 * PhotoFrameDownloader argument is not kept.
 */
package app.server.download;

import app.data.FramePackageManager;
import e.a.a.h.d0.callbacks.EmptyEventCallback;
import e.a.a.h.d0.callbacks.EmptyResultCallback;

public class DownloadTaskBinder implements EmptyEventCallback {
    public final FramePackageManager packageManager;
    public final FrameSyncManager syncManager;
    public final EmptyResultCallback listener;

    public DownloadTaskBinder(PhotoFrameDownloader PhotoFrameDownloader, FramePackageManager framePackageManager, FrameSyncManager frameSyncManager, EmptyResultCallback downloadCompleteCallback) {
        this.packageManager = framePackageManager;
        this.syncManager = frameSyncManager;
        this.listener = downloadCompleteCallback;
    }
}
