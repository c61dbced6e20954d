/*
 * Adds a list of photo-frame packages to BaseResponse; getPackages returns null until setPackages
 * is called.
 */
package photo.layout.collagemaker.module.server.response;

import java.util.List;

public class ResponsePhotoFramePackages extends BaseResponse {

  private List<ResponsePhotoFramePackage> packages;

    public List<ResponsePhotoFramePackage> getPackages() {
        return packages;
    }

    public void setPackages(List<ResponsePhotoFramePackage> packages) {
        this.packages = packages;
    }
}
