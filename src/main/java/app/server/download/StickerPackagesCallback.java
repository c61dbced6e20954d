/*
 * Handles the reply to a sticker package list request made by StickerDownloader. A
 * ResponseStickerPackages reply passes its packages to the callback, and any other reply type
 * reports onFail. On error type 0x00fb it asks for a new server pass through
 * StickerPackagesKissCallback, which calls fetchStickerPackages again. Every other error is logged
 * and reported as onFail.
 */
package app.server.download;

import android.util.Log;
import app.permission.AppUtils;
import e.a.a.h.d0.callbacks.StickerPackageCallback;
import photo.layout.collagemaker.module.server.response.BaseResponse;
import photo.layout.collagemaker.module.server.response.ResponseErrorMsg;
import photo.layout.collagemaker.module.server.response.ResponseStickerPackages;

public class StickerPackagesCallback extends ApiResponseObserver {
    final StickerDownloader outer;
    final StickerPackageCallback callback;
    /**
     * attempt goes back to fetchStickerPackages on a retry: unchanged when a new pass arrives, and
     * raised by one when the pass request fails.
     */
    final int attempt;

    public StickerPackagesCallback(StickerDownloader outer, StickerPackageCallback callback, int attempt) {
        this.outer = outer;
        this.callback = callback;
        this.attempt = attempt;
    }

    @Override
    public void onSuccess(BaseResponse base) {
        if (base instanceof ResponseStickerPackages) {
            ResponseStickerPackages data = (ResponseStickerPackages) base;
            if (callback != null) {
                callback.onSuccess(data.getPackages());
            }
        } else {
            if (callback != null) {
                callback.onFail();
            }
        }
    }

    @Override
    public void onFailure(ResponseErrorMsg responseErrorMsg) {
        // Error 251: fetch the server kiss again, then retry
        if (responseErrorMsg.getErrorType() == 0x00fb) {
            // The callback is not told anything here; the result reaches it through the repeated
            // fetch.
            AppUtils.getServerKiss(new StickerPackagesKissCallback(this));
        } else {
            Log.d("ServerStickerService", "ServerStickerService getStickerPackages fail " + responseErrorMsg.getErrorType() + " , " + responseErrorMsg.getErrMsg());
            if (callback != null) {
                callback.onFail();
            }
        }
    }
}
