/*
 * Writes a downloaded response body to filePath when subscribed. If an expected hash is given, it
 * then compares that hash with the MD5 checksum of the saved file. The constructor only stores its
 * arguments, and subscribe first runs download and then the check. It emits true for a file that
 * was written and matches, and false when writing fails. On a mismatch the file is deleted,
 * onComplete runs, and nothing is emitted.
 */
package app.server.download;

import android.text.TextUtils;
import android.util.Log;

import app.file.FileUtils;
import app.permission.AppUtils;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.annotations.NonNull;
import okhttp3.ResponseBody;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

public class BannerDownloader implements ObservableOnSubscribe<Boolean> {
    /**
     * 保存路径
     */
    public final String filePath;


    /**
     * 文件结果集
     */
    public final ResponseBody body;


    /**
     * banner包的hash值
     */
    public final String expectedHash;
    /**
     * Runs only after a hash mismatch, once the bad file has been deleted; may be null.
     */
    public final Runnable onComplete;


    /**
     * @param filePath     背景文件保存路径
     * @param onComplete   文件校验失败或文件不存在时回调
     */
    public BannerDownloader(BackgroundDownloader backgroundDownloader, String filePath, ResponseBody body, String expectedHash, Runnable onComplete) {
        this.filePath = filePath;
        this.body = body;
        this.expectedHash = expectedHash;
        this.onComplete = onComplete;
    }


    @Override
    public void subscribe(@NonNull ObservableEmitter<Boolean> emitter) throws Exception {
        //开始文件下载
        boolean isDownload = download();

        // A false result skips the hash check, because the file may be absent or only partly
        // written.
        if (isDownload) {
            // A null or empty expected hash skips verification, so any file that was written is
            // reported as true.
            if (!TextUtils.isEmpty(expectedHash)) { //下载之后进行md5校验
                String saveFileHash = AppUtils.getMD5Checksum(filePath);
                Log.d("Server Background", "Server Background bannerHash " + expectedHash + ", saveFileHash " + saveFileHash);
                // An empty computed checksum counts as a mismatch too, so it also deletes the
                // file.
                if (TextUtils.isEmpty(saveFileHash) || !saveFileHash.equals(expectedHash)) { //文件校验不通过
                    FileUtils.INSTANCE.deleteFile(filePath);
                    if (onComplete != null) {
                        onComplete.run();
                    }
                    //校验失败时不发送结果
                    return;
                }
            }
            emitter.onNext(true);
        } else {
            emitter.onNext(false);
        }
    }


    /**
     * Copies the body stream into filePath one byte at a time, overwriting any existing file.
     * Returns true only when the stream is non-null and the copy reaches end of stream without an
     * exception. Both streams are closed in the finally block, even on failure.
     */
    private boolean download() {
        InputStream is = null;
        FileOutputStream fos = null;
        boolean isDownload = false;
        try {
            File temp = new File(filePath);

            fos = new FileOutputStream(temp);
            is = body.byteStream();
            if (is != null) {
                int ch;
                while ((ch = is.read()) != -1) {
                    fos.write(ch);
                }
                isDownload = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            isDownload = false;
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (is != null) {
                try {
                    is.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return isDownload;
    }
}
