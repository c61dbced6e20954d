/*
 * Streams a font download from a ResponseBody into the file at filePath, reporting percentage
 * progress to a ProgressDownloadCallback, and then checks the saved file against an expected
 * checksum. When expectedHash is empty the check is skipped. When it is set, a computed checksum
 * that is empty or different causes the file to be deleted and the onFinished Runnable to run. A
 * copy that fails with an I/O error emits false, and a copy that passes the check emits true. The
 * work runs on whatever scheduler the subscriber chooses.
 */
package app.server.download;

import android.text.TextUtils;
import android.util.Log;

import app.permission.AppUtils;
import e.a.a.h.d0.callbacks.ProgressDownloadCallback;
import app.file.FileUtils;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import okhttp3.ResponseBody;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

class FontFileWriter implements ObservableOnSubscribe<Boolean> {

    private final ResponseBody responseBody;
    private final String filePath;
    private final ProgressDownloadCallback listener;
    private final String expectedHash;
    private final Runnable onFinished;

    FontFileWriter(FontDownloadManager fontDownloadManager, ResponseBody responseBody,
            String filePath,
            ProgressDownloadCallback listener, String expectedHash,
            Runnable onFinished) {
        this.responseBody = responseBody;
        this.filePath = filePath;
        this.listener = listener;
        this.expectedHash = expectedHash;
        this.onFinished = onFinished;
    }

    @Override
    public void subscribe(ObservableEmitter<Boolean> emitter) throws Exception {
        boolean saved;
        // The stream and its declared length are read before the file is opened; OkHttp gives -1
        // as the length when it does not know it.
        InputStream inputStream = this.responseBody.byteStream();
        long contentLength = this.responseBody.contentLength();
        OutputStream fileOutputStream = null;
        try {
            File file = new File(this.filePath);
            fileOutputStream = new FileOutputStream(file);
            // Copies in 1 KB chunks and, when a length is declared, reports progress after each
            // chunk as a share of it. For example, 512 of 2048 bytes gives 25.
            byte[] buffer = new byte[1024];
            long written = 0;
            while (true) {
                int read = inputStream.read(buffer);
                if (read == -1) {
                    break;
                }
                fileOutputStream.write(buffer, 0, read);
                written += read;
                // Progress is skipped for a null listener or for a length of 0 or -1, since no
                // share can be computed from those values.
                if (this.listener != null && contentLength > 0) {
                    this.listener.onProgress((int) ((written * 100) / contentLength));
                }
                long percent = (100 * written) / contentLength;
            }
            // Reached only when read returns -1, so true means the whole body was copied.
            saved = true;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            saved = false;
        } catch (IOException e) {
            e.printStackTrace();
            saved = false;
        } finally {
            // Both streams are closed whether or not the copy succeeded, and before the checksum
            // is computed on the finished file.
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        if (saved) {
            if (!TextUtils.isEmpty(this.expectedHash)) {
                String checksum = AppUtils.getMD5Checksum(this.filePath);
                Log.d("Server Font", "Server Font fontHash " + this.expectedHash + ", saveFileHash " + checksum);
                // A file that does not match the expected hash is discarded
                if (TextUtils.isEmpty(checksum) || !checksum.equals(this.expectedHash)) {
                    FileUtils.deleteFile(this.filePath);
                    if (this.onFinished != null) {
                        this.onFinished.run();
                    }
                    saved = false;
                } else {
                    saved = true;
                }
            }
            if (saved) {
                emitter.onNext(true);
            }
        } else {
            // A failed copy emits false and skips the checksum step.
            emitter.onNext(false);
        }
    }
}
