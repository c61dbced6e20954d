/*
 * Stateless album source: OtherAlbumFragment subscribes on Schedulers.io(), so MediaAlbumLoader's
 * query runs off the main thread and its list goes once to AlbumListConsumer.
 */
package app.fragment.category;

import java.util.List;

import app.media.MediaAlbumLoader;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import photo.layout.collagemaker.bean.album.AlbumBean;

public final class AlbumListLoader extends Object implements ObservableOnSubscribe<List<AlbumBean>> {
    public static final AlbumListLoader INST = new AlbumListLoader();

    @Override
    public void subscribe(ObservableEmitter<List<AlbumBean>> it) {
        List<AlbumBean> data = MediaAlbumLoader.INSTANCE.loadAlbumsList();
        it.onNext(data);
    }

}
