/*
 * Pairs a path string with a flag saying whether it holds a URI; both are fixed at construction.
 */
package photo.layout.collagemaker.bean;

public class PhotoItemBean {

    private String path;
    private boolean isUri;

    public PhotoItemBean(String path, boolean isUri) {
        this.path = path;
        this.isUri = isUri;
    }

    public String getPath() {
        return path;
    }

    public boolean isUri() {
        return isUri;
    }
}
