package photo.layout.collagemaker.module.server.response;

import java.util.List;

/**
 * Adds a list of frame packages to BaseResponse; the list stays null until setPackages assigns it.
 */
public class ResponseFramePackages extends BaseResponse {

  private List<ResponseFramePackage> packages;

    public List<ResponseFramePackage> getPackages() {
        return packages;
    }

    public void setPackages(List<ResponseFramePackage> packages) {
        this.packages = packages;
    }
}
