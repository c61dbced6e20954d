/*
 * Hands the photos of one album bucket, loaded by PhotoBucketLoader, to OtherAlbumFragment: the
 * previous list is emptied and replaced, then the grid switches to the bucket under the id and
 * name captured when the album was tapped.
 */
package app.fragment.category;

import java.util.List;

import io.reactivex.functions.Consumer;

public final class BucketPhotosConsumer extends Object implements Consumer {
    public final OtherAlbumFragment fragment;
    public final String bucketId;
    public final String bucketName;

    public BucketPhotosConsumer(OtherAlbumFragment fragment, String bucketId, String bucketName) {
        this.fragment = fragment;
        this.bucketId = bucketId;
        this.bucketName = bucketName;
    }

    @Override
    public void accept(Object photos) {
        List list = (List) photos;
        if (fragment.bucketPhotos != null) {
            fragment.bucketPhotos.clear();
            fragment.bucketPhotos = null;
        }
        fragment.bucketPhotos = list;
        fragment.showBucketPhotos(true, bucketId, bucketName);
    }
}
