/*
 * Receives the list of background packages from the server, or a failure that carries no details.
 */
package e.a.a.h.d0.callbacks;

import java.util.List;

import photo.layout.collagemaker.module.server.response.ResponseBackgroundPackage;

public interface BackgroundPackageCallback {
    void onSuccess(List<ResponseBackgroundPackage> packages);
    void onFail();
}
