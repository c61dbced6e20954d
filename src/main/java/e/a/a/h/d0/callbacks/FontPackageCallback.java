/*
 * Receives the font package list from a server request, or a failure without details.
 */
package e.a.a.h.d0.callbacks;

import java.util.List;

import photo.layout.collagemaker.module.server.response.ResponseFontPackage;

public interface FontPackageCallback {
    void onSuccess(List<ResponseFontPackage> packages);
    void onFail();
}
