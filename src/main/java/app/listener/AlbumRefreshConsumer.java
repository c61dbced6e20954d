/*
 * Reloads the album activity's photos and then leaves select mode whenever a Boolean arrives; the
 * value itself is ignored.
 */
package app.listener;

import io.reactivex.functions.Consumer;
import photo.layout.collagemaker.activity.AlbumActivity;

public final class AlbumRefreshConsumer<T> implements Consumer<Boolean> {


    @Override
    public void accept(Boolean t) {
        this.activity.loadPhotos();
        this.activity.setSelectMode(false);
    }

    public AlbumRefreshConsumer(AlbumActivity albumActivity) {
        this.activity = albumActivity;
    }

    public final AlbumActivity activity;
}
