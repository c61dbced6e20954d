/*
 * Data holder for one blend-background package: a hash, a path, an id, a sort number and two
 * boolean flags, each read and written through plain accessors with no checks or derived values.
 */
package photo.layout.collagemaker.module.server.response;

public class ResponseBlendBgPackage {

    private String blendBgHash;
    private String blendBgPath;
    private String id;
    /**
     * Stays 0 until set; this class does no ordering with it.
     */
    private int sortNumber;
    private boolean isAllowUnlock;
    /**
     * Both flags default to false until set; the setters drop the is prefix, as in setNeedVip.
     */
    private boolean isNeedVip;

    public String getBlendBgHash() {
        return blendBgHash;
    }

    public String getBlendBgPath() {
        return blendBgPath;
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

    public boolean isNeedVip() {
        return isNeedVip;
    }

    public void setAllowUnlock(boolean allowUnlock) {
        isAllowUnlock = allowUnlock;
    }

    public void setBlendBgHash(String blendBgHash) {
        this.blendBgHash = blendBgHash;
    }

    public void setBlendBgPath(String blendBgPath) {
        this.blendBgPath = blendBgPath;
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
