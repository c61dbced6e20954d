/*
 * Mutable record for one photo entry: a path string plus isSelected and isUri flags, with no
 * validation. Both flags start false and the path starts null until their setters run.
 */
package photo.layout.collagemaker.bean.album;

public final class AlbumHistoryPhotoBean {
    private boolean isSelected;
    private boolean isUri;
    private String path;

    public final String getPath() {
        return this.path;
    }

    public final boolean isSelected() {
        return this.isSelected;
    }

    public final boolean isUri() {
        return this.isUri;
    }

    public final void setPath(String path) {
        this.path = path;
    }

    public final void setSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }

    public final void setUri(boolean isUri) {
        this.isUri = isUri;
    }
}
