/*
 * Holds the data of one frame: two path strings, a path-type code, two resource ids, a frame type,
 * VIP and unlock flags, a group name and a FrameDrawItemBean. Each setter stores its value without
 * checks, and each getter returns the field as stored. Because the class is Serializable, default
 * serialization keeps every field, including the flags isSyncing and isLongClick.
 */
package photo.layout.collagemaker.bean;

import java.io.Serializable;

/**
 * 边框类
 */
public class FrameItemBean implements Serializable {

    /**
     * PATH_TYPE_FRAME and PATH_TYPE_PHOTOFRAME (20 and 21) lie outside the 0 to 2 range of the
     * TYPE_* codes below, so a value from one group never equals one from the other.
     */
    public final static int PATH_TYPE_FRAME = 20;
    public final static int PATH_TYPE_PHOTOFRAME = 21;

    //path类型
    public final static int TYPE_RESOURCE = 0;//drawable图片id
    public final static int TYPE_PATH = 1;// 图片路径 存在sd卡
    public final static int TYPE_ASSET = 2;// assets文件路径

    private String frameServerPath;
    private String frameId;
    private String framePath;
    /**
     * setFramePathType accepts any int, and a bean that was never set reads 0, the same value as
     * TYPE_RESOURCE.
     */
    private int framePathType;
    private int iconRes;
    private int frameRes;
    private int frameType;
    /**
     * isVip, isAllowUnlock and isUnlocked are three independent flags; this class never derives
     * one from another.
     */
    private boolean isVip;
    private boolean isAllowUnlock;
    private boolean isUnlocked;
    private boolean isBlankBg;
    private String groupName;
    private boolean isSyncing;
    private boolean isLongClick;
    private FrameDrawItemBean frameDrawItemBean;


    public FrameDrawItemBean getFrameDrawItemBean() {
        return frameDrawItemBean;
    }

    public void setFrameDrawItemBean(FrameDrawItemBean frameDrawItemBean) {
        this.frameDrawItemBean = frameDrawItemBean;
    }

    public String getFrameId() {
        return frameId;
    }

    public void setFrameId(String frameId) {
        this.frameId = frameId;
    }

    public boolean isLongClick() {
        return isLongClick;
    }

    public void setLongClick(boolean longClick) {
        isLongClick = longClick;
    }

    public boolean isUnlocked() {
        return isUnlocked;
    }

    public void setUnlocked(boolean unlocked) {
        isUnlocked = unlocked;
    }

    public boolean isSyncing() {
        return isSyncing;
    }

    public void setSyncing(boolean syncing) {
        isSyncing = syncing;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public boolean isBlankBg() {
        return isBlankBg;
    }

    public void setBlankBg(boolean blankBg) {
        isBlankBg = blankBg;
    }

    public boolean isVip() {
        return isVip;
    }

    public void setVip(boolean vip) {
        isVip = vip;
    }

    public boolean isAllowUnlock() {
        return isAllowUnlock;
    }

    public void setAllowUnlock(boolean allowUnlock) {
        isAllowUnlock = allowUnlock;
    }

    public int getFrameType() {
        return frameType;
    }

    public void setFrameType(int frameType) {
        this.frameType = frameType;
    }

    public int getFramePathType() {
        return framePathType;
    }

    public void setFramePathType(int framePathType) {
        this.framePathType = framePathType;
    }

    public int getIconRes() {
        return iconRes;
    }

    public void setIconRes(int iconRes) {
        this.iconRes = iconRes;
    }

    public int getFrameRes() {
        return frameRes;
    }

    public void setFrameRes(int frameRes) {
        this.frameRes = frameRes;
    }

    public String getFramePath() {
        return framePath;
    }

    public void setFramePath(String framePath) {
        this.framePath = framePath;
    }

    public String getFrameServerPath() {
        return frameServerPath;
    }

    public void setFrameServerPath(String frameServerPath) {
        this.frameServerPath = frameServerPath;
    }
}
