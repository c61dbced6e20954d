/*
 * Reports an unzip result with a message, or a failure, each with signature, zip and path.
 */
package e.a.a.h.d0.callbacks;

public interface UnzipFinishCallback {
    void onFinish(String signature, String zip, String path, String message);
    void onFail(String signature, String zip, String path);
}
