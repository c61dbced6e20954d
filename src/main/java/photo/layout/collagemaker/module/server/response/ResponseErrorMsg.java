/*
 * Holds an error category and an optional message. The one-argument constructor leaves errMsg
 * null.
 */
package photo.layout.collagemaker.module.server.response;

public class ResponseErrorMsg {

  /**
   * The type values 1, 2 and 4 are separate bits, so callers comparing against them should use
   * these constants rather than the raw numbers.
   */
  public static final int ERROR_TYPE_NETWORK = 1;
  public static final int ERROR_TYPE_UNKNOWN = 2;
  public static final int ERROR_TYPE_SERVER = 4;

  public static final int ERROR_CODE_REKISS = 251;

  private String errMsg;
  private int errorType;

  public String getErrMsg() {
    return errMsg;
  }

  public int getErrorType() {
    return errorType;
  }

  public void setErrMsg(String errMsg) {
    this.errMsg = errMsg;
  }

  public void setErrorType(int errorType) {
    this.errorType = errorType;
  }

  public ResponseErrorMsg(int errorType) {
    this.errorType = errorType;
  }

  public ResponseErrorMsg(int errorType, String msg) {
    this.errorType = errorType;
    this.errMsg = msg;
  }
}
