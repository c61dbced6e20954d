/*
 * String tags for filter kinds. Compare values against these constants, because the text does not
 * always match the constant name; TYPE_SEPIA_TONE, for example, holds a different spelling.
 */
package photo.layout.collagemaker.bean;

public interface FilterAlreadyType {

    String TYPE_ART = "ART";
    String TYPE_ART2 = "ART2";
    String TYPE_HUE = "HUE";
    String TYPE_KUWAHARA = "KUWAHARA";
    String TYPE_SUNNY = "SUNNY";
    String TYPE_SWIRL = "SWIRL";
    String TYPE_SEPIA_TONE = "SEPIA_TONNE";
    String TYPE_BLACK_RING = "BLACK_RING";
    String TYPE_COLOR_INVERT = "COLOR_INVERT";

}
