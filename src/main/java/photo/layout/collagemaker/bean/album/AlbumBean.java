/*
 * Plain mutable holder for one album entry: a bucket id, a display name, an item count and a cover
 * thumbnail bean. It has only getters and setters with no checks, so each field keeps its default
 * (null or 0) until a caller sets it.
 */
package photo.layout.collagemaker.bean.album;

public final class AlbumBean {
    private String bucketId;
    /**
     * The count is only stored here; nothing in this class computes it from a list of items.
     */
    private int count;
    private AlbumThumbnailBean coverThubmnailBean;
    private String name;

    public final String getBucketId() {
        return this.bucketId;
    }

    public final int getCount() {
        return this.count;
    }

    public final AlbumThumbnailBean getCoverThubmnailBean() {
        return this.coverThubmnailBean;
    }

    public final String getName() {
        return this.name;
    }

    public final void setBucketId(String bucketId) {
        this.bucketId = bucketId;
    }

    public final void setCount(int count) {
        this.count = count;
    }

    public final void setCoverThubmnailBean(AlbumThumbnailBean coverThubmnailBean) {
        this.coverThubmnailBean = coverThubmnailBean;
    }

    public final void setName(String name) {
        this.name = name;
    }
}
