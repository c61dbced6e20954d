/*
 * Copies a download response body into filePath for an RxJava Observable and emits a single
 * Boolean. It emits true when the whole body was written, and false when the stream was null or
 * the copy threw. No checksum is checked, and onComplete is never called.
 */
package app.server.download;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import okhttp3.ResponseBody;

public class StreamFileSubscriber implements io.reactivex.ObservableOnSubscribe<Boolean> {
    private final String filePath;
    private final ResponseBody body;

    /**
     * The downloader argument is not stored.
     */
    public StreamFileSubscriber(BackgroundDownloader downloader, String filePath, ResponseBody body) {
        this.filePath = filePath;
        this.body = body;
    }

    @Override
    public void subscribe(io.reactivex.ObservableEmitter<Boolean> e) throws Exception {
        boolean complete = false;
        InputStream stream = null;
        FileOutputStream fileOutputStream = null;
        try {
            File tarFile = new File(filePath);
            // Opening the output stream creates or truncates the file first, so a failed copy can
            // leave a partial or empty file.
            fileOutputStream = new FileOutputStream(tarFile);
            stream = body.byteStream();
            if (stream != null) {
                int len;
                // Bytes are copied one at a time until read returns -1; complete is set only when
                // this loop ends without an exception.
                while ((len = stream.read()) != -1) {
                    fileOutputStream.write(len);
                }
                complete = true;
            }
        } catch (Exception e1) {
            e1.printStackTrace();
        } finally {
            // Both streams are closed whether the copy succeeded or not, and a close failure is
            // only printed without changing complete.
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
            // Exactly one value is emitted: for example, a body whose byteStream is null leaves
            // complete false and emits false.
            if (complete) {
                e.onNext(true);
            } else {
                e.onNext(false);
            }
        } catch (Exception e3) {
            e3.printStackTrace();
        }
    }
}
