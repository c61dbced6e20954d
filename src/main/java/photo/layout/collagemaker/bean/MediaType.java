/*
 * Exposes four fixed media codes through getters on the shared INSTANCE: unknown 0, PNG 1, JPG 2
 * and GIF 3. The static block assigns them during class initialisation, before INSTANCE is
 * created.
 */
package photo.layout.collagemaker.bean;

public final class MediaType {

    private static final int TYPE_PNG;
    private static final int TYPE_GIF;
    private static final int TYPE_JPG;
    private static final int TYPE_UNKNOW;
    public static final MediaType INSTANCE;

    public final int getTYPE_PNG() {
        return TYPE_PNG;
    }

    public final int getTYPE_JPG() {
        return TYPE_JPG;
    }

    public final int getTYPE_GIF() {
        return TYPE_GIF;
    }

    public final int getTYPE_UNKNOW() {
        return TYPE_UNKNOW;
    }

    static {
        TYPE_PNG = 1;
        TYPE_GIF = 3;
        TYPE_JPG = 2;
        TYPE_UNKNOW = 0;
        INSTANCE = new MediaType();
    }
}
