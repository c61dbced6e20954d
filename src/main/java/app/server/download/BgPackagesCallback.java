/*
 * Receives the server's answer to a background package list request and reports it to a
 * BackgroundPackageCallback. A parsed ResponseBgPackages with a non-null package list goes to
 * onSuccess. Any other response type, a null list, or an error other than type 251 goes to onFail.
 * Error 251 instead hands this object to BlueprintCallback, which uses the owner, callback and
 * attempt fields to fetch again.
 */
package app.server.download;

import app.permission.AppUtils;
import e.a.a.h.d0.callbacks.BackgroundPackageCallback;
import photo.layout.collagemaker.module.server.response.BaseResponse;
import photo.layout.collagemaker.module.server.response.ResponseBgPackages;
import photo.layout.collagemaker.module.server.response.ResponseErrorMsg;

class BgPackagesCallback extends ApiResponseObserver {

    final BackgroundDownloader owner;
    final BackgroundPackageCallback callback;
    /**
     * Attempt count of this request; BlueprintCallback reuses it after a successful key refresh
     * and adds one after a failed refresh.
     */
    final int attempt;

    BgPackagesCallback(BackgroundDownloader backgroundDownloader,
            BackgroundPackageCallback backgroundPackageCallback, int attempt) {
        this.owner = backgroundDownloader;
        this.callback = backgroundPackageCallback;
        this.attempt = attempt;
    }

    @Override
    public void onFailure(ResponseErrorMsg responseErrorMsg) {
        // Error 251: refresh the server key, then retry
        if (responseErrorMsg.getErrorType() == 251) {
            // BlueprintCallback re-issues fetchBackgroundPackages after the refresh. This path returns
            // without notifying the callback, so the caller hears only from the retried request.
            AppUtils.getServerKiss(new BlueprintCallback(this));
            return;
        }
        BackgroundPackageCallback backgroundPackageCallback = this.callback;
        if (backgroundPackageCallback != null) {
            backgroundPackageCallback.onFail();
        }
    }

    @Override
    public void onSuccess(BaseResponse response) {
        if (response instanceof ResponseBgPackages) {
            ResponseBgPackages responseBgPackages = (ResponseBgPackages) response;
            // A typed response whose package list is null is still treated as a failure.
            if (responseBgPackages.getPackages() != null) {
                BackgroundPackageCallback backgroundPackageCallback = this.callback;
                if (backgroundPackageCallback != null) {
                    backgroundPackageCallback.onSuccess(responseBgPackages.getPackages());
                    return;
                }
                return;
            }
            if (this.callback != null) {
                this.callback.onFail();
            }
            return;
        }
        // Reached when the success response is not a ResponseBgPackages.
        BackgroundPackageCallback backgroundPackageCallback = this.callback;
        if (backgroundPackageCallback != null) {
            backgroundPackageCallback.onFail();
        }
    }
}
