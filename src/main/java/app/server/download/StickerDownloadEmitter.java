/*
 * On subscription walks the sticker names, skipping any absolute name or one with a ".." segment.
 * For each other name it builds a cache path under stickers/<listener folder>/<name> and calls
 * StickerDownloader.downloadSticker with retry count zero and the listener's owner, pgId, force
 * flag and callback. One true is emitted once the loop ends or throws.
 */
package app.server.download;

import app.permission.StoragePaths;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import java.io.File;
import java.util.List;

public class StickerDownloadEmitter implements ObservableOnSubscribe<Boolean> {
    public final StickerDownloader.Listener parent;
    public final List stickerNames;

    public StickerDownloadEmitter(StickerDownloader.Listener parent, List list) {
        this.parent = parent;
        this.stickerNames = list;
    }

    @Override
    public void subscribe(ObservableEmitter<Boolean> emitter) throws Exception {
        try {
            for (String stickerName : (List<String>) this.stickerNames) {
                if (stickerName != null && !isRelativeInside(stickerName)) {
                    continue;
                }
                String localPath = StoragePaths.getCacheResourcePath("stickers" + File.separator + this.parent.folder + File.separator + stickerName, true);
                StickerDownloader downloader = this.parent.owner;
                StickerDownloader.downloadSticker(downloader, 0, this.parent.pgId, stickerName, localPath, this.parent.forceFlag, this.parent.callback);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        emitter.onNext(true);
    }

    /**
     * Splits on both / and \\, so "x\\..\\y" is rejected as well as "x/../y".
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
