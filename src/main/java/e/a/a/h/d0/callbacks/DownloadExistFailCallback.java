/*
 * Reports an existing item by id, a download with path, key, URL and data, or a failure.
 */
package e.a.a.h.d0.callbacks;

public interface DownloadExistFailCallback {
    void onExist(String id);
    void onDownload(String path, String key, String url, String data);
    void onFail(String key, String id1, String data);
}
