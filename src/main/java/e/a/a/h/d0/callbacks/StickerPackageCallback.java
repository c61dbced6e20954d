/*
 * Receives the sticker packages returned by a server request, or a failure with no details.
 */
package e.a.a.h.d0.callbacks;

import java.util.List;

import photo.layout.collagemaker.module.server.response.ResponseStickerPackage;

public interface StickerPackageCallback {
    void onSuccess(List<ResponseStickerPackage> stickerPackages);
    void onFail();
}
