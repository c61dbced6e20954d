/*
 * Reports a downloaded file's path, or a failure described by a message.
 */
package e.a.a.h.d0.callbacks;

public interface UrlDownloadCallback {
    void onDownload(String path);
    void onFail(String message);
}
