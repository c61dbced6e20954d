/*
 * Emits the photos of one album bucket: OtherAlbumFragment makes one per tapped album and
 * subscribes on Schedulers.io(), so MediaAlbumLoader's query for bucketId runs off the main thread
 * before BucketPhotosConsumer gets the list.
 */
package app.fragment.category;

import java.util.List;

import app.media.MediaAlbumLoader;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import photo.layout.collagemaker.bean.album.AlbumThumbnailBean;

public final class PhotoBucketLoader extends Object implements ObservableOnSubscribe<List<AlbumThumbnailBean>> {
    public final String bucketId;

    public PhotoBucketLoader(String bucketId) {
        this.bucketId = bucketId;
    }

    @Override
    public void subscribe(ObservableEmitter<List<AlbumThumbnailBean>> it) {
        List<AlbumThumbnailBean> data = MediaAlbumLoader.INSTANCE.loadPhotosFromBucket(this.bucketId);
        it.onNext(data);
    }

}
