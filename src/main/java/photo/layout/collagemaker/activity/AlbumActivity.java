/*
 * Shows the app's saved photos in a two-column grid and lets the user select them for batch
 * actions. onResume starts loadPhotos once. AlbumPhotoSource gathers the photos on an IO thread,
 * and the result comes back on the main thread, where it replaces the photos list and either
 * builds an AlbumHistoryAdapter or shows the empty layout. Select mode is state shared with the
 * adapter: setSelectMode toggles the bottom action panel and the adapter's flag, and
 * updateBottomButtons picks the visible actions from the number of selected photos. Pressing back
 * in select mode clears every selection instead of leaving the screen.
 */
package photo.layout.collagemaker.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.AlbumHistoryAdapter;
import app.listener.AlbumDeleteClickListener;
import app.listener.AlbumItemClickListener;
import app.listener.BaseActivity;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import kotlin.jvm.internal.Ref;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import photo.layout.collagemaker.R;
import photo.layout.collagemaker.bean.album.AlbumHistoryPhotoBean;

import unnamed.AlbumClickListener;

public final class AlbumActivity extends BaseActivity {
    public static final int DEFAULT_VALUE = 0;
    public final int firstRequestCode = 101;
    public final int secondRequestCode = 102;
    public final int thirdRequestCode = 103;
    public final int fourthRequestCode = 104;
    /**
     * Backing list for the grid. loadPhotos replaces its contents, updateBottomButtons reads the
     * selection flags on its beans, and the back key clears those flags.
     */
    public ArrayList<AlbumHistoryPhotoBean> photos = new ArrayList<>();
    public AlbumHistoryAdapter photoAdapter;
    /**
     * True while the bottom action panel is shown. onKeyDown reads it to decide whether back
     * leaves select mode or falls through to the default handling.
     */
    public boolean selectMode;
    /**
     * Set on the first onResume so that returning to the activity does not reload the photos.
     */
    public boolean loaded;
    public HashMap viewCache;

    /**
     * Calls findViewById only on the first request for an id and serves later requests from
     * viewCache, which is created on first use. A missing view is stored as null, so each later
     * request for it repeats the lookup.
     */
    public View _$_findCachedViewById(int viewId) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view = (View)this.viewCache.get(viewId);
        if (view == null) {
            view = this.findViewById(viewId);
            this.viewCache.put(viewId, view);
        }

        return view;
    }

    /**
     * Shows the progress bar, then runs AlbumPhotoSource on Schedulers.io() and handles its single
     * list on the main thread, where views may be touched. The source fills a fresh list held in a
     * Ref, so each call starts from an empty list.
     */
    public final void loadPhotos() {
        ProgressBar progressBar = (ProgressBar)this._$_findCachedViewById(R.id.pbPhotoAlbum);
        progressBar.setVisibility(View.VISIBLE);
        Ref.ObjectRef<ArrayList<AlbumHistoryPhotoBean>> photoRef = new Ref.ObjectRef<>();
        photoRef.element = new ArrayList<>();
        AlbumPhotoSource source = new AlbumPhotoSource<>(photoRef);
        Observable.create(source).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) {
                // The emitted list can be empty, either because nothing was found or because the
                // source stopped on an exception, so the else branch has to show llAlbumEmpty.
                List list = (List)o;
                ProgressBar progressBar = (ProgressBar)AlbumActivity.this._$_findCachedViewById(R.id.pbPhotoAlbum);
                progressBar.setVisibility(View.GONE);
                // Clearing first means the grid never keeps entries from an earlier load.
                AlbumActivity.this.photos.clear();
                if(list != null && !list.isEmpty()) {
                    AlbumActivity.this.photos.addAll(list);
                    RecyclerView recyclerView = (RecyclerView)AlbumActivity.this._$_findCachedViewById(R.id.rvAlbumPhotos);
                    recyclerView.setVisibility(View.VISIBLE);
                    LinearLayout emptyLayout = (LinearLayout)AlbumActivity.this._$_findCachedViewById(R.id.llAlbumEmpty);
                    emptyLayout.setVisibility(View.GONE);
                    AlbumActivity activity = AlbumActivity.this;
                    RecyclerView photoList = (RecyclerView)activity._$_findCachedViewById(R.id.rvAlbumPhotos);
                    // Each non-empty result attaches a new layout manager and a new adapter. The
                    // adapter gets this activity's photos list, a span count of 2 to match the
                    // grid, and an AlbumItemClickListener.
                    photoList.setLayoutManager(new GridLayoutManager(activity, 2));
                    activity.photoAdapter = new AlbumHistoryAdapter(activity, activity.photos, 2, new AlbumItemClickListener(activity));
                    RecyclerView adapterTarget = (RecyclerView)activity._$_findCachedViewById(R.id.rvAlbumPhotos);
                    adapterTarget.setAdapter(activity.photoAdapter);
                } else {
                    RecyclerView recyclerView = (RecyclerView)AlbumActivity.this._$_findCachedViewById(R.id.rvAlbumPhotos);
                    recyclerView.setVisibility(View.GONE);
                    LinearLayout emptyLayout = (LinearLayout)AlbumActivity.this._$_findCachedViewById(R.id.llAlbumEmpty);
                    emptyLayout.setVisibility(View.VISIBLE);
                }

            }
        });
    }

    /**
     * Entering select mode refreshes the action buttons before the panel becomes visible, so the
     * panel never shows a stale set. The visibility values 0 and 8 are View.VISIBLE and View.GONE.
     */
    public final void setSelectMode(boolean mode) {
        this.selectMode = mode;
        if(mode) {
            this.updateBottomButtons();
        }

        RelativeLayout bottomPanel = (RelativeLayout)this._$_findCachedViewById(R.id.rlAlbumBottomPanel);
        bottomPanel.setVisibility(mode ? 0 : 8);
        AlbumHistoryAdapter adapter = this.photoAdapter;
        if (adapter != null) {
            // The adapter keeps its own copy of the flag, and notifyDataSetChanged rebinds every
            // item so it redraws in the new mode. Before the first non-empty load there is no
            // adapter, and only the panel changes.
            adapter.selectMode = mode;
            adapter.notifyDataSetChanged();
        }

        if(!mode) {
            ((ImageView)_$_findCachedViewById(R.id.ivSelectAll)).setImageResource(R.mipmap.ic_item_check);
        }
    }

    /**
     * Counts the selected photos and shows one action set per range. More than 9 shows only
     * delete, share and TalreTia. From 2 to 9 adds collage and freestyle. Exactly 1 shows all nine
     * actions. With 0, only delete and share remain. For example, 3 selected photos take the
     * second branch, which hides frame, edit, mirror and watermark.
     */
    public final void updateBottomButtons() {
        int selectedCount = 0;
        for (AlbumHistoryPhotoBean photo : this.photos) {
            if(photo.isSelected()) {
                ++selectedCount;
            }
        }

        // The thresholds are tested from the highest down, so each count falls into exactly one
        // branch.
        if(selectedCount > 9) {
            ((LinearLayout)this._$_findCachedViewById(R.id.btnAlbumDelete)).setVisibility(View.VISIBLE);
            ((LinearLayout)this._$_findCachedViewById(R.id.btnAlbumShare)).setVisibility(View.VISIBLE);
            ((LinearLayout)this._$_findCachedViewById(R.id.btnAlbumTalreTia)).setVisibility(View.VISIBLE);
            ((LinearLayout)this._$_findCachedViewById(R.id.btnAlbumCollage)).setVisibility(View.GONE);
            ((LinearLayout)this._$_findCachedViewById(R.id.btnAlbumFreestyle)).setVisibility(View.GONE);
            ((LinearLayout)this._$_findCachedViewById(R.id.btnAlbumFrame)).setVisibility(View.GONE);
            ((LinearLayout)this._$_findCachedViewById(R.id.btnAlbumEdit)).setVisibility(View.GONE);
            ((LinearLayout)this._$_findCachedViewById(R.id.btnAlbumMirror)).setVisibility(View.GONE);
            ((LinearLayout)this._$_findCachedViewById(R.id.btnAlbumWatermark)).setVisibility(View.GONE);
        } else if(selectedCount > 1) {
            ((LinearLayout)this._$_findCachedViewById(R.id.btnAlbumDelete)).setVisibility(View.VISIBLE);
            ((LinearLayout)this._$_findCachedViewById(R.id.btnAlbumShare)).setVisibility(View.VISIBLE);
            ((LinearLayout)this._$_findCachedViewById(R.id.btnAlbumCollage)).setVisibility(View.VISIBLE);
            ((LinearLayout)this._$_findCachedViewById(R.id.btnAlbumFreestyle)).setVisibility(View.VISIBLE);
            ((LinearLayout)this._$_findCachedViewById(R.id.btnAlbumTalreTia)).setVisibility(View.VISIBLE);
            ((LinearLayout)this._$_findCachedViewById(R.id.btnAlbumFrame)).setVisibility(View.GONE);
            ((LinearLayout)this._$_findCachedViewById(R.id.btnAlbumEdit)).setVisibility(View.GONE);
            ((LinearLayout)this._$_findCachedViewById(R.id.btnAlbumMirror)).setVisibility(View.GONE);
            ((LinearLayout)this._$_findCachedViewById(R.id.btnAlbumWatermark)).setVisibility(View.GONE);
        } else if(selectedCount > 0) {
            ((LinearLayout)this._$_findCachedViewById(R.id.btnAlbumDelete)).setVisibility(View.VISIBLE);
            ((LinearLayout)this._$_findCachedViewById(R.id.btnAlbumShare)).setVisibility(View.VISIBLE);
            ((LinearLayout)this._$_findCachedViewById(R.id.btnAlbumCollage)).setVisibility(View.VISIBLE);
            ((LinearLayout)this._$_findCachedViewById(R.id.btnAlbumFreestyle)).setVisibility(View.VISIBLE);
            ((LinearLayout)this._$_findCachedViewById(R.id.btnAlbumFrame)).setVisibility(View.VISIBLE);
            ((LinearLayout)this._$_findCachedViewById(R.id.btnAlbumEdit)).setVisibility(View.VISIBLE);
            ((LinearLayout)this._$_findCachedViewById(R.id.btnAlbumMirror)).setVisibility(View.VISIBLE);
            ((LinearLayout)this._$_findCachedViewById(R.id.btnAlbumWatermark)).setVisibility(View.VISIBLE);
            ((LinearLayout)this._$_findCachedViewById(R.id.btnAlbumTalreTia)).setVisibility(View.VISIBLE);
        } else {
            ((LinearLayout)this._$_findCachedViewById(R.id.btnAlbumDelete)).setVisibility(View.VISIBLE);
            ((LinearLayout)this._$_findCachedViewById(R.id.btnAlbumShare)).setVisibility(View.VISIBLE);
            ((LinearLayout)this._$_findCachedViewById(R.id.btnAlbumCollage)).setVisibility(View.GONE);
            ((LinearLayout)this._$_findCachedViewById(R.id.btnAlbumFreestyle)).setVisibility(View.GONE);
            ((LinearLayout)this._$_findCachedViewById(R.id.btnAlbumFrame)).setVisibility(View.GONE);
            ((LinearLayout)this._$_findCachedViewById(R.id.btnAlbumEdit)).setVisibility(View.GONE);
            ((LinearLayout)this._$_findCachedViewById(R.id.btnAlbumMirror)).setVisibility(View.GONE);
            ((LinearLayout)this._$_findCachedViewById(R.id.btnAlbumWatermark)).setVisibility(View.GONE);
            ((LinearLayout)this._$_findCachedViewById(R.id.btnAlbumTalreTia)).setVisibility(View.GONE);
        }

    }

    /**
     * Inflates the layout and wires each button. These lookups call findViewById directly and
     * leave viewCache untouched. Each AlbumClickListener gets a distinct int code, delete gets its
     * own AlbumDeleteClickListener, and every listener is given this activity.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_album_history);
        ((AppCompatImageView)this.findViewById(R.id.ivAlbumBack)).setOnClickListener(new AlbumClickListener(2, this));
        ((RelativeLayout)this.findViewById(R.id.rlSelectAll)).setOnClickListener(new AlbumClickListener(3, this));
        ((LinearLayout)this.findViewById(R.id.btnAlbumDelete)).setOnClickListener(new AlbumDeleteClickListener(this));
        ((LinearLayout)this.findViewById(R.id.btnAlbumShare)).setOnClickListener(new AlbumClickListener(4, this));
        ((LinearLayout)this.findViewById(R.id.btnAlbumCollage)).setOnClickListener(new AlbumClickListener(5, this));
        ((LinearLayout)this.findViewById(R.id.btnAlbumFreestyle)).setOnClickListener(new AlbumClickListener(6, this));
        ((LinearLayout)this.findViewById(R.id.btnAlbumTalreTia)).setOnClickListener(new AlbumClickListener(7, this));
        ((LinearLayout)this.findViewById(R.id.btnAlbumFrame)).setOnClickListener(new AlbumClickListener(8, this));
        ((LinearLayout)this.findViewById(R.id.btnAlbumEdit)).setOnClickListener(new AlbumClickListener(9, this));
        ((LinearLayout)this.findViewById(R.id.btnAlbumWatermark)).setOnClickListener(new AlbumClickListener(0, this));
        ((LinearLayout)this.findViewById(R.id.btnAlbumMirror)).setOnClickListener(new AlbumClickListener(1, this));
    }

    /**
     * Key code 4 is KeyEvent.KEYCODE_BACK. In select mode, back deselects every photo, leaves
     * select mode and returns true to consume the event.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == 4 && this.selectMode) {
            for (AlbumHistoryPhotoBean item : this.photos) {
                item.setSelected(false);
            }

            // Selections are cleared before setSelectMode(false) so that the adapter rebind inside
            // it shows no item as selected.
            this.setSelectMode(false);
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // loaded is set before loadPhotos runs, so later resumes skip the load.
        if(!this.loaded) {
            this.loaded = true;
            this.loadPhotos();
        }
    }
}
