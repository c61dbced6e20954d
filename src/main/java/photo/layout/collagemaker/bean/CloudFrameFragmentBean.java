/*
 * Serializable record holding one fragment's name, top and left margins, widthRatio and
 * htightRatio.
 */
package photo.layout.collagemaker.bean;

import java.io.Serializable;

public class CloudFrameFragmentBean implements Serializable {

    private String name;
    private float topMargin;
    private float leftMargin;
    private float widthRatio;
    private float htightRatio;
}
