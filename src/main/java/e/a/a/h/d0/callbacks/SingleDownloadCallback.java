/*
 * Reports one download's local path, or the URL that failed.
 */
package e.a.a.h.d0.callbacks;

public interface SingleDownloadCallback {
    void onDownload(String path);
    void onFail(String url);
}
