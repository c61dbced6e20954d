/*
 * Copies a downloaded response body into the file at filePath and emits one Boolean saying whether
 * the copy completed. The copy reads and writes one byte at a time until the stream ends. A file
 * that cannot be opened, a null stream or any exception during the copy leads to false. Both
 * streams are closed in the finally block before the result is emitted, so a subscriber that sees
 * true gets a closed file holding the whole body.
 */
package app.server.download;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import okhttp3.ResponseBody;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

public class FileWriterTask implements ObservableOnSubscribe<Boolean> {
    private final String filePath;
    private final ResponseBody responseBody;

    FileWriterTask(StickerDownloader stickerDownloader,
            String filePath, ResponseBody responseBody) {
        this.filePath = filePath;
        this.responseBody = responseBody;
    }

    @Override
    public void subscribe(ObservableEmitter<Boolean> emitter) throws Exception {
        try {
            FileOutputStream outputStream = null;
            InputStream is = null;
            // Becomes true only after the read loop reaches end of stream, so a copy interrupted
            // by an exception reports false.
            boolean written = false;
            try {
                File f = new File(filePath);
                outputStream = new FileOutputStream(f);
                is = responseBody.byteStream();
                if (is != null) {
                    int data;
                    while ((data = is.read()) != -1) {
                        outputStream.write(data);
                    }
                    written = true;
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            } finally {
                if (outputStream != null) {
                    try {
                        outputStream.close();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
                if (is != null) {
                    try {
                        is.close();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }
            if (written) {
                emitter.onNext(true);
            } else {
                emitter.onNext(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
