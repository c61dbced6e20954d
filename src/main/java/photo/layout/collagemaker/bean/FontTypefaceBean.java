/*
 * Describes one font choice by a path, a type code (TYPE_NONE 0, TYPE_ASSET 1 or TYPE_PATH 2) and
 * display text. All three are fixed in the constructor and read through getters.
 */
package photo.layout.collagemaker.bean;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class FontTypefaceBean {

    /**
     * Asset下的字体
     */
    public static final int TYPE_ASSET = 1;

    /**
     * 无字体
     */
    public static final int TYPE_NONE = 0;

    /**
     * 用path的字体
     */
    public static final int TYPE_PATH = 2;

    public static final Companion Companion = new Companion(null);

    private String path;
    private int type;
    private String showText;
    private boolean isVip;

    /**
     * Only showText is checked for null; path is stored as given and may be null, and type is not
     * checked against the TYPE_* codes.
     */
    public FontTypefaceBean(String path, int type, String showText) {
        if (showText == null) {
            throw new NullPointerException("showText must not be null");
        }
        this.path = path;
        this.type = type;
        this.showText = showText;
    }

    public final String getPath() {
        return path;
    }

    public final String getShowText() {
        return showText;
    }

    public final int getType() {
        return type;
    }

    public static final class Companion {

        public Companion() {
        }

        public Companion(DefaultConstructorMarker constructorMarker) {
        }
    }
}
