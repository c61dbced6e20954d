/*
 * Copies an OkHttp response body to a local file when subscribed and emits a single Boolean
 * telling whether the copy reached the end of the stream. FileWriteCallback creates it and runs it
 * on the io scheduler; the FontDownloadManager argument is not kept.
 */
package app.server.download;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import okhttp3.ResponseBody;

public class StreamToFileWriter implements ObservableOnSubscribe<Boolean> {
    public final ResponseBody body;
    public final String path;

    public StreamToFileWriter(FontDownloadManager downloadManager, String downloadPath, ResponseBody responseBody) {
        this.body = responseBody;
        this.path = downloadPath;
    }

    // Copies the response body into the target file and emits whether the copy completed.
    @Override
    public void subscribe(ObservableEmitter<Boolean> emitter) throws Exception {
        InputStream inputStream = null;
        FileOutputStream fileOutputStream = null;
        boolean success = false;
        try {
            File file = new File(this.path);
            // Creates the file or truncates an existing one; if the parent folder is missing the
            // constructor throws, which is caught, and the result is false.
            fileOutputStream = new FileOutputStream(file);
            inputStream = this.body.byteStream();
            if (inputStream != null) {
                while (true) {
                    // Reads and writes one byte per call until read returns -1 at end of stream.
                    int read = inputStream.read();
                    if (read == -1) {
                        break;
                    }
                    fileOutputStream.write(read);
                }
                // Set only after the end of the stream is reached; a null stream or any exception
                // leaves it false.
                success = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Both streams are closed whatever happened, each in its own try, so one close failing
            // does not skip the other.
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        if (success) {
            emitter.onNext(true);
        } else {
            emitter.onNext(false);
        }
    }
}
