/*
 * Receives the photo frame package list returned by the server, or a failure with no details.
 */
package e.a.a.h.d0.callbacks;

import java.util.List;

import photo.layout.collagemaker.module.server.response.ResponsePhotoFramePackage;

public interface PhotoFramePackageCallback {
    void onSuccess(List<ResponsePhotoFramePackage> packages);
    void onFail();
}
