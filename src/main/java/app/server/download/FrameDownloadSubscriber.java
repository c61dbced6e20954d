/*
 * Writes a frame response body to filePath for an RxJava Observable and emits a Boolean for the
 * outcome. After the copy and stream closing, a non-empty expected hash is compared with the
 * file's MD5 checksum. A match, or no hash at all, emits true and a failed copy emits false. A
 * mismatch deletes the file, runs onInvalid and emits nothing. onComplete is never called.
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

public class FrameDownloadSubscriber implements io.reactivex.ObservableOnSubscribe<Boolean> {
    private final ResponseBody body;
    private final Runnable onInvalid;
    private final String expectedHash;
    private final String filePath;

    /**
     * The FrameSyncManager argument is not stored; expectedHash may be empty to skip the check,
     * and onInvalid may be null.
     */
    public FrameDownloadSubscriber(FrameSyncManager manager, String filePath, ResponseBody body, String expectedHash, Runnable onInvalid) {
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
            // The target file is created or truncated before any byte arrives, so a failed copy
            // can leave a partial file behind.
            fileOutputStream = new FileOutputStream(tarFile);
            stream = body.byteStream();
            if (stream != null) {
                int len;
                // The loop reads single bytes until read returns -1, and complete is set only
                // after it ends normally.
                while ((len = stream.read()) != -1) {
                    fileOutputStream.write(len);
                }
                complete = true;
            }
        } catch (Exception e1) {
            e1.printStackTrace();
        } finally {
            // Closing runs on both the success and the failure path; exceptions from close are
            // printed and do not affect the result.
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
                    Log.d("Server Frame","Server Frame frameHash " + expectedHash + ", saveFileHash " + saveFileHash);
                    // A checksum that is empty or differs from expectedHash is treated as a
                    // corrupt download.
                    if (TextUtils.isEmpty(saveFileHash) || !saveFileHash.equals(expectedHash)) {
                        FileUtils.deleteFile(filePath);
                        if (onInvalid != null) {
                            onInvalid.run();
                        }
                        // Resetting complete stops the later check from emitting true for the
                        // deleted file.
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
