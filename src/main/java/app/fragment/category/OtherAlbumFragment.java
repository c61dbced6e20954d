/*
 * Shows the device's albums in a four-column grid and, after one is tapped, that album's photos in
 * the same RecyclerView. Both lists are loaded with RxJava on Schedulers.io() through
 * AlbumListLoader and PhotoBucketLoader and delivered on the main thread to AlbumListConsumer and
 * BucketPhotosConsumer, which store albumList or bucketPhotos here and call setAdapter or
 * showBucketPhotos. detailShown records which adapter is installed, and showBucketPhotos(false,
 * ...) goes back to the albums. Photo picks go out through AlbumPickListener and the current
 * selection comes back in through updateSelected.
 */
package app.fragment.category;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.adapter.AlbumAdapter;
import app.adapter.AlbumThumbnailAdapter;
import app.permission.AppUtils;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import photo.layout.collagemaker.R;
import photo.layout.collagemaker.bean.album.AlbumBean;
import photo.layout.collagemaker.bean.album.AlbumThumbnailBean;
import photo.layout.collagemaker.bean.album.SelectedPhotoBean;

/**
 * Other Albums fragment:
 * + show list album
 * + show photo in detail
 */
public final class OtherAlbumFragment extends Fragment {
    /**
     * Null until AlbumListConsumer delivers the list; setAdapter then uses an empty list instead.
     */
    public List<AlbumBean> albumList;
    public ArrayList<SelectedPhotoBean> selectedPhotos;
    /**
     * Not assigned within this class; it is passed to the photo adapter and shown as the number in
     * the limit message.
     */
    public int selectedCount;
    public List<AlbumThumbnailBean> bucketPhotos;

    /**
     * Set in onDestroy; AlbumListConsumer checks it and skips view updates afterwards.
     */
    public boolean destroyed;
    /**
     * True while the photo adapter is installed; updateSelected pushes selections into the adapter
     * only then.
     */
    public boolean detailShown;

    public AlbumAdapter albumAdapter;
    public AlbumThumbnailAdapter photoAdapter;

    /**
     * May be null; every call through it is guarded by a null check.
     */
    public AlbumPickListener listener;

    public OtherAlbumFragment() {
    }

    public interface AlbumPickListener {
        void onSingleSelect(AlbumThumbnailBean bean);

        void addSelectedBean(AlbumThumbnailBean bean);

        void onShowDetailChanged(boolean visible, String bucketName);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_other_album, container, false);
    }



    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Four columns, the same count both adapters are given.
        RecyclerView rvOtherAlbum = (RecyclerView) _$_findCachedViewById(R.id.rvOtherAlbum);
        rvOtherAlbum.setLayoutManager(new GridLayoutManager(getContext(), 4));
        ProgressBar pbOtherAlbum = (ProgressBar) _$_findCachedViewById(R.id.pbOtherAlbum);
        pbOtherAlbum.setVisibility(View.VISIBLE);

        // The album query runs on an io thread and its result is moved to the main thread so
        // AlbumListConsumer can update views.
        Observable.create(AlbumListLoader.INST)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AlbumListConsumer(this));
    }



    /**
     * Does nothing while the fragment has no context; otherwise a new album adapter replaces
     * whatever the grid holds, including the photo adapter.
     */
    public final void setAdapter() {
        Context context = getContext();
        if (context == null) {
            return;
        }
        List<AlbumBean> data;
        if (albumList == null) {
            data = new ArrayList<>();
        } else {
            data = albumList;
        }
        albumAdapter = new AlbumAdapter(context, data, 4, albumClickListener);
        RecyclerView rvOtherAlbum = (RecyclerView) _$_findCachedViewById(R.id.rvOtherAlbum);
        rvOtherAlbum.setAdapter(albumAdapter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        destroyed = true;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (cachedViews != null) {
            cachedViews.clear();
        }
    }

    /**
     * Taps on a null album or one with an empty bucket id are ignored; a null name becomes ""
     * before the bucket's photos are loaded.
     */
    public final AlbumAdapter.AlbumClickListener albumClickListener = new AlbumAdapter.AlbumClickListener() {
        @Override
        public void onClickItem(AlbumBean bean) {
            if (bean == null || TextUtils.isEmpty(bean.getBucketId())) {
                return;
            }
            String bucketId = bean.getBucketId();
            if (bucketId != null) {
                String name = bean.getName();
                if (name == null) {
                    name = "";
                }
                setPhotos(bucketId, name);
            }
        }
    };

    /**
     * Each tap starts its own load; whichever result BucketPhotosConsumer receives replaces
     * bucketPhotos and shows that bucket.
     */
    private void setPhotos(String bucketId, String name) {
        Observable.create(new PhotoBucketLoader(bucketId))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BucketPhotosConsumer(this, bucketId, name));
    }

    /**
     * With visible true, the photo adapter is built from bucketPhotos, or an empty list, and the
     * current selection, and detailShown becomes true; with no context it returns first, leaving
     * detailShown unchanged. With visible false, setAdapter brings the albums back and bucketId is
     * not used. The listener hears the new state in both cases.
     */
    public final void showBucketPhotos(boolean visible, String bucketId, String bucketName) {
        if (visible) {
            Context context = getContext();
            if (context == null) {
                return;
            }
            List<AlbumThumbnailBean> data;
            if (bucketPhotos == null) {
                data = new ArrayList<>();
            } else {
                data = bucketPhotos;
            }
            photoAdapter = new AlbumThumbnailAdapter(context, data, 4, photoSelectListener,
                    selectedCount, bucketId, selectedPhotos);
            RecyclerView rvOtherAlbum = (RecyclerView) _$_findCachedViewById(R.id.rvOtherAlbum);
            rvOtherAlbum.setAdapter(photoAdapter);
            detailShown = true;
            if (listener != null) {
                listener.onShowDetailChanged(true, bucketName);
            }
        } else {
            setAdapter();
            detailShown = false;
            if (listener != null) {
                listener.onShowDetailChanged(false, bucketName);
            }
        }
    }

    /**
     * Forwards photo picks to the host and drops them when there is no listener or the bean is
     * null.
     */
    public final AlbumThumbnailAdapter.ThumbnailSelectListener photoSelectListener = new AlbumThumbnailAdapter.ThumbnailSelectListener() {
        @Override
        public void onSelectBean(AlbumThumbnailBean bean) {
            if (listener == null || bean == null) {
                return;
            }
            listener.addSelectedBean(bean);
        }

        @Override
        public void onSingleSelect(AlbumThumbnailBean bean) {
            if (listener == null || bean == null) {
                return;
            }
            listener.onSingleSelect(bean);
        }

        @Override
        public void exceedLimit() {
            String strFormat = getString(R.string.maxSelectPhoto);
            // The number in the message is the picker's limit, which selectedCount holds.
            String text = String.format(strFormat, new Object[]{String.valueOf(selectedCount)});
            AppUtils.show(text);
        }
    };

    /**
     * The selection is always stored so a later showBucketPhotos uses it; while photos show, it is
     * also pushed into the adapter, which redraws only when changed is true. For example, a call
     * while the album grid shows only sets selectedPhotos.
     */
    public final void updateSelected(ArrayList<SelectedPhotoBean> selected, boolean changed) {
        selectedPhotos = selected;
        if (!detailShown) {
            return;
        }

        if (photoAdapter != null) {
            photoAdapter.selectedPhotos = selectedPhotos;
        }
        if (changed) {
            if (photoAdapter != null) {
                photoAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Maps Integer view ids to views; cleared in onDestroyView so a recreated view is looked up
     * afresh.
     */
    public HashMap cachedViews;

    /**
     * The map is created on first use; on a miss the view comes from getView(), and with no view
     * null is returned uncached. A stored null from findViewById reads back as a miss and is
     * looked up again.
     */
    public View _$_findCachedViewById(int viewId) {
        if (cachedViews == null) {
            cachedViews = new HashMap<>();
        }
        Object obj = cachedViews.get(viewId);
        if (obj == null) {
            View view = getView();
            if (view == null) {
                return null;
            }
            obj = view.findViewById(viewId);
            cachedViews.put(viewId, obj);
        }
        return (View) obj;
    }

}
