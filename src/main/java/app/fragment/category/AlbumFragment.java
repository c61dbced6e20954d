/*
 * Shows the device's images in a four-column grid and reports picks to an optional
 * AlbumSelectListener. onViewCreated shows a spinner and runs AllAlbumLoader on the io scheduler.
 * AlbumLoadedConsumer receives the list on the main thread, builds the adapter and attaches it.
 * The adapter's callbacks pass through pickerCallback to selectListener. The destroyed flag lets
 * late results be dropped. View lookups go through a per-id cache, which onDestroyView clears.
 */
package app.fragment.category;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.AlbumThumbnailAdapter;
import app.permission.AppUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.internal.operators.observable.ObservableCreate;
import io.reactivex.schedulers.Schedulers;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import photo.layout.collagemaker.R;
import photo.layout.collagemaker.bean.album.AlbumThumbnailBean;

public final class AlbumFragment extends Fragment {
    /**
     * Lazily created map from view id to the View found for it. It is cleared in onDestroyView.
     */
    public HashMap _$_findViewCache;
    /**
     * The list exactly as the loader delivered it, which may be null.
     */
    public List<? extends AlbumThumbnailBean> albums;
    /**
     * Built once by AlbumLoadedConsumer and reused whenever the RecyclerView is given an adapter
     * again.
     */
    public AlbumThumbnailAdapter adapter;
    /**
     * The upper bound passed to the adapter, also shown in the limit message.
     */
    public int maxSelect;
    /**
     * Set in onDestroy. AlbumLoadedConsumer checks it and drops results that arrive after
     * destruction.
     */
    public boolean destroyed;
    /**
     * Optional. Every callback checks it for null before forwarding.
     */
    public AlbumSelectListener selectListener;

    public interface AlbumSelectListener {
        void addSelectedBean(AlbumThumbnailBean bean);

        void albumLoaded(boolean isLoaded);

        void onSingleSelect(AlbumThumbnailBean bean);
    }

    /**
     * Adapter callbacks forwarded to selectListener; null beans are dropped.
     */
    public final AlbumThumbnailAdapter.ThumbnailSelectListener pickerCallback = new AlbumThumbnailAdapter.ThumbnailSelectListener() {
        @Override // app.adapter.AlbumThumbnailAdapter.ThumbnailSelectListener
        public void exceedLimit() {
            // Arrays.copyOf only rebuilds the one-element varargs array. The limit shown is the
            // picker's own maxSelect.
            String format = String.format(AlbumFragment.this.getString(R.string.maxSelectPhoto), Arrays.copyOf(new Object[]{String.valueOf(AlbumFragment.this.maxSelect)}, 1));
            Intrinsics.checkExpressionValueIsNotNull(format, "java.lang.String.format(format, *args)");
            AppUtils.show(format);
        }

        @Override // app.adapter.AlbumThumbnailAdapter.ThumbnailSelectListener
        public void onSelectBean(AlbumThumbnailBean bean) {
            AlbumFragment.AlbumSelectListener albumSelectListener = AlbumFragment.this.selectListener;
            if (albumSelectListener != null && albumSelectListener != null && bean != null) {
                albumSelectListener.addSelectedBean(bean);
            }
        }

        @Override // app.adapter.AlbumThumbnailAdapter.ThumbnailSelectListener
        public void onSingleSelect(AlbumThumbnailBean bean) {
            AlbumFragment.AlbumSelectListener albumSelectListener = AlbumFragment.this.selectListener;
            if (albumSelectListener != null && bean != null) {
                albumSelectListener.onSingleSelect(bean);
            }
        }
    };

    @Override // androidx.fragment.app.Fragment
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override // androidx.fragment.app.Fragment
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (inflater != null) {
            // attachToRoot is false; the fragment framework attaches the returned view to
            // container.
            return inflater.inflate(R.layout.fragment_all_album, container, false);
        }
        throw new NullPointerException("inflater");
    }

    @Override // androidx.fragment.app.Fragment
    public void onDestroy() {
        super.onDestroy();
        this.destroyed = true;
    }

    @Override // androidx.fragment.app.Fragment
    public void onDestroyView() {
        super.onDestroyView();
        HashMap hashMap = this._$_findViewCache;
        if (hashMap != null) {
            // Clearing the cache stops a recreated view from being handed views that belong to the
            // old hierarchy.
            hashMap.clear();
        }
    }

    @Override // androidx.fragment.app.Fragment
    public void onViewCreated(View view, Bundle savedInstanceState) {
        if (view != null) {
            RecyclerView rvAllAlbum = (RecyclerView) _$_findCachedViewById(R.id.rvAllAlbum);
            Intrinsics.checkExpressionValueIsNotNull(rvAllAlbum, "rvAllAlbum");
            // Four columns, matching the span count later passed to AlbumThumbnailAdapter.
            rvAllAlbum.setLayoutManager(new GridLayoutManager(getContext(), 4));
            ProgressBar pbAllAlbum = (ProgressBar) _$_findCachedViewById(R.id.pbAllAlbum);
            Intrinsics.checkExpressionValueIsNotNull(pbAllAlbum, "pbAllAlbum");
            // The spinner stays up until AlbumLoadedConsumer hides it.
            pbAllAlbum.setVisibility(View.VISIBLE);
            AllAlbumLoader allAlbumLoader = AllAlbumLoader.instance;
            // The query runs on the io scheduler and the result is handled on the main thread. The
            // returned Disposable is not stored, so leaving the screen does not stop the query.
            new ObservableCreate(allAlbumLoader).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new AlbumLoadedConsumer(this));
            return;
        }
        throw new NullPointerException("view");
    }

    /**
     * Looks up each view id once and caches the result. Returns null without caching when the
     * fragment has no view yet. An id that is not found is stored as null, so the map lookup
     * misses and findViewById runs again on the next call.
     */
    public View _$_findCachedViewById(int viewId) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }
        View view = (View) this._$_findViewCache.get(Integer.valueOf(viewId));
        if (view == null) {
            View view2 = getView();
            if (view2 == null) {
                return null;
            }
            view = view2.findViewById(viewId);
            this._$_findViewCache.put(Integer.valueOf(viewId), view);
        }
        return view;
    }
}
