/*
 * Data holder for one photo-frame package entry. Each field has a getter and setter that store and
 * return the value with no checks or derived results. It carries its own hash field,
 * photoFrameHash, alongside a framePath and frameSum like those in ResponseFramePackage.
 */
package photo.layout.collagemaker.module.server.response;

public class ResponsePhotoFramePackage {

    /**
     * Read through getPhotoFrameHash, which sits among the other getters rather than first.
     */
    private String photoFrameHash;
    private String framePath;
    private int frameSum;
    private String id;
    private String pgName;
    private int sortNumber;
    /**
     * All five boolean flags default to false, so until a setter or deserializer runs, the entry
     * is not blank-background, not frame-able, not unlockable, not a fragment and not VIP.
     */
    private boolean isBlankBg;
    private boolean isFrameAble;
    private boolean isAllowUnlock;
    private boolean isFragment;
    private boolean isNeedVip;

    public String getFramePath() {
        return framePath;
    }

    public int getFrameSum() {
        return frameSum;
    }

    public String getId() {
        return id;
    }

    public String getPgName() {
        return pgName;
    }

    public String getPhotoFrameHash() {
        return photoFrameHash;
    }

    public int getSortNumber() {
        return sortNumber;
    }

    public boolean isAllowUnlock() {
        return isAllowUnlock;
    }

    public boolean isBlankBg() {
        return isBlankBg;
    }

    public boolean isFragment() {
        return isFragment;
    }

    public boolean isFrameAble() {
        return isFrameAble;
    }

    public boolean isNeedVip() {
        return isNeedVip;
    }

    public void setAllowUnlock(boolean allowUnlock) {
        isAllowUnlock = allowUnlock;
    }

    public void setBlankBg(boolean blankBg) {
        isBlankBg = blankBg;
    }

    public void setFragment(boolean fragment) {
        isFragment = fragment;
    }

    /**
     * Writes isFrameAble; by JavaBeans naming this pair forms a property named frameAble.
     */
    public void setFrameAble(boolean frameAble) {
        isFrameAble = frameAble;
    }

    public void setFramePath(String framePath) {
        this.framePath = framePath;
    }

    public void setFrameSum(int frameSum) {
        this.frameSum = frameSum;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setNeedVip(boolean needVip) {
        isNeedVip = needVip;
    }

    public void setPgName(String pgName) {
        this.pgName = pgName;
    }

    public void setPhotoFrameHash(String photoFrameHash) {
        this.photoFrameHash = photoFrameHash;
    }

    public void setSortNumber(int sortNumber) {
        this.sortNumber = sortNumber;
    }
}
