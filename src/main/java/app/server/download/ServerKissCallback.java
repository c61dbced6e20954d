/*
 * Implemented by the callbacks passed to AppUtils.getServerKiss; receives either a key string or a
 * failure.
 */
package app.server.download;

public interface ServerKissCallback {
    void onSuccess(String key);

    void onFail();
}
