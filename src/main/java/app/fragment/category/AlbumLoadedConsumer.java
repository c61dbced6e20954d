/*
 * Applies the image list from AllAlbumLoader to an AlbumFragment on the main thread. It hides the
 * spinner, stores the list, creates the grid adapter on the first delivery, attaches it and tells
 * the select listener that loading finished. Nothing happens once the fragment is destroyed.
 */
package app.fragment.category;

import android.view.View;
import android.content.Context;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import app.adapter.AlbumThumbnailAdapter;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import photo.layout.collagemaker.R;
import photo.layout.collagemaker.bean.album.AlbumThumbnailBean;

public final class AlbumLoadedConsumer<T> implements Consumer<List<? extends AlbumThumbnailBean>> {
    public final AlbumFragment fragment;

    public AlbumLoadedConsumer(AlbumFragment fragment) {
        this.fragment = fragment;
    }

    @Override // io.reactivex.functions.Consumer
    public void accept(List<? extends AlbumThumbnailBean> allAlbums) {
        List<? extends AlbumThumbnailBean> allAlbums2 = allAlbums;
        if (!this.fragment.destroyed) {
            ProgressBar pbAllAlbum = (ProgressBar) this.fragment._$_findCachedViewById(R.id.pbAllAlbum);
            Intrinsics.checkExpressionValueIsNotNull(pbAllAlbum, "pbAllAlbum");
            pbAllAlbum.setVisibility(View.GONE);
            // The field keeps the list as delivered, even when it is null.
            this.fragment.albums = allAlbums2;
            // Only the first delivery builds an adapter. An existing adapter is reattached as is,
            // so a later list reaches fragment.albums but not that adapter.
            if (this.fragment.adapter == null) {
                Context context = this.fragment.getContext();
                if (context == null) {
                    // Without a context no adapter is made. The spinner is already hidden, the
                    // grid stays empty and albumLoaded is not called.
                    return;
                }
                List<? extends AlbumThumbnailBean> list = this.fragment.albums;
                if (list == null) {
                    // A null list becomes an empty one for the adapter only.
                    list = new ArrayList();
                }
                this.fragment.adapter = new AlbumThumbnailAdapter(context, list, 4, this.fragment.pickerCallback, this.fragment.maxSelect);
            }
            RecyclerView rvAllAlbum = (RecyclerView) this.fragment._$_findCachedViewById(R.id.rvAllAlbum);
            Intrinsics.checkExpressionValueIsNotNull(rvAllAlbum, "rvAllAlbum");
            rvAllAlbum.setAdapter(this.fragment.adapter);
            AlbumFragment.AlbumSelectListener albumSelectListener = this.fragment.selectListener;
            if (albumSelectListener != null) {
                albumSelectListener.albumLoaded(true);
            }
        }
    }
}
