/*
 * Adds a list of ResponseBlendBgPackage entries to BaseResponse; the list is null until
 * setPackages assigns it.
 */
package photo.layout.collagemaker.module.server.response;

import java.util.List;

public class ResponseBlendBgPackages extends BaseResponse {

  private List<ResponseBlendBgPackage> packages;

    public List<ResponseBlendBgPackage> getPackages() {
        return packages;
    }

    public void setPackages(List<ResponseBlendBgPackage> packages) {
        this.packages = packages;
    }
}
