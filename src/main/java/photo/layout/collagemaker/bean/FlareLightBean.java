/*
 * Describes one flare option by a type code, an icon resource, a flare resource and a VIP flag,
 * all fixed at construction. TYPE_DISABLE (-1) lies outside the resource and path codes.
 */
package photo.layout.collagemaker.bean;

public class FlareLightBean {

    public static final int TYPE_RESOURCE = 0;
    public static final int TYPE_PATH = 1;

    public static final int TYPE_DISABLE = -1;

    private int flareType;
    private int iconRes;
    private int flareRes;

    private boolean isVip;

    /**
     * isVip stays false unless the four-argument constructor is used.
     */
    public FlareLightBean(int flareType, int iconRes, int flareRes) {
        this.flareType = flareType;
        this.iconRes = iconRes;
        this.flareRes = flareRes;
    }

    public FlareLightBean(int flareType, int iconRes, int flareRes, boolean isVip) {
        this.flareType = flareType;
        this.iconRes = iconRes;
        this.flareRes = flareRes;
        this.isVip = isVip;
    }

    public int getFlareRes() {
        return flareRes;
    }

    public int getFlareType() {
        return flareType;
    }

    public int getIconRes() {
        return iconRes;
    }

    public boolean isVip() {
        return isVip;
    }
}
