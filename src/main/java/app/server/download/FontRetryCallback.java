/*
 * Handles the HTTP outcome of one font request on the retryFontDownload path and reports to a
 * ProgressDownloadCallback. A successful body goes to saveFontFile together with a
 * FontRetryRunnable continuation. A failed status, or an empty body when a listener exists, calls
 * the argument-less onFail. A transport failure calls retryFontDownload again with attempt + 1.
 */
package app.server.download;

import e.a.a.h.d0.callbacks.ProgressDownloadCallback;

public class FontRetryCallback implements retrofit2.Callback<okhttp3.ResponseBody> {
    public final ProgressDownloadCallback listener;
    public final FontDownloadManager manager;
    public final String packageName;
    public final String fontName;
    public final String fontHash;
    public final int attempt;

    public FontRetryCallback(FontDownloadManager manager, ProgressDownloadCallback listener, String packageName, String fontName, String fontHash, int attempt) {
        this.manager = manager;
        this.listener = listener;
        this.packageName = packageName;
        this.fontName = fontName;
        this.fontHash = fontHash;
        this.attempt = attempt;
    }

    @Override
    public void onResponse(retrofit2.Call<okhttp3.ResponseBody> call, retrofit2.Response<okhttp3.ResponseBody> response) {
        if (response.isSuccessful()) {
            // A declared length of zero counts as empty; an unknown length (-1) still goes on to
            // saveFontFile.
            if (response.body().contentLength() == 0) {
                if (listener != null) {
                    listener.onFail();
                    return;
                }
            }
            FontDownloadManager.saveFontFile(manager, packageName, fontName, fontHash, response.body(), listener, new FontRetryRunnable(this));
        } else if (listener != null) {
            listener.onFail();
        }
    }

    @Override
    public void onFailure(retrofit2.Call<okhttp3.ResponseBody> call, Throwable t) {
        manager.retryFontDownload(attempt + 1, packageName, fontName, fontHash, listener);
    }
}
