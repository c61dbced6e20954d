/*
 * On subscription walks the background names and, for each one that is a plain relative path,
 * builds a cache path under backgrounds/<listener folder>/<name> and calls
 * BackgroundDownloader.downloadSingle with retry count zero and the listener's owner, pgId, force
 * flag and callback. A single true is then emitted once every name has been handed off.
 */
package app.server.download;

import app.permission.StoragePaths;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import java.io.File;
import java.util.List;

public class BackgroundDownloadEmitter implements ObservableOnSubscribe<Boolean> {
    public final List backgroundNames;
    public final BackgroundDownloader.Listener parent;

    public BackgroundDownloadEmitter(BackgroundDownloader.Listener listener, List list) {
        this.parent = listener;
        this.backgroundNames = list;
    }

    @Override
    public void subscribe(ObservableEmitter<Boolean> emitter) throws Exception {
        try {
            for (String backgroundName : (List<String>) this.backgroundNames) {
                if (backgroundName != null && !isRelativeInside(backgroundName)) {
                    continue;
                }
                String localPath = StoragePaths.getCacheResourcePath("backgrounds" + File.separator + this.parent.folder + File.separator + backgroundName, true);
                BackgroundDownloader.Listener listener = this.parent;
                BackgroundDownloader.downloadSingle(listener.owner, 0, listener.pgId, backgroundName, localPath, listener.forceFlag, listener.callback);
            }
        } catch (Exception e) {
            // An exception ends the loop for the remaining names and is only printed, so true is
            // still emitted below.
            e.printStackTrace();
        }
        emitter.onNext(true);
    }

    /**
     * False for an absolute name, a leading slash or backslash, or any ".." segment, e.g.
     * "a/../b.png"; "sub/b.png" passes.
     */
    private static boolean isRelativeInside(String name) {
        if (new File(name).isAbsolute() || name.startsWith("/") || name.startsWith("\\")) {
            return false;
        }
        for (String part : name.split("[/\\\\]")) {
            if (part.equals("..")) {
                return false;
            }
        }
        return true;
    }
}
