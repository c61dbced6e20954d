/*
 * Handles the HTTP outcome of one font file request for FontDownloadManager. A successful response
 * goes to saveFile with the request's identifiers and a FontResponseRunnable continuation, which
 * calls resumeIncompleteFont with the same package, font name, hash and listener. An unsuccessful
 * status, or an empty body when a listener is set, calls onFail with package, font name and hash.
 */
package app.server.download;

import e.a.a.h.d0.callbacks.DownloadFinishCallback;

/**
 * Handles one font response for downloadFontBanner. A transport failure retries with attempt +
 * 1 and the same overwrite flag. A successful body is saved to fontPath.
 */
public class FontResponseCallback implements retrofit2.Callback<okhttp3.ResponseBody> {
    public final DownloadFinishCallback listener;
    public final int attempt;
    public final FontDownloadManager manager;
    public final boolean overwrite;
    public final String packageName;
    public final String fontName;
    public final String fontHash;
    public final String fontPath;

    public FontResponseCallback(FontDownloadManager manager, DownloadFinishCallback listener, String packageName, String fontName, String fontHash, String fontPath, int attempt, boolean overwrite) {
        this.manager = manager;
        this.listener = listener;
        this.packageName = packageName;
        this.fontName = fontName;
        this.fontHash = fontHash;
        this.fontPath = fontPath;
        this.attempt = attempt;
        this.overwrite = overwrite;
    }

    @Override
    public void onResponse(retrofit2.Call<okhttp3.ResponseBody> call, retrofit2.Response<okhttp3.ResponseBody> response) {
        if (response.isSuccessful()) {
            // contentLength() returns -1 when the length is unknown, so only a declared length of
            // zero counts as empty.
            if (response.body().contentLength() == 0) {
                if (listener != null) {
                    listener.onFail(packageName, fontName, fontHash);
                    return;
                }
            }
            FontDownloadManager.saveFile(manager, packageName, fontName, fontHash, fontPath, response.body(), listener, new FontResponseRunnable(this));
        } else if (listener != null) {
            listener.onFail(packageName, fontName, fontHash);
        }
    }

    @Override
    public void onFailure(retrofit2.Call<okhttp3.ResponseBody> call, Throwable t) {
        // Only the attempt count changes on the way forward; every other argument is passed
        // unchanged.
        manager.downloadFontBanner(attempt + 1, packageName, fontName, fontHash, overwrite, listener);
    }
}
