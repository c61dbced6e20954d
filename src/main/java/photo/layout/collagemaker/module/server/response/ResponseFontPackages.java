package photo.layout.collagemaker.module.server.response;

import java.util.List;

/**
 * Adds a list of font packages to BaseResponse; getPackages returns null until setPackages is
 * called.
 */
public class ResponseFontPackages extends BaseResponse {

  private List<ResponseFontPackage> packages;

  public List<ResponseFontPackage> getPackages() {
    return packages;
  }

  public void setPackages(List<ResponseFontPackage> packages) {
    this.packages = packages;
  }
}
