package app.server.download;

/**
 * Continuation passed to saveFile. It calls resumeIncompleteFont with the arguments
 * stored in the callback.
 */
public class FontResponseRunnable implements Runnable {
    public final FontResponseCallback callback;

    public FontResponseRunnable(FontResponseCallback fontResponseCallback) {
        this.callback = fontResponseCallback;
    }

    @Override
    public void run() {
        FontResponseCallback fontResponseCallback = this.callback;
        FontDownloadManager.resumeIncompleteFont(fontResponseCallback.manager, this.callback.packageName, this.callback.fontName, this.callback.fontHash, this.callback.listener);
    }
}
