/*
 * Writes a font response body to a file for an RxJava Observable and reports the outcome as a
 * Boolean. The body is copied into filePath and both streams are closed; then, if an expected hash
 * is given, the file's MD5 checksum must equal it. A good copy emits true and a failed copy emits
 * false. A checksum mismatch deletes the file, runs onInvalid and emits nothing. onComplete is
 * never called.
 */
package app.server.download;

import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import app.permission.AppUtils;
import app.file.FileUtils;
import okhttp3.ResponseBody;

public class FontDownloadSubscriber implements io.reactivex.ObservableOnSubscribe<Boolean> {
    private final ResponseBody body;
    private final Runnable onInvalid;
    private final String expectedHash;
    private final String filePath;

    /**
     * The manager argument is not kept; an empty expectedHash skips the checksum, and onInvalid
     * may be null.
     */
    public FontDownloadSubscriber(FontDownloadManager fontDownloadManager, String filePath, ResponseBody body, String expectedHash, Runnable onInvalid) {
        this.filePath = filePath;
        this.body = body;
        this.expectedHash = expectedHash;
        this.onInvalid = onInvalid;
    }

    @Override
    public void subscribe(io.reactivex.ObservableEmitter<Boolean> e) throws Exception {
        boolean complete = false;
        InputStream stream = null;
        FileOutputStream fileOutputStream = null;
        try {
            File tarFile = new File(filePath);
            // Opening the output stream creates or truncates the file, so an older file at
            // filePath is overwritten even when the copy later fails.
            fileOutputStream = new FileOutputStream(tarFile);
            stream = body.byteStream();
            if (stream != null) {
                int len;
                // Bytes are copied one at a time until read returns -1; complete turns true only
                // if this loop finishes without an exception.
                while ((len = stream.read()) != -1) {
                    fileOutputStream.write(len);
                }
                complete = true;
            }
        } catch (Exception e1) {
            e1.printStackTrace();
        } finally {
            // Both streams are closed whether the copy worked or not; a close failure is only
            // printed and leaves complete unchanged.
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            }
            if (stream != null) {
                try {
                    stream.close();
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            }
        }

        try {
            if (complete) {
                if (!TextUtils.isEmpty(expectedHash)) {
                    String saveFileHash = AppUtils.getMD5Checksum(filePath);
                    Log.d("Server Font","Server Font bannerHash " + expectedHash + ", saveFileHash " + saveFileHash);
                    // An empty computed checksum counts as a mismatch, just like a differing one.
                    if (TextUtils.isEmpty(saveFileHash) || !saveFileHash.equals(expectedHash)) {
                        FileUtils.deleteFile(filePath);
                        if (onInvalid != null) {
                            onInvalid.run();
                        }
                        // Clearing complete here is what keeps true from being emitted for a file
                        // that has just been deleted.
                        complete = false;
                    }
                }
                if (complete) {
                    e.onNext(true);
                }
            } else {
                e.onNext(false);
            }
        } catch (Exception e3) {
            e3.printStackTrace();
        }
    }
}
