/*
 * Reports int progress, an existing path, a download by id and URL, or failure.
 */
package e.a.a.h.d0.callbacks;

public interface ProgressDownloadCallback {
    void onProgress(int progress);
    void onExist(String path);
    void onDownload(String id, String url);
    void onFail();
}
