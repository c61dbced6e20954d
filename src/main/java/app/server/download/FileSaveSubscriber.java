/*
 * Writes a downloaded response body to filePath on the subscribing thread, then checks the file
 * against an expected MD5 hash. The emitter gets TRUE when the copy finished and the hash matches
 * or no hash was given. It gets FALSE when the body had no stream or the copy threw. On a hash
 * mismatch, the file is deleted, onMismatch runs if it is set, and nothing is emitted. Exceptions
 * are printed rather than passed to the emitter, and onComplete is never called.
 */
package app.server.download;

import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import app.file.FileUtils;
import app.permission.AppUtils;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import okhttp3.ResponseBody;

public class FileSaveSubscriber implements ObservableOnSubscribe<Boolean> {
    public final String filePath;

    public final ResponseBody body;

    public final String expectedHash;

    public final Runnable onMismatch;

    /**
     * The PhotoFrameManager argument is not stored.
     */
    public FileSaveSubscriber(PhotoFrameManager photoFrameManager, String filePath, ResponseBody body, String expectedHash, Runnable onMismatch) {
        this.filePath = filePath;
        this.body = body;
        this.expectedHash = expectedHash;
        this.onMismatch = onMismatch;
    }

    @Override
    public void subscribe(ObservableEmitter<Boolean> emitter) throws Exception {
        try {
            boolean saved = false;
            FileOutputStream fileOutputStream = null;
            InputStream byteStream = null;
            Boolean bool = Boolean.FALSE;
            try {
                File file = new File(this.filePath);
                fileOutputStream = new FileOutputStream(file);
                byteStream = this.body.byteStream();
                if (byteStream != null) {
                    while (true) {
                        // Copies one byte per read call and one per write call; neither stream is
                        // wrapped in a buffer here.
                        int read = byteStream.read();
                        if (read == -1) {
                            break;
                        }
                        fileOutputStream.write(read);
                    }
                    // Set only after the stream reached its end, so an exception part way through
                    // leaves saved false and a FALSE result.
                    saved = true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // The output is closed before the checksum reads the file back.
                if (fileOutputStream != null) {
                    try {
                        fileOutputStream.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                if (byteStream != null) {
                    try {
                        byteStream.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            if (saved) {
                // With no expected hash, any finished copy counts as valid.
                if (TextUtils.isEmpty(this.expectedHash)) {
                    saved = true;
                } else {
                    String md5Checksum = AppUtils.getMD5Checksum(this.filePath);
                    Log.d("Server PhotoFrame", "Server PhotoFrame photoFrameHash " + this.expectedHash + ", saveFileHash " + md5Checksum);
                    // An empty checksum counts as a mismatch, so a file that could not be hashed
                    // is deleted as well.
                    if (TextUtils.isEmpty(md5Checksum) || !md5Checksum.equals(this.expectedHash)) {
                        FileUtils.INSTANCE.deleteFile(this.filePath);
                        Runnable runnable = this.onMismatch;
                        if (runnable != null) {
                            runnable.run();
                            saved = false;
                        } else {
                            saved = false;
                        }
                    } else {
                        saved = true;
                    }
                }
                if (saved) {
                    emitter.onNext(Boolean.TRUE);
                    return;
                }
                // After a mismatch, the method returns without emitting, so subscribers receive
                // neither TRUE nor FALSE.
                return;
            }
            emitter.onNext(bool);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
