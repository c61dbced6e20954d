package photo.layout.collagemaker.module.server.response;

import java.util.List;

/**
 * Wraps the file names of one sticker package, served under "stickers"; null when the
 * answer has none, returned without a copy.
 */
public class ResponseStickerList extends BaseResponse {

  private List<String> stickers;

  public List<String> getStickers() {
    return stickers;
  }
}
