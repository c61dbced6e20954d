/*
 * Ties a layer id to a view: a DrawTextView with its TextStyle data for text layers, or a
 * StickerView for image layers. stickerType tells which kind the layer is.
 */
package photo.layout.collagemaker.bean;

import app.text.edit.TextStyle;

import photo.layout.collagemaker.module.sticker.StickerView;
import photo.layout.collagemaker.module.text.DrawTextView;

public class StickerLayerBean {

    /**
     * A layer that was never set has stickerType 0, which matches neither constant. setStickerType
     * checks neither the value nor which view field is filled.
     */
    public static final int STICKER_TYPE_IMAGE = 1;//图片
    public static final int STICKER_TYPE_TEXT = 2;//文字

    /**
     * Every reference field starts null and is set on its own, so a layer can hold both views or
     * neither.
     */
    private String layerId;
    private DrawTextView drawTextView;
    private StickerView stickerView;
    private TextStyle textData;
    private int stickerType;

    public String getLayerId() {
        return layerId;
    }

    public void setLayerId(String layerId) {
        this.layerId = layerId;
    }

    public TextStyle getTextData() {
        return textData;
    }

    public void setTextData(TextStyle textData) {
        this.textData = textData;
    }

    public StickerView getStickerView() {
        return stickerView;
    }

    public void setStickerView(StickerView stickerView) {
        this.stickerView = stickerView;
    }

    public int getStickerType() {
        return stickerType;
    }

    public void setStickerType(int stickerType) {
        this.stickerType = stickerType;
    }

    public DrawTextView getDrawTextView() {
        return drawTextView;
    }

    public void setDrawTextView(DrawTextView drawTextView) {
        this.drawTextView = drawTextView;
    }
}
