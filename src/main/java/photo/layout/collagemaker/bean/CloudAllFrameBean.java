/*
 * Serializable container for a private list of CloudFrameBean entries.
 */
package photo.layout.collagemaker.bean;

import java.io.Serializable;
import java.util.List;

public class CloudAllFrameBean implements Serializable {

    private List<CloudFrameBean> frames;
}
