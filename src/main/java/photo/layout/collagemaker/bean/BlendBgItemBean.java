/*
 * Describes one blend background as a bgType plus either a resource int or a path string, with a
 * VIP flag and unlock state. The TYPE_* constants give the type codes, and TYPE_SELECT (-1) lies
 * outside the resource and path values.
 */
package photo.layout.collagemaker.bean;

public class BlendBgItemBean {

    public static final int TYPE_RESOURCE = 0;
    public static final int TYPE_PATH = 1;

    public static final int TYPE_SELECT = -1;

    private int bgRes;
    private int bgType;
    private String bgPath;

    private boolean isVip;
    private boolean isUnlocked;
    private boolean isAllowUnlock;

    private String bgId;

    /**
     * Leaves bgPath null and isVip false.
     */
    public BlendBgItemBean(int bgType, int bgRes) {
        this.bgType = bgType;
        this.bgRes = bgRes;
    }

    public BlendBgItemBean(int bgType, int bgRes, boolean isVip) {
        this.bgType = bgType;
        this.bgRes = bgRes;
        this.isVip = isVip;
    }

    /**
     * bgRes stays 0 when the path form is used.
     */
    public BlendBgItemBean(int bgType, String bgPath, boolean isVip) {
        this.bgType = bgType;
        this.bgPath = bgPath;
        this.isVip = isVip;
    }

    /**
     * Sets only the type; bgRes is 0, bgPath null and isVip false.
     */
    public BlendBgItemBean(int bgType) {
        this.bgType = bgType;
    }

    public String getBgPath() {
        return bgPath;
    }

    public int getBgRes() {
        return bgRes;
    }

    public int getBgType() {
        return bgType;
    }

    public boolean isVip() {
        return isVip;
    }

    public void setAllowUnlock(boolean allowUnlock) {
        isAllowUnlock = allowUnlock;
    }

    public void setBgId(String bgId) {
        this.bgId = bgId;
    }

    public void setUnlocked(boolean unlocked) {
        isUnlocked = unlocked;
    }
}
