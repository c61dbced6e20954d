package app.collage.template;

public class ShapeOption {

    public int value;
    public boolean enabled;

    /**
     * An option built from a value alone starts disabled.
     */
    public ShapeOption(int value) {
        this.value = value;
        this.enabled = false;
    }

    public ShapeOption(int value, boolean enabled) {
        this.value = value;
        this.enabled = enabled;
    }

}
