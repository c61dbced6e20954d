/*
 * Adds a list of sticker packages to BaseResponse; the list is null until setPackages assigns it.
 */
package photo.layout.collagemaker.module.server.response;

import java.util.List;

public class ResponseStickerPackages extends BaseResponse {

  private List<ResponseStickerPackage> packages;

  public List<ResponseStickerPackage> getPackages() {
    return packages;
  }

  public void setPackages(List<ResponseStickerPackage> packages) {
    this.packages = packages;
  }
}
