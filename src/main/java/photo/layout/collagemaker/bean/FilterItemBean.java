/*
 * Describes one filter entry: an id, an icon resource id or disk path, display text, a VIP flag, a
 * TYPE_* code and an identifyType tag, plus flags for bitmap-built and adjustable filters and a
 * default adjust value. The six-argument constructor checks iconDiskPath and showText for null
 * through requireParameter, then delegates with identifyType "". The seven-argument constructor
 * checks only iconDiskPath. The ID constants are grouped by hundreds: 101–112 for lookups, 201–210
 * for origin filters and 301–307 for ready-made ones.
 */
package photo.layout.collagemaker.bean;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class FilterItemBean {
    
    /**
     * Instance of an empty nested class; it has no members.
     */
    public static final Companion Companion = new Companion(null);

    /**
     * 滤镜类型
     * 普通滤镜
     */
    public static final int TYPE_ORIGIN = 1;
    /**
     * 滤镜类型
     * LookUpTable
     */
    public static final int TYPE_LOOKUP = 2;
    /**
     * 滤镜类型
     * 直接已经转换好的
     */
    public static final int TYPE_ALREADY = 3;

    /**
     * 滤镜类型
     * Sepia
     */
    public static final int TYPE_SEPIA = 4;

    /**
     * 滤镜类型
     * Black and White
     */
    public static final int TYPE_BW = 5;

    /**
     * 滤镜类型
     * Sepium
     */
    public static final int TYPE_SEPIUM = 6;

    /**
     * 滤镜类型
     */
    public static final int TYPE_ABC = 7;


    /**
     * Codes jump from 9 to 16, so no constant here uses 10 to 15.
     */
    public static final int TYPE_G1 = 8;
    public static final int TYPE_G2 = 9;
    public static final int TYPE_G3 = 16;
    public static final int TYPE_G4 = 17;
    public static final int TYPE_G5 = 18;
    public static final int TYPE_G6 = 19;
    public static final int TYPE_G7 = 20;

    /**
     * LookUp ID
     */
    public static final int ID_SOFT_LIGHT = 101;
    /**
     * IDs 103 to 112 follow the ten names in FilterLookUpType, in the same order.
     */
    public static final int ID_VIGNETTE = 102;
    public static final int ID_LOOKUP_DAISY = 103;
    public static final int ID_LOOKUP_JEJU = 104;
    public static final int ID_LOOKUP_PINK = 105;
    public static final int ID_LOOKUP_MILD = 106;
    public static final int ID_LOOKUP_TOKYO = 107;
    public static final int ID_LOOKUP_SUGAR = 108;
    public static final int ID_LOOKUP_BREEZE = 109;
    public static final int ID_LOOKUP_COLD = 110;
    public static final int ID_LOOKUP_GLOOMY = 111;
    public static final int ID_LOOKUP_QUIET = 112;

    /**
     * originID
     */
    public static final int ID_LIGHTEN = 201;
    public static final int ID_AUTO = 202;
    public static final int ID_TOON = 203;
    public static final int ID_SMOOTH_TOON = 204;
    public static final int ID_SWIRL = 205;
    public static final int ID_BULGE_DISTORTION = 206;
    public static final int ID_EMBOSS = 207;
    public static final int ID_EMBOSS_INVERT = 208;
    public static final int ID_ZOOM_BLUR = 209;
    public static final int ID_KUWAHARA = 210;

    /**
     * alreadyId
     */
    public static final int ID_SEPIA_TONE = 301;
    public static final int ID_HUE = 302;
    public static final int ID_COLOR_INVERT = 303;
    public static final int ID_FALSE_COLOR = 304;
    public static final int ID_SOBEL_EDGE = 305;
    public static final int ID_SKETCH = 306;
    public static final int ID_CGA_COLOR = 307;

    /**
     * Only iconDiskPath has a setter among the constructor values; the others are fixed after
     * construction.
     */
    private int filterId;
    private int iconResId;
    private String iconDiskPath;
    private String showText;
    private boolean isVip;
    private int type;
    // 是否是通过bitmap创建的Filter，默认为false
    private boolean isFilterBitmap;
    /**
     * Holds "" after the six-argument constructor; the seven-argument one stores whatever it is
     * given, including null.
     */
    private String identifyType;
    // filter是否可以调节，默认false
    private boolean isAllowAdjust;
    // filter的默认值
    private int defaultAdjustValue;

    /**
     * Both requireParameter calls run as argument expressions before delegating, so a null is
     * reported by parameter name. For example, a null showText throws "showText must not be null".
     */
    public FilterItemBean(int filterId, int iconResId, String iconDiskPath, String showText, boolean isVip, int type) {
        this(filterId, iconResId, requireParameter(iconDiskPath, "iconDiskPath"), requireParameter(showText, "showText"), isVip, type, "");
    }

    /**
     * isFilterBitmap and isAllowAdjust start false and defaultAdjustValue starts at 0, whichever
     * constructor is used.
     */
    public FilterItemBean(int filterId, int iconResId, String iconDiskPath, String showText, boolean isVip, int type, String identifyType) {
        if (iconDiskPath == null) {
            throw new NullPointerException("iconDiskPath must not be null");
        }
        this.filterId = filterId;
        this.iconResId = iconResId;
        this.iconDiskPath = iconDiskPath;
        this.showText = showText;
        this.isVip = isVip;
        this.type = type;
        this.identifyType = identifyType;
    }

    // 参数为null时抛出异常，否则原样返回
    private static <T> T requireParameter(T value, String name) {
        if (value == null) {
            throw new NullPointerException(name + " must not be null");
        }
        return value;
    }

    public final int getDefaultAdjustValue() {
        return defaultAdjustValue;
    }

    public final int getFilterId() {
        return filterId;
    }

    public final String getIconDiskPath() {
        return iconDiskPath;
    }

    public final int getIconResId() {
        return iconResId;
    }

    public final String getIdentifyType() {
        return identifyType;
    }

    public final String getShowText() {
        return showText;
    }

    public final int getType() {
        return type;
    }

    public final boolean isAllowAdjust() {
        return isAllowAdjust;
    }

    public final boolean isFilterBitmap() {
        return isFilterBitmap;
    }

    public final boolean isVip() {
        return isVip;
    }

    public final void setAllowAdjust(boolean allowAdjust) {
        isAllowAdjust = allowAdjust;
    }

    public final void setDefaultAdjustValue(int defaultAdjustValue) {
        this.defaultAdjustValue = defaultAdjustValue;
    }

    public final void setFilterBitmap(boolean filterBitmap) {
        isFilterBitmap = filterBitmap;
    }

    /**
     * Keeps the non-null rule the constructors apply to iconDiskPath in force for the object's
     * whole lifetime.
     */
    public final void setIconDiskPath(String iconDiskPath) {
        if (iconDiskPath == null) {
            throw new NullPointerException("iconDiskPath must not be null");
        }
        this.iconDiskPath = iconDiskPath;
    }

    public static final class Companion {

        public Companion() {
        }

        public Companion(DefaultConstructorMarker constructorMarker) {
        }
    }
}
