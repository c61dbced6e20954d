/*
 * Continues a font package fetch after a server key request. A returned key is encrypted with
 * CollageUtils.encryptText and stored as the application-wide serverKey, then fetchFontPackages
 * repeats with the same attempt; a failed key request repeats it with attempt + 1, so only key
 * failures advance the count here.
 */
package app.server.download;

import app.collage.util.CollageUtils;
import photo.layout.collagemaker.AppApplication;

public class FontKissCallback implements ServerKissCallback {
    public final FontPackagesCallback callback;

    public FontKissCallback(FontPackagesCallback fontPackagesCallback) {
        this.callback = fontPackagesCallback;
    }

    @Override
    public void onSuccess(String key) {
        String encryptText = CollageUtils.encryptText("SERVER_KEY_SALT", key);
        AppApplication.instance.serverKey = encryptText;
        FontPackagesCallback fontPackagesCallback = this.callback;
        fontPackagesCallback.manager.fetchFontPackages(fontPackagesCallback.attempt, this.callback.listener);
    }

    @Override
    public void onFail() {
        FontPackagesCallback fontPackagesCallback = this.callback;
        fontPackagesCallback.manager.fetchFontPackages(fontPackagesCallback.attempt + 1, this.callback.listener);
    }
}
