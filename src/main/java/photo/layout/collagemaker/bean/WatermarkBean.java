/*
 * Carries the settings for drawing a repeated watermark: two text lines with colour, size, alpha
 * and typeface; an icon bitmap with scale, tint and alpha; a grid of lines by columns with
 * spacing; a tilt angle; and a display size. Each setter stores its value unchecked, so values
 * such as alpha and angle are whatever the caller passes. Every numeric field reads 0 until it is
 * set.
 */
package photo.layout.collagemaker.bean;

import android.graphics.Bitmap;
import android.graphics.Typeface;

public class WatermarkBean {
    private int style;//样式
    private String content1;//第一行文本
    private String content2;//第二行文本
    private int showWidth;//显示宽度
    private int showHeight;//显示高度
    private int angleDegree;//倾斜角度
    /**
     * iconScale starts at 0.0f, not 1, until setIconScale is called.
     */
    private float iconScale;//图标放大倍数
    /**
     * The setter stores the caller's bitmap reference; the bean never copies or recycles it.
     */
    private Bitmap iconBitmap;//水印图标
    private int textColor;//文字颜色
    private int textSize;//文字大小
    /**
     * textAlpha and iconAlpha are plain ints with no clamping in this class.
     */
    private int textAlpha;//文字透明度
    private Typeface typeface;//字体样式
    /**
     * lines and columns start at 0, and this class applies no minimum.
     */
    private int lines;   //显示的 行数
    private int columns; //显示的 列数
    private int iconColor;//图标染色
    private int iconAlpha;//图标透明度
    /**
     * lineSpace, columnSpace and imageTextPadding are ints stored as given, including negative
     * values.
     */
    private int lineSpace;//行间距
    private int columnSpace;//列间距
    private int imageTextPadding;//图标和文本之间的间距

    public int getStyle() {
        return style;
    }

    public void setStyle(int style) {
        this.style = style;
    }

    public String getContent1() {
        return content1;
    }

    public void setContent1(String content1) {
        this.content1 = content1;
    }

    public void setContent2(String content2) {
        this.content2 = content2;
    }

    public int getShowWidth() {
        return showWidth;
    }

    public void setShowWidth(int showWidth) {
        this.showWidth = showWidth;
    }

    public int getShowHeight() {
        return showHeight;
    }

    public void setShowHeight(int showHeight) {
        this.showHeight = showHeight;
    }

    public int getAngleDegree() {
        return angleDegree;
    }

    public void setAngleDegree(int angleDegree) {
        this.angleDegree = angleDegree;
    }

    public float getIconScale() {
        return iconScale;
    }

    public void setIconScale(float iconScale) {
        this.iconScale = iconScale;
    }

    public Bitmap getIconBitmap() {
        return iconBitmap;
    }

    public void setIconBitmap(Bitmap iconBitmap) {
        this.iconBitmap = iconBitmap;
    }

    public int getTextColor() {
        return textColor;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public int getTextSize() {
        return textSize;
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    public int getTextAlpha() {
        return textAlpha;
    }

    public void setTextAlpha(int textAlpha) {
        this.textAlpha = textAlpha;
    }

    public Typeface getTypeface() {
        return typeface;
    }

    public void setTypeface(Typeface typeface) {
        this.typeface = typeface;
    }

    public int getLines() {
        return lines;
    }

    public void setLines(int lines) {
        this.lines = lines;
    }

    public int getColumns() {
        return columns;
    }

    public void setColumns(int columns) {
        this.columns = columns;
    }

    public int getIconColor() {
        return iconColor;
    }

    public void setIconColor(int iconColor) {
        this.iconColor = iconColor;
    }

    public int getIconAlpha() {
        return iconAlpha;
    }

    public void setIconAlpha(int iconAlpha) {
        this.iconAlpha = iconAlpha;
    }

    public int getLineSpace() {
        return lineSpace;
    }

    public void setLineSpace(int lineSpace) {
        this.lineSpace = lineSpace;
    }

    public int getColumnSpace() {
        return columnSpace;
    }

    public void setColumnSpace(int columnSpace) {
        this.columnSpace = columnSpace;
    }

    public int getImageTextPadding() {
        return imageTextPadding;
    }

}
