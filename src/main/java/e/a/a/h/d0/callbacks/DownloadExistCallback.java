/*
 * Callbacks keyed by URL: the item exists, has been downloaded (with flags), or failed.
 */
package e.a.a.h.d0.callbacks;

public interface DownloadExistCallback {
    void onExist(String url);
    void onDownload(String url, boolean add, boolean needUnzip);
    void onFail(String url);
}
