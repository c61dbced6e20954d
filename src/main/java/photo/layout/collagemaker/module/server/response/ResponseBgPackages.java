/*
 * Response type that adds a list of background packages to BaseResponse. The list is null until
 * setPackages is called.
 */
package photo.layout.collagemaker.module.server.response;

import java.util.List;

public class ResponseBgPackages extends BaseResponse {

  private List<ResponseBackgroundPackage> packages;

  public List<ResponseBackgroundPackage> getPackages() {
    return packages;
  }

  public void setPackages(
      List<ResponseBackgroundPackage> packages) {
    this.packages = packages;
  }
}
