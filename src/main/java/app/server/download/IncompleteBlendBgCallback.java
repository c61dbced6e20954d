/*
 * Handles the HTTP outcome of a blend background request and reports to a DownloadExistCallback. A
 * usable response is saved through BlendBgDownloader.saveBlendBgFile with the overwrite and
 * checkExisting flags and no continuation. Every other outcome, including a transport failure,
 * calls onFail with the package name and is not retried.
 */
package app.server.download;

import e.a.a.h.d0.callbacks.DownloadExistCallback;

public class IncompleteBlendBgCallback implements retrofit2.Callback<okhttp3.ResponseBody> {
    public final DownloadExistCallback listener;
    public final boolean overwrite;
    public final BlendBgDownloader manager;
    public final String packageName;
    public final String framePath;


    public IncompleteBlendBgCallback(BlendBgDownloader manager, String packageName, String framePath, boolean overwrite, boolean checkExisting, DownloadExistCallback listener) {
        this.manager = manager;
        this.packageName = packageName;
        this.framePath = framePath;
        this.overwrite = overwrite;
        this.checkExisting = checkExisting;
        this.listener = listener;
    }

    public final boolean checkExisting;

    @Override
    public void onResponse(retrofit2.Call<okhttp3.ResponseBody> call, retrofit2.Response<okhttp3.ResponseBody> response) {
        // A null response, a non-2xx status, a null body and a declared length of zero all count
        // as failure; an unknown length (-1) passes.
        if (response == null || (!response.isSuccessful() || response.body() == null || response.body().contentLength() == 0)) {
            if (listener != null) {
                listener.onFail(packageName);
            }
        } else {
            BlendBgDownloader.saveBlendBgFile(manager, packageName, framePath, overwrite, checkExisting, response.body(), listener, null);
        }
    }

    @Override
    public void onFailure(retrofit2.Call<okhttp3.ResponseBody> call, Throwable t) {
        if (listener != null) {
            listener.onFail(packageName);
        }
    }
}
