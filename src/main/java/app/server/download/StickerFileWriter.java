/*
 * Writes a sticker banner response body to filePath and verifies it before reporting. The body is
 * copied one byte at a time, and both streams are closed in finally; if the copy fails, the error
 * is logged and false is emitted. After a full copy, an empty expectedHash accepts the file as it
 * is. A set hash is compared with the checksum AppUtils computes for the saved file: a match emits
 * true, and an empty or different checksum deletes the file and runs onFinished.
 */
package app.server.download;

import android.text.TextUtils;
import android.util.Log;

import app.permission.AppUtils;
import app.file.FileUtils;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import okhttp3.ResponseBody;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

class StickerFileWriter implements ObservableOnSubscribe<Boolean> {

    private final ResponseBody responseBody;
    private final String filePath;
    private final String expectedHash;
    private final String stickerName;
    /**
     * Optional action run after a file is discarded for a checksum mismatch; null is allowed.
     */
    private final Runnable onFinished;

    StickerFileWriter(StickerDownloader stickerDownloader,
            ResponseBody responseBody,
            String filePath, String expectedHash,
            String stickerName, Runnable onFinished) {
        this.responseBody = responseBody;
        this.filePath = filePath;
        this.expectedHash = expectedHash;
        this.stickerName = stickerName;
        this.onFinished = onFinished;
    }

    @Override
    public void subscribe(ObservableEmitter<Boolean> emitter) throws Exception {
        try {
            InputStream inputStream = responseBody.byteStream();
            FileOutputStream localFOS = null;
            boolean streamToFile;
            try {
                File file = new File(this.filePath);
                localFOS = new FileOutputStream(file);

                inputStream = responseBody.byteStream();
                if (inputStream != null) {
                    while (true) {
                        int singleByte = inputStream.read();
                        if (singleByte == -1) {
                            break;
                        }
                        localFOS.write(singleByte);
                    }
                    // Set only after read returns -1, so an exception part way through leaves it
                    // false through the catch block.
                    streamToFile = true;
                } else {
                    streamToFile = false;
                }
            } catch (Exception e) {
                e.printStackTrace();
                streamToFile = false;
            } finally {
                if (localFOS != null) {
                    try {
                        localFOS.close();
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

            // verified starts as the copy result and is then narrowed by the checksum step.
            boolean verified = streamToFile;

            if (verified) {
                // With no expected hash there is nothing to compare, so a complete copy is
                // accepted.
                if (TextUtils.isEmpty(this.expectedHash)) {
                    verified = true;
                } else {
                    String saveStickerBannerHash = AppUtils.getMD5Checksum(this.filePath);
                    Log.d("Server Sticker",
                            "Server Sticker banner " + this.stickerName + ", bannerHash " + this.expectedHash
                                    + ", saveFileHash " + saveStickerBannerHash);
                    // A checksum that the helper returns empty counts as a mismatch, so the file
                    // is deleted in that case too.
                    if (!TextUtils.isEmpty(saveStickerBannerHash) && saveStickerBannerHash.equals(this.expectedHash)) {
                        verified = true;
                    } else {
                        // The file is deleted before onFinished runs, so the action sees it
                        // already removed.
                        FileUtils.deleteFile(this.filePath);
                        if (this.onFinished != null) {
                            this.onFinished.run();
                        }
                        verified = false;
                    }
                }
                if (verified) {
                    emitter.onNext(true);
                    return;
                }
                return;
            }
            Log.e("Server Sticker", "Server Sticker banner error " + this.stickerName);
            emitter.onNext(false);
        } catch (Exception e) {
            // Catches anything thrown outside the inner copy, including from the checksum step or
            // the emitter; it is only logged.
            e.printStackTrace();
        }
    }
}
