/*
 * Reports a finished download with its local path, or a failure, each identified by id, key and
 * URL.
 */
package e.a.a.h.d0.callbacks;

public interface DownloadFinishCallback {
    void onFinish(String id, String key, String url, String path);
    void onFail(String id, String key, String url);
}
