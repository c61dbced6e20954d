/*
 * Receives the result of a font package list request and forwards it to the FontPackageCallback
 * listener. A success passes the package list on. Error type 251 starts a server key request
 * through FontKissCallback, which calls fetchFontPackages again with this object's manager,
 * attempt and listener. Any other error reports onFail.
 */
package app.server.download;

import app.permission.AppUtils;
import e.a.a.h.d0.callbacks.FontPackageCallback;
import photo.layout.collagemaker.module.server.response.BaseResponse;
import photo.layout.collagemaker.module.server.response.ResponseErrorMsg;
import photo.layout.collagemaker.module.server.response.ResponseFontPackages;

public class FontPackagesCallback extends ApiResponseObserver {
    public final FontPackageCallback listener;
    public final FontDownloadManager manager;
    public final int attempt;

    public FontPackagesCallback(FontDownloadManager manager, FontPackageCallback listener, int attempt) {
        this.manager = manager;
        this.listener = listener;
        this.attempt = attempt;
    }

    @Override
    public void onSuccess(BaseResponse response) {
        // A response of another type, or one with null packages, counts as failure.
        if (response instanceof ResponseFontPackages) {
            ResponseFontPackages packages = (ResponseFontPackages) response;
            // Packages are delivered only when a listener exists; with a null listener both
            // outcomes are dropped.
            if (packages.getPackages() != null && listener != null) {
                listener.onSuccess(packages.getPackages());
            } else if (listener != null) {
                listener.onFail();
            }
        } else {
            if (listener != null) {
                listener.onFail();
            }
        }
    }

    @Override
    public void onFailure(ResponseErrorMsg msg) {
        // 251: fetch a new server key, then retry
        if (msg.getErrorType() == 251) {
            AppUtils.getServerKiss(new FontKissCallback(this));
        } else if (this.listener != null) {
            this.listener.onFail();
        }
    }
}
