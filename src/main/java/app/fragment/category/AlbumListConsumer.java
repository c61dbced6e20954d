/*
 * Receives the album list that OtherAlbumFragment loads on an io thread and, on the main thread,
 * hides the progress bar, stores the list in the fragment and rebuilds its album adapter.
 */
package app.fragment.category;

import android.view.View;
import android.widget.ProgressBar;

import java.util.List;

import io.reactivex.functions.Consumer;
import kotlin.jvm.internal.Intrinsics;

import photo.layout.collagemaker.R;

public final class AlbumListConsumer extends Object implements Consumer {
    public final OtherAlbumFragment fragment;

    public AlbumListConsumer(OtherAlbumFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void accept(Object albums) {
        List list = (List) albums;
        // Once onDestroy has set destroyed, the result is dropped so no view of a destroyed
        // fragment is touched.
        if (!fragment.destroyed) {
            ProgressBar pbOtherAlbum = (ProgressBar) fragment._$_findCachedViewById(R.id.pbOtherAlbum);
            Intrinsics.checkExpressionValueIsNotNull(pbOtherAlbum, "pbOtherAlbum");
            pbOtherAlbum.setVisibility(View.GONE);
            fragment.albumList = list;
            fragment.setAdapter();
        }

    }

}
