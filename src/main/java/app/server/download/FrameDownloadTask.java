/*
 * Starts the download of one frame package when subscribed, after checking that the frame name
 * resolves to a path inside a frames folder. The target path comes from StoragePaths under frames.
 * The actual transfer and its retries are handed to FrameSyncManager.downloadFrameWithRetry,
 * starting at attempt zero. True is emitted in every case, so a subscriber learns only that the
 * task ran, not whether the download succeeded.
 */
package app.server.download;

import app.permission.StoragePaths;
import e.a.a.h.d0.callbacks.EmptyResultCallback;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.annotations.NonNull;

import java.io.File;
import java.io.IOException;

/**
 * 下载单个 frame 包
 */
public class FrameDownloadTask implements ObservableOnSubscribe<Boolean> {
    public final FrameSyncManager manager;
    public final String frameName;
    public final String frameHash;

    /**
     * 是否需要VIP
     */
    public final boolean needVip;

    /**
     * 是否允许解锁
     */
    public final boolean allowUnlock;
    public final EmptyResultCallback listener;


    /*
     * frameName frame包名
     * frameHash frame包的hash值
     * needVip 是否需要VIP
     * allowUnlock 是否允许解锁
     * listener frame sync 回调接口
     */
    public FrameDownloadTask(FrameSyncManager frameSyncManager, String frameName, String frameHash, boolean needVip, boolean allowUnlock, EmptyResultCallback listener) {
        this.manager = frameSyncManager;
        this.frameName = frameName;
        this.frameHash = frameHash;
        this.needVip = needVip;
        this.allowUnlock = allowUnlock;
        this.listener = listener;
    }


    @Override
    public void subscribe(@NonNull ObservableEmitter<Boolean> emitter) throws Exception {
        try {
            if (isWithinFramesFolder(frameName)) {
                String framePath = StoragePaths.getCacheResourcePath("frames" + File.separator + frameName, true);
                FrameSyncManager.downloadFrameWithRetry(manager, 0, frameName, frameHash, framePath, needVip, allowUnlock, listener);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached even when the name check fails or an exception was caught.
        emitter.onNext(true);
    }


    /**
     * Resolves name against the canonical frames directory and accepts it only if the result lies
     * strictly below that directory. For example, "a/b" passes, while "../x" fails, and so does an
     * empty name, which resolves to the base itself. A null name returns false.
     */
    private static boolean isWithinFramesFolder(String name) throws IOException {
        if (name == null) {
            return false;
        }
        File base = new File("frames").getCanonicalFile();
        File target = new File(base, name).getCanonicalFile();
        return target.getPath().startsWith(base.getPath() + File.separator);
    }
}
