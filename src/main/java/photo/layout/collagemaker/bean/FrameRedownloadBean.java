/*
 * Groups a retry count with the pgName and frameName strings of one frame.
 */
package photo.layout.collagemaker.bean;

public class FrameRedownloadBean {
    private int retryTimes;
    private String pgName;
    private String frameName;
}
