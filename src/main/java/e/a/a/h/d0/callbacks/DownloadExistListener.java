/*
 * URL-based callbacks for an item that exists, was downloaded, or failed.
 */
package e.a.a.h.d0.callbacks;

public interface DownloadExistListener {
    void onExist(String url);
    void onDownload(String url);
    void onFail(String url);
}
