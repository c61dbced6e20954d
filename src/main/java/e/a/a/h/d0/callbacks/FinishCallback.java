/*
 * Reports completion with a directory, or failure, identified by id, key and URL.
 */
package e.a.a.h.d0.callbacks;

public interface FinishCallback {
    void onFinish(String id, String key, String url, String dir);
    void onFail(String id, String key, String url);
}
