/*
 * Receives the result of a photo frame package list request made by
 * PhotoFrameManager.fetchPackages and forwards it to the PhotoFramePackageCallback listener. A
 * success delivers the package list. Error type 251 requests a new server key through
 * RetryKissCallback, which calls fetchPackages again with this object's attempt, category id and
 * listener. Other errors report onFail with no retry.
 */
package app.server.download;

import app.permission.AppUtils;
import e.a.a.h.d0.callbacks.PhotoFramePackageCallback;
import photo.layout.collagemaker.module.server.response.BaseResponse;
import photo.layout.collagemaker.module.server.response.ResponseErrorMsg;
import photo.layout.collagemaker.module.server.response.ResponsePhotoFramePackages;

public class PackagesCallback extends ApiResponseObserver {
    public final PhotoFramePackageCallback listener;
    public final int attempt;
    public final String pgId;
    public final PhotoFrameManager manager;

    /**
     * tries is stored as attempt and categoryId as pgId; RetryKissCallback reads both back to
     * repeat the same request.
     */
    public PackagesCallback(PhotoFrameManager manager, PhotoFramePackageCallback listener, int tries, String categoryId) {
        this.manager = manager;
        this.listener = listener;
        this.attempt = tries;
        this.pgId = categoryId;
    }

    @Override
    public void onSuccess(BaseResponse response) {
        // A response of another type, or one with null packages, counts as failure.
        if (response instanceof ResponsePhotoFramePackages) {
            ResponsePhotoFramePackages packages = (ResponsePhotoFramePackages) response;
            // A null listener discards the result.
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
            AppUtils.getServerKiss(new RetryKissCallback(this));
        } else if (listener != null) {
            listener.onFail();
        }
    }
}
