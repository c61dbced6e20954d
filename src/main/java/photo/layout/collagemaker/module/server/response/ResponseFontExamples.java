package photo.layout.collagemaker.module.server.response;

import java.util.List;

/**
 * Wraps the file names of one font example package, served under "examples"; null when the
 * answer has none, returned without a copy.
 */
public class ResponseFontExamples extends BaseResponse {

  private List<String> examples;

  public List<String> getExamples() {
    return examples;
  }
}
