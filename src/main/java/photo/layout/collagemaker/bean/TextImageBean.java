/*
 * Holds an image reference as either a drawable resource id or a path string, with type telling
 * which one applies. The static block assigns the type codes: TYPE_NONE 0, TYPE_DRAWABLE 1 and
 * TYPE_PATH 2.
 */
package photo.layout.collagemaker.bean;

public final class TextImageBean {

    public static final int TYPE_DRAWABLE;
    public static final int TYPE_NONE;
    public static final int TYPE_PATH;
    public static final Companion Companion;
    private String imagePath;
    private int imageResId;
    private int type;

    public final String getImagePath() {
        return this.imagePath;
    }

    public final int getImageResId() {
        return this.imageResId;
    }

    public final int getType() {
        return this.type;
    }

    public TextImageBean(String imagePath, int imageResId, int type) {
        // The arguments replace the empty string and TYPE_NONE set here, so a null imagePath
        // argument leaves the field null.
        this.imagePath = "";
        this.type = TextImageBean.TYPE_NONE;
        this.imagePath = imagePath;
        this.imageResId = imageResId;
        this.type = type;
    }

    static {
        TYPE_NONE = 0;
        TYPE_DRAWABLE = 1;
        TYPE_PATH = 2;
        Companion = new Companion();
    }

    public static final class Companion {
        public Companion() {
        }
    }
}
