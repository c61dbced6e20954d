package app.collage.template;

public class ShapeOption {

    /**
     * Icon resource of the layout.
     */
    public int iconRes;
    public boolean enabled;

    /**
     * An option built from an icon alone starts disabled.
     */
    public ShapeOption(int iconRes) {
        this.iconRes = iconRes;
        this.enabled = false;
    }

    public ShapeOption(int iconRes, boolean enabled) {
        this.iconRes = iconRes;
        this.enabled = enabled;
    }

}
