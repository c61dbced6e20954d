/*
 * Serializable record holding a frame's type, name, banner path and its list of
 * CloudFrameFragmentBean fragments.
 */
package photo.layout.collagemaker.bean;

import java.io.Serializable;
import java.util.List;

public class CloudFrameBean implements Serializable {

    private int frameType;
    private String name;
    private String bannerPath;
    private List<CloudFrameFragmentBean> fragments;
}
