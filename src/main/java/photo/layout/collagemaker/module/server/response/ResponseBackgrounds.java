package photo.layout.collagemaker.module.server.response;

import java.util.List;

/**
 * Wraps the file names of one background package, served under "backgrounds"; null when the
 * answer has none, returned without a copy.
 */
public class ResponseBackgrounds extends BaseResponse {

  private List<String> backgrounds;

  public List<String> getBackgrounds() {
    return backgrounds;
  }
}
