/*
 * Saves a response body to filePath when subscribed and can verify it against an expected MD5
 * hash. It emits true for a file that was written and verified, and false when writing fails. A
 * checksum mismatch deletes the file and runs retryAction instead of emitting anything. Any
 * exception inside subscribe is printed and swallowed, and in that case the emitter receives no
 * value.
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

/**
 * 将下载的 blend 文件写入磁盘并进行 md5 校验
 */
public class BlendDownloader implements ObservableOnSubscribe<Boolean> {

    public final String filePath;
    public final ResponseBody body;
    public final String expectedHash;
    /**
     * Invoked after the mismatched file has been deleted; null means nothing runs.
     */
    public final Runnable retryAction;


    public BlendDownloader(BlendBgDownloader bgDownloader, String filePath, ResponseBody body, String expectedHash, Runnable retryAction) {
        this.filePath = filePath;
        this.body = body;
        this.expectedHash = expectedHash;
        this.retryAction = retryAction;
    }


    @Override
    public void subscribe(@NonNull ObservableEmitter<Boolean> emitter) throws Exception {
        // Catches exceptions from checksum, logging or deletion, so they never reach the emitter
        // as an error.
        try {
            boolean isWriteFile = download();
            if (isWriteFile) {
                // With an empty expectedHash the check is skipped, and a written file counts as
                // success.
                if (!TextUtils.isEmpty(expectedHash)) { //下载之后测试校验
                    boolean isVerifyFile = true;
                    String bgHash = expectedHash;
                    String saveFileHash = AppUtils.getMD5Checksum(filePath);
                    Log.d("Server Blend", "Server Blend bgHash " + bgHash + ", saveFileHash " + saveFileHash);
                    // A computed value that differs from expectedHash in any character sets
                    // isVerifyFile to false. An empty computed value does the same.
                    if (TextUtils.isEmpty(saveFileHash) || !saveFileHash.equals(bgHash)) { //文件校验不通过
                        isVerifyFile = false;
                    }
                    if (!isVerifyFile) {
                        FileUtils.INSTANCE.deleteFile(filePath);
                        if (retryAction != null)
                            retryAction.run();
                        //校验失败时不发送结果
                        return;
                    }
                }
                emitter.onNext(true);
            } else {
                emitter.onNext(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 下载文件
     */
    private boolean download() {
        // Uses the same copy as the banner writer: bytes go one at a time from body.byteStream()
        // into a truncated file. It returns true only if the stream was non-null and the loop
        // reached end of stream without throwing.
        InputStream is = null;
        FileOutputStream fos = null;
        boolean isWriteFiles = false;
        try {
            File imgFile = new File(filePath);
            fos = new FileOutputStream(imgFile);
            is = body.byteStream();
            if (is != null) {
                int ch;
                while ((ch = is.read()) != -1) {
                    fos.write(ch);
                }
                isWriteFiles = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            isWriteFiles = false;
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

        return isWriteFiles;
    }
}
