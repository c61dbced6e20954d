package photo.layout.collagemaker.module.server.response;

/**
 * Envelope shared by every JSON answer of the content server: errorCode 0 means success, any other
 * value is a server-side failure described by errorMsg.
 */
public class BaseResponse {

  private int errorCode;
  private String errorMsg;

  public int getErrorCode() {
    return errorCode;
  }

  public String getErrorMsg() {
    return errorMsg;
  }
}
