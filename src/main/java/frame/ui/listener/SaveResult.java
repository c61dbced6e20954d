package frame.ui.listener;

/**
 * 保存后的结果
 */
public class SaveResult {
    /**
     * 结果码，500：成功，502：失败
     */
    public int code;
    /**
     * 成功时为图片保存后的路径，失败时为错误信息
     */
    public String path;

    /**
     * 是否在公共相册中
     */
    public boolean inGallery;
}
