/*
 * Continues PhotoFrameManager.fetchPackages after error 251 made PackagesCallback request a new
 * server key. A returned key is encrypted and stored as serverKey, then fetchPackages repeats with
 * the same attempt and category id. A failed key request repeats it with attempt + 1, toward the
 * limit of 5.
 */
package app.server.download;

import app.collage.util.CollageUtils;
import photo.layout.collagemaker.AppApplication;

public class RetryKissCallback implements ServerKissCallback {
    public final PackagesCallback callback;

    public RetryKissCallback(PackagesCallback packagesCallback) {
        this.callback = packagesCallback;
    }

    @Override
    public void onSuccess(String key) {
        String encryptText = CollageUtils.encryptText("SERVER_KEY_SALT", key);
        AppApplication.instance.serverKey = encryptText;
        PackagesCallback packagesCallback = this.callback;
        packagesCallback.manager.fetchPackages(this.callback.attempt, this.callback.pgId, this.callback.listener);
    }

    @Override
    public void onFail() {
        PackagesCallback packagesCallback = this.callback;
        packagesCallback.manager.fetchPackages(this.callback.attempt + 1, this.callback.pgId, this.callback.listener);
    }
}
