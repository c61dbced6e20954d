/*
 * Continuation that FontRetryCallback gives to saveFontFile. When run, it calls downloadFontFile
 * with that callback's manager, package, font name, hash and listener.
 */
package app.server.download;

public class FontRetryRunnable implements Runnable {
    public final FontRetryCallback callback;

    public FontRetryRunnable(FontRetryCallback fontRetryCallback) {
        this.callback = fontRetryCallback;
    }

    @Override
    public void run() {
        FontRetryCallback fontRetryCallback = this.callback;
        FontDownloadManager.downloadFontFile(fontRetryCallback.manager, this.callback.packageName, this.callback.fontName, this.callback.fontHash, this.callback.listener);
    }
}
