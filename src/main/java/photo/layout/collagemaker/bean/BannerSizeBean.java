/*
 * Describes a size entry by width, height, name, a custom flag and an icon id, fixed at
 * construction.
 */
package photo.layout.collagemaker.bean;

public class BannerSizeBean {

    private int width;
    private int height;
    private String name;
    private boolean isCustom;
    private int iconId;

    /**
     * Entries built with an icon always have isCustom false.
     */
    public BannerSizeBean(int width, int height, String name, int iconId) {
        this.width = width;
        this.height = height;
        this.name = name;
        this.isCustom = false;
        this.iconId = iconId;
    }

    /**
     * iconId is left at 0 here, so callers must not treat 0 as a real icon.
     */
    public BannerSizeBean(int width, int height, String name, boolean isCustom) {
        this.width = width;
        this.height = height;
        this.name = name;
        this.isCustom = isCustom;
    }

    public int getHeight() {
        return height;
    }

    public int getIconId() {
        return iconId;
    }

    public String getName() {
        return name;
    }

    public int getWidth() {
        return width;
    }

    public boolean isCustom() {
        return isCustom;
    }
}
