/*
 * Pairs an icon path with a source type, TYPE_ASSET 0 or TYPE_PATH 1. The type is fixed at
 * construction, while setIconPath can replace the path.
 */
package photo.layout.collagemaker.bean;

public class StickerIconBean {

    public static final int TYPE_PATH = 1;
    public static final int TYPE_ASSET = 0;

    private String iconPath;
    private int iconType;

    public StickerIconBean(int type, String path) {
        this.iconType = type;
        this.iconPath = path;
    }

    public String getIconPath() {
        return iconPath;
    }

    public int getIconType() {
        return iconType;
    }

    public void setIconPath(String iconPath) {
        this.iconPath = iconPath;
    }
}
