/*
 * Data holder for one frame package entry with plain getters and setters and no checks. Its int
 * fields default to 0 and its boolean flags to false until set.
 */
package photo.layout.collagemaker.module.server.response;

public class ResponseFramePackage {

    private String frameHash;
    private String framePath;
    /**
     * Plain int; this class does not compare it with the number of entries reachable through
     * framePath.
     */
    private int frameSum;
    private String id;
    private int sortNumber;
    private boolean isAllowUnlock;
    /**
     * The accessors are isFragment() and setFragment(), so by JavaBeans naming the property is
     * fragment while the field is isFragment.
     */
    private boolean isFragment;
    private boolean isNeedVip;

    public String getFrameHash() {
        return frameHash;
    }

    public String getFramePath() {
        return framePath;
    }

    public int getFrameSum() {
        return frameSum;
    }

    public String getId() {
        return id;
    }

    public int getSortNumber() {
        return sortNumber;
    }

    public boolean isAllowUnlock() {
        return isAllowUnlock;
    }

    public boolean isFragment() {
        return isFragment;
    }

    public boolean isNeedVip() {
        return isNeedVip;
    }

    public void setAllowUnlock(boolean allowUnlock) {
        isAllowUnlock = allowUnlock;
    }

    public void setFragment(boolean fragment) {
        isFragment = fragment;
    }

    public void setFrameHash(String frameHash) {
        this.frameHash = frameHash;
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

    public void setSortNumber(int sortNumber) {
        this.sortNumber = sortNumber;
    }
}
