/*
 * Describes one poster background as a type code plus separate payload fields for an image path, a
 * colour and a GradientData, together with a display size and VIP, flat and URI flags. The setters
 * store values unchecked and never clear the other payloads. Changing bgType therefore leaves the
 * earlier path, colour or gradient values in place.
 */
package photo.layout.collagemaker.bean;

import java.io.Serializable;

/**
 * 海报 背景底图  可以是 图片 颜色 渐变
 */
public class PosterBgBean implements Serializable {
    /**
     * A bean that was never set has bgType 0, which matches none of these three constants.
     */
    public static final int BG_TYPE_IMAGE = 1;// 图片
    public static final int BG_TYPE_COLOR = 2;// 纯色 画布颜色
    public static final int BG_TYPE_GRADIENT = 3;// 渐变
    /**
     * 背景类型
     */
    private int bgType;
    /**
     * 背景图 配色 渐变色
     */
    private String bgPath;
    /**
     * bgColor keeps its value when bgType is set to another kind of background.
     */
    private int bgColor;
    /**
     * Serialized with the bean, like the other fields.
     */
    private GradientData gradientData;
    /**
     * 背景展示的宽度 长度
     */
    private int bgWidth;
    /**
     * bgWidth and bgHeight read 0 until they are set; nothing in this class derives them from the
     * image.
     */
    private int bgHeight;
    /**
     * 是否需要 vip 解锁
     */
    private boolean isNeedVip;
    /**
     * 是否扁平化展示
     */
    private boolean isFlat;
    /**
     * 路径(local path or asset path)是否为 uri
     */
    private boolean isUriBg;

    public int getBgWidth() {
        return bgWidth;
    }

    public void setBgWidth(int bgWidth) {
        this.bgWidth = bgWidth;
    }

    public int getBgHeight() {
        return bgHeight;
    }

    public void setBgHeight(int bgHeight) {
        this.bgHeight = bgHeight;
    }

    public boolean isUriBg() {
        return isUriBg;
    }

    public void setUriBg(boolean uriBg) {
        isUriBg = uriBg;
    }

    public int getBgType() {
        return bgType;
    }

    public void setBgType(int bgType) {
        this.bgType = bgType;
    }

    public String getBgPath() {
        return bgPath;
    }

    public void setBgPath(String bgPath) {
        this.bgPath = bgPath;
    }

    public int getBgColor() {
        return bgColor;
    }

    public void setBgColor(int bgColor) {
        this.bgColor = bgColor;
    }

    public GradientData getGradientData() {
        return gradientData;
    }

    public void setGradientData(GradientData gradientData) {
        this.gradientData = gradientData;
    }

    public boolean isNeedVip() {
        return isNeedVip;
    }

    public void setNeedVip(boolean needVip) {
        isNeedVip = needVip;
    }

    public boolean isFlat() {
        return isFlat;
    }

    public void setFlat(boolean flat) {
        isFlat = flat;
    }
}
