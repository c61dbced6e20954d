/*
 * Hosts photo picking for the other editing screens: a caller starts it with a mode code in the
 * "extra_goto" extra, and onCreate turns that code into single or multi selection and a selection
 * cap. Two pager pages, an all-photos grid and an album browser, report taps back through the
 * three listeners built in the constructor. In single mode a tap sends the photo straight to an
 * editor or back to the caller. In multi mode taps fill selectedPhotos, which the bottom panel
 * shows and the start button hands to the collage screens. Crop results come back through
 * onActivityResult and are forwarded to the caller before this screen finishes.
 */
package photo.layout.collagemaker.activity;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.AlbumThumbnailAdapter;
import app.adapter.FragmentListPagerAdapter;
import app.adapter.SelectedPhotoAdapter;
import app.listener.GallerySelectPageListener;
import app.listener.BaseActivity;
import app.model.ids.IdTypeA;
import app.model.ids.IdTypeB;
import app.model.ids.IdTypeC;
import app.model.ids.IdTypeD;
import app.fragment.category.AlbumFragment;
import app.fragment.category.OtherAlbumFragment;
import app.file.ResourceUtils;
import app.collage.common.widget.ScrollOpenUpdateListener;
import app.collage.common.widget.ScrollSettleUpdateListener;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;

import photo.layout.collagemaker.R;
import photo.layout.collagemaker.bean.album.AlbumThumbnailBean;
import photo.layout.collagemaker.bean.album.SelectedPhotoBean;
import photo.layout.collagemaker.widget.BottomScroolLayout;
import photo.layout.collagemaker.widget.ScrollViewPager;

/**
 * Implements OnClickListener itself, so one onClick handles the back icon, the panel arrow, the
 * start button and the two tab headers by switching on view id.
 */
public final class GallerySelectActivity extends BaseActivity implements View.OnClickListener {

    public static final int DEFAULT_ZERO = 0;

    /**
     * Map from view id to the view found for it, created on first use; only _$_findCachedViewById
     * reads or fills it.
     */
    public HashMap viewCache;
    /**
     * Pager pages in order: index 0 is all photos and index 1 is albums, matching the tab indices
     * that onClick and onBackPressed compare against.
     */
    public ArrayList<Fragment> fragments;
    public FragmentListPagerAdapter pagerAdapter;
    public OtherAlbumFragment albumFragment;
    public AlbumFragment allPhotosFragment;
    /**
     * Current multi-selection in tap order. Null and empty both mean nothing is selected, and
     * onRemoveBean turns an emptied list back into null. The same list object is handed to the
     * all-photos adapter, so both see the same contents.
     */
    public ArrayList<SelectedPhotoBean> selectedPhotos;
    public SelectedPhotoAdapter selectedAdapter;
    /**
     * Index of the visible pager page, 0 or 1; within this class it is only read, by onClick and
     * onBackPressed.
     */
    public int currentTab;
    /**
     * Request codes passed to launched screens; onActivityResult matches only the sticker, filter,
     * background, crop and crop-select codes.
     */
    public final int collageRequestCode;
    public final int mirrorRequestCode;
    public final int editRequestCode;
    public final int stickerRequestCode;
    public final int filterRequestCode;
    public final int backgroundRequestCode;
    public final int cropRequestCode;
    public final int cropSelectRequestCode;
    /**
     * True when taps add to selectedPhotos instead of routing at once; onCreate sets it from
     * gotoType, and it stays false for any code it does not list.
     */
    public boolean multiSelect;
    /**
     * Selection cap shown in the n/max counter and copied into both fragments; 9 by default, 50
     * for mode 1014 and 1 in single mode.
     */
    public int maxSelectCount;
    /**
     * Mode code read from the launching intent; every routing choice in the listeners and in
     * onClick switches on it.
     */
    public int gotoType;
    public AlbumFragment.AlbumSelectListener photoSelectListener;
    public OtherAlbumFragment.AlbumPickListener albumListener;
    public SelectedPhotoAdapter.SelectedPhotoListener selectedListener;

    /**
     * Builds the listeners here, before onCreate runs, so onCreate can hand them to the fragments
     * it creates.
     */
    public GallerySelectActivity() {
        this.collageRequestCode = 222;
        this.mirrorRequestCode = 223;
        this.editRequestCode = 224;
        this.stickerRequestCode = 226;
        this.filterRequestCode = 227;
        this.backgroundRequestCode = 228;
        this.cropRequestCode = 229;
        this.cropSelectRequestCode = 230;
        this.maxSelectCount = 9;
        this.fragments = new ArrayList<>();
        // Listener for the all-photos tab: albumLoaded shows the panel, addSelectedBean grows the
        // shared selection, and onSingleSelect routes one photo by mode.
        this.photoSelectListener = new AlbumFragment.AlbumSelectListener() {
            @Override
            public void albumLoaded(boolean isLoaded) {
                // Only multi mode uses the bottom panel with the selected grid, so single mode
                // leaves the panel as laid out.
                if (GallerySelectActivity.this.multiSelect) {
                    FrameLayout frameLayout = (BottomScroolLayout) GallerySelectActivity.this._$_findCachedViewById(R.id.bslBottomSelect);
                    // This runs only while the panel is hidden.
                    if (frameLayout.getVisibility() != View.VISIBLE) {
                        FrameLayout frameLayout2 = (BottomScroolLayout) GallerySelectActivity.this._$_findCachedViewById(R.id.bslBottomSelect);
                        frameLayout2.setVisibility(View.VISIBLE);
                    }
                }
                // Posts four event objects on the default EventBus, one after another in this
                // order, each time the all-photos album reports it has loaded.
                EventBus.getDefault().post(new IdTypeD());
                EventBus.getDefault().post(new IdTypeA());
                EventBus.getDefault().post(new IdTypeB());
                EventBus.getDefault().post(new IdTypeC());
            }

            @Override
            public void addSelectedBean(AlbumThumbnailBean albumThumbnailBean) {
                // Creates the list on the first add, so selectedPhotos is non-null for the rest of
                // this method and the counter always gets a number.
                if (GallerySelectActivity.this.selectedPhotos == null) {
                    GallerySelectActivity.this.selectedPhotos = new ArrayList<>();
                }
                // Copies uri, path, type, degree and bucket id from the thumbnail into a separate
                // bean; the thumbnail object itself is not kept in the list.
                SelectedPhotoBean selectedPhotoBean = new SelectedPhotoBean();
                selectedPhotoBean.setUri(albumThumbnailBean.getUri());
                selectedPhotoBean.setPath(albumThumbnailBean.getPath());
                selectedPhotoBean.setType(albumThumbnailBean.getType());
                selectedPhotoBean.setDegree(albumThumbnailBean.getDegree());
                selectedPhotoBean.setBurketId(albumThumbnailBean.getBucketId());
                ArrayList<SelectedPhotoBean> arrayList = GallerySelectActivity.this.selectedPhotos;
                if (arrayList != null) {
                    arrayList.add(selectedPhotoBean);
                }
                ((TextView) GallerySelectActivity.this._$_findCachedViewById(R.id.btnStart)).setBackgroundResource(R.drawable.bg_corner4_select);
                TextView textView = (TextView) GallerySelectActivity.this._$_findCachedViewById(R.id.tvCurrentSelect);
                // Builds the counter as size/max; for example, a third pick with the default cap
                // shows 3/9.
                StringBuilder sb = new StringBuilder();
                ArrayList<SelectedPhotoBean> arrayList2 = GallerySelectActivity.this.selectedPhotos;
                sb.append(arrayList2 != null ? Integer.valueOf(arrayList2.size()) : null);
                sb.append('/');
                sb.append(GallerySelectActivity.this.maxSelectCount);
                textView.setText(sb.toString());
                // Rebuilds the bottom grid adapter from the current list before the grid is
                // scrolled.
                GallerySelectActivity.this.refreshSelectedAdapter();
                RecyclerView recyclerView = (RecyclerView) GallerySelectActivity.this._$_findCachedViewById(R.id.rvSelectedPhotos);
                ArrayList<SelectedPhotoBean> arrayList3 = GallerySelectActivity.this.selectedPhotos;
                // Scrolls to index size minus one, the photo just added: after a third pick it
                // shows position 2.
                recyclerView.scrollToPosition((arrayList3 != null ? arrayList3.size() : 1) - 1);
                OtherAlbumFragment otherAlbumFragment = GallerySelectActivity.this.albumFragment;
                // Lets the album tab refresh its marks from the list; the add paths pass false and
                // onRemoveBean passes true.
                if (otherAlbumFragment != null) {
                    otherAlbumFragment.updateSelected(GallerySelectActivity.this.selectedPhotos, false);
                }
                AlbumFragment albumFragment = GallerySelectActivity.this.allPhotosFragment;
                if (albumFragment != null) {
                    // Gives the all-photos adapter the same list object by reference, so its
                    // selected state follows later adds; no notify is called on this path.
                    ArrayList<SelectedPhotoBean> selectedList = GallerySelectActivity.this.selectedPhotos;
                    AlbumThumbnailAdapter albumThumbnailAdapter = albumFragment.adapter;
                    if (albumThumbnailAdapter != null) {
                        albumThumbnailAdapter.selectedPhotos = selectedList;
                    }
                }
            }

            @Override
            public void onSingleSelect(AlbumThumbnailBean albumThumbnailBean) {
                // Each mode check below is its own if, but gotoType equals at most one of these
                // codes, so at most one screen starts per tap.
                Log.d("Select Photo", "Select Photo " + albumThumbnailBean.getPath());
                GallerySelectActivity gallerySelectActivity = GallerySelectActivity.this;
                int type = gallerySelectActivity.gotoType;
                int defaultType = GallerySelectActivity.DEFAULT_ZERO;
                // Crop modes start the crop screen for a result and keep this activity alive, so
                // onActivityResult can pass the cropped photo back to the caller.
                if (type == 1011) {
                    CropImageActivity.startResult(gallerySelectActivity, String.valueOf(albumThumbnailBean.getUri()), GallerySelectActivity.this.cropSelectRequestCode);
                }
                GallerySelectActivity gallerySelectActivity2 = GallerySelectActivity.this;
                if (gallerySelectActivity2.gotoType == 1012) {
                    CropImageActivity.startResult(gallerySelectActivity2, String.valueOf(albumThumbnailBean.getUri()), GallerySelectActivity.this.cropSelectRequestCode);
                }
                GallerySelectActivity gallerySelectActivity3 = GallerySelectActivity.this;
                if (gallerySelectActivity3.gotoType == 1007) {
                    CropImageActivity.startResult(gallerySelectActivity3, String.valueOf(albumThumbnailBean.getUri()), GallerySelectActivity.this.cropSelectRequestCode);
                }
                GallerySelectActivity gallerySelectActivity4 = GallerySelectActivity.this;
                int currentType = gallerySelectActivity4.gotoType;
                // Mirror, edit and watermark modes hand the photo on and finish at once, so no
                // result comes back through this screen; mode 1008 instead crops with
                // cropRequestCode and stays open.
                if (currentType == 1002) {
                    PhotoMirrorActivity.startResult(gallerySelectActivity4, String.valueOf(albumThumbnailBean.getUri()), true, GallerySelectActivity.this.mirrorRequestCode);
                    GallerySelectActivity.this.finish();
                } else if (currentType == 1004) {
                    PhotoEditActivity.startResult(gallerySelectActivity4, String.valueOf(albumThumbnailBean.getUri()), GallerySelectActivity.this.editRequestCode);
                    GallerySelectActivity.this.finish();
                } else if (currentType == 1013) {
                    WatermarkPhotoActivity.start(gallerySelectActivity4, String.valueOf(albumThumbnailBean.getUri()), true);
                    GallerySelectActivity.this.finish();
                } else if (currentType == 1008) {
                    CropImageActivity.startResult(gallerySelectActivity4, String.valueOf(albumThumbnailBean.getUri()), GallerySelectActivity.this.cropRequestCode);
                }
                GallerySelectActivity gallerySelectActivity5 = GallerySelectActivity.this;
                if (gallerySelectActivity5.gotoType == 1016) {
                    CropImageActivity.startResult(gallerySelectActivity5, String.valueOf(albumThumbnailBean.getUri()), GallerySelectActivity.this.cropSelectRequestCode);
                }
                GallerySelectActivity gallerySelectActivity6 = GallerySelectActivity.this;
                if (gallerySelectActivity6.gotoType == 1009) {
                    CropImageActivity.startResult(gallerySelectActivity6, String.valueOf(albumThumbnailBean.getUri()), GallerySelectActivity.this.cropSelectRequestCode);
                }
                // Mode 1015 skips every editor and returns the tapped photo's uri to the caller
                // with extra_photo_is_uri set true; -1 is Activity.RESULT_OK.
                if (GallerySelectActivity.this.gotoType == 1015) {
                    Intent intent = new Intent();
                    intent.putExtra("extra_photo_path", String.valueOf(albumThumbnailBean.getUri()));
                    intent.putExtra("extra_photo_is_uri", true);
                    GallerySelectActivity.this.setResult(-1, intent);
                    GallerySelectActivity.this.finish();
                }
            }
        };
        // Listener for the album tab; its add path runs the same steps as photoSelectListener, so
        // a pick from either tab lands in one list and both tabs are told.
        this.albumListener = new OtherAlbumFragment.AlbumPickListener() {
            @Override
            public void addSelectedBean(AlbumThumbnailBean albumThumbnailBean) {
                if (GallerySelectActivity.this.selectedPhotos == null) {
                    GallerySelectActivity.this.selectedPhotos = new ArrayList<>();
                }
                SelectedPhotoBean selectedPhotoBean = new SelectedPhotoBean();
                selectedPhotoBean.setUri(albumThumbnailBean.getUri());
                selectedPhotoBean.setPath(albumThumbnailBean.getPath());
                selectedPhotoBean.setType(albumThumbnailBean.getType());
                selectedPhotoBean.setDegree(albumThumbnailBean.getDegree());
                selectedPhotoBean.setBurketId(albumThumbnailBean.getBucketId());
                ArrayList<SelectedPhotoBean> arrayList = GallerySelectActivity.this.selectedPhotos;
                if (arrayList != null) {
                    arrayList.add(selectedPhotoBean);
                }
                ((TextView) GallerySelectActivity.this._$_findCachedViewById(R.id.btnStart)).setBackgroundResource(R.drawable.bg_corner4_select);
                TextView textView = (TextView) GallerySelectActivity.this._$_findCachedViewById(R.id.tvCurrentSelect);
                StringBuilder sb = new StringBuilder();
                ArrayList<SelectedPhotoBean> arrayList2 = GallerySelectActivity.this.selectedPhotos;
                sb.append(arrayList2 != null ? Integer.valueOf(arrayList2.size()) : null);
                sb.append('/');
                sb.append(GallerySelectActivity.this.maxSelectCount);
                textView.setText(sb.toString());
                GallerySelectActivity.this.refreshSelectedAdapter();
                RecyclerView recyclerView = (RecyclerView) GallerySelectActivity.this._$_findCachedViewById(R.id.rvSelectedPhotos);
                ArrayList<SelectedPhotoBean> arrayList3 = GallerySelectActivity.this.selectedPhotos;
                recyclerView.scrollToPosition((arrayList3 != null ? arrayList3.size() : 1) - 1);
                OtherAlbumFragment otherAlbumFragment = GallerySelectActivity.this.albumFragment;
                if (otherAlbumFragment != null) {
                    otherAlbumFragment.updateSelected(GallerySelectActivity.this.selectedPhotos, false);
                }
                AlbumFragment albumFragment = GallerySelectActivity.this.allPhotosFragment;
                if (albumFragment != null) {
                    ArrayList<SelectedPhotoBean> selectedList = GallerySelectActivity.this.selectedPhotos;
                    AlbumThumbnailAdapter albumThumbnailAdapter = albumFragment.adapter;
                    if (albumThumbnailAdapter != null) {
                        albumThumbnailAdapter.selectedPhotos = selectedList;
                    }
                }
            }

            @Override
            public void onShowDetailChanged(boolean show, String albumName) {
                // When a sub-album is shown, its name and sign appear. When it is hidden, the name
                // is cleared and both views are set to GONE, so they take no space.
                if (show) {
                    ((TextView) GallerySelectActivity.this._$_findCachedViewById(R.id.tvCurrentSubAlbum)).setText(albumName);
                    TextView textView = (TextView) GallerySelectActivity.this._$_findCachedViewById(R.id.tvCurrentSubAlbum);
                    textView.setVisibility(View.VISIBLE);
                    ImageView imageView = (ImageView) GallerySelectActivity.this._$_findCachedViewById(R.id.ivSubAlbumSign);
                    imageView.setVisibility(View.VISIBLE);
                    return;
                }
                ((TextView) GallerySelectActivity.this._$_findCachedViewById(R.id.tvCurrentSubAlbum)).setText("");
                TextView textView2 = (TextView) GallerySelectActivity.this._$_findCachedViewById(R.id.tvCurrentSubAlbum);
                textView2.setVisibility(View.GONE);
                ImageView imageView2 = (ImageView) GallerySelectActivity.this._$_findCachedViewById(R.id.ivSubAlbumSign);
                imageView2.setVisibility(View.GONE);
            }

            @Override
            public void onSingleSelect(AlbumThumbnailBean albumThumbnailBean) {
                // The album tab routes a tap by gotoType as the all-photos tab does.
                int type = GallerySelectActivity.this.gotoType;
                int defaultType = GallerySelectActivity.DEFAULT_ZERO;
                if (type == 1011) {
                    CropImageActivity.startResult(GallerySelectActivity.this, String.valueOf(albumThumbnailBean.getUri()), GallerySelectActivity.this.cropSelectRequestCode);
                }
                GallerySelectActivity gallerySelectActivity = GallerySelectActivity.this;
                if (gallerySelectActivity.gotoType == 1012) {
                    CropImageActivity.startResult(gallerySelectActivity, String.valueOf(albumThumbnailBean.getUri()), GallerySelectActivity.this.cropSelectRequestCode);
                }
                GallerySelectActivity gallerySelectActivity2 = GallerySelectActivity.this;
                if (gallerySelectActivity2.gotoType == 1007) {
                    CropImageActivity.startResult(gallerySelectActivity2, String.valueOf(albumThumbnailBean.getUri()), GallerySelectActivity.this.cropSelectRequestCode);
                }
                GallerySelectActivity gallerySelectActivity3 = GallerySelectActivity.this;
                int currentType = gallerySelectActivity3.gotoType;
                if (currentType == 1002) {
                    PhotoMirrorActivity.startResult(gallerySelectActivity3, String.valueOf(albumThumbnailBean.getUri()), true, GallerySelectActivity.this.mirrorRequestCode);
                    GallerySelectActivity.this.finish();
                } else if (currentType == 1004) {
                    PhotoEditActivity.startResult(gallerySelectActivity3, String.valueOf(albumThumbnailBean.getUri()), GallerySelectActivity.this.editRequestCode);
                    GallerySelectActivity.this.finish();
                } else if (currentType == 1013) {
                    WatermarkPhotoActivity.start(gallerySelectActivity3, String.valueOf(albumThumbnailBean.getUri()), true);
                    GallerySelectActivity.this.finish();
                } else if (currentType == 1008) {
                    CropImageActivity.startResult(gallerySelectActivity3, String.valueOf(albumThumbnailBean.getUri()), GallerySelectActivity.this.cropRequestCode);
                }
                // Modes 1016 and 1009 crop with cropSelectRequestCode, the same outcome the
                // all-photos tab gets from two separate checks.
                if (GallerySelectActivity.this.gotoType == 1016 || GallerySelectActivity.this.gotoType == 1009) {
                    CropImageActivity.startResult(GallerySelectActivity.this, String.valueOf(albumThumbnailBean.getUri()), GallerySelectActivity.this.cropSelectRequestCode);
                }
                if (GallerySelectActivity.this.gotoType == 1015) {
                    Intent intent = new Intent();
                    intent.putExtra("extra_photo_path", String.valueOf(albumThumbnailBean.getUri()));
                    intent.putExtra("extra_photo_is_uri", true);
                    GallerySelectActivity.this.setResult(-1, intent);
                    GallerySelectActivity.this.finish();
                }
            }
        };
        // Called by the bottom grid adapter when a selected photo is taken out; it updates the
        // list, the grid, the counter and both tabs, in that order.
        this.selectedListener = new SelectedPhotoAdapter.SelectedPhotoListener() {
            @Override
            public void onRemoveBean(SelectedPhotoBean selectedPhotoBean) {
                ArrayList<SelectedPhotoBean> arrayList = GallerySelectActivity.this.selectedPhotos;
                if (arrayList != null) {
                    // ArrayList.remove(Object) drops the first element equal to the bean, so the
                    // bean passed in must match a list entry by equals.
                    arrayList.remove(selectedPhotoBean);
                }
                ArrayList<SelectedPhotoBean> arrayList2 = GallerySelectActivity.this.selectedPhotos;
                // An emptied list becomes null, so after any removal no selection is stored as
                // null.
                if (arrayList2 != null && arrayList2.size() == 0) {
                    GallerySelectActivity.this.selectedPhotos = null;
                }
                GallerySelectActivity.this.refreshSelectedAdapter();
                TextView textView = (TextView) GallerySelectActivity.this._$_findCachedViewById(R.id.tvCurrentSelect);
                StringBuilder sb = new StringBuilder();
                ArrayList<SelectedPhotoBean> arrayList3 = GallerySelectActivity.this.selectedPhotos;
                // Counts 0 when the list was cleared to null; removing the only pick with the
                // default cap shows 0/9.
                sb.append(arrayList3 != null ? arrayList3.size() : 0);
                sb.append('/');
                sb.append(GallerySelectActivity.this.maxSelectCount);
                textView.setText(sb.toString());
                AlbumFragment albumFragment = GallerySelectActivity.this.allPhotosFragment;
                if (albumFragment != null) {
                    // Reassigns the adapter's list, which may now be null, and redraws it at once;
                    // the add paths only reassign.
                    ArrayList<SelectedPhotoBean> selectedList = GallerySelectActivity.this.selectedPhotos;
                    AlbumThumbnailAdapter albumThumbnailAdapter = albumFragment.adapter;
                    if (albumThumbnailAdapter != null) {
                        albumThumbnailAdapter.selectedPhotos = selectedList;
                    }
                    if (albumThumbnailAdapter != null) {
                        albumThumbnailAdapter.notifyDataSetChanged();
                    }
                }
                OtherAlbumFragment otherAlbumFragment = GallerySelectActivity.this.albumFragment;
                if (otherAlbumFragment != null) {
                    otherAlbumFragment.updateSelected(GallerySelectActivity.this.selectedPhotos, true);
                }
            }
        };
    }

    /**
     * Launches this screen for a result with the mode stored under extra_goto, the key onCreate
     * reads; the caller's requestCode comes back with whatever result this screen sets.
     */
    public static final void startResult(Activity activity, int gotoType, int requestCode) {
        Intent intent = new Intent(activity, GallerySelectActivity.class);
        intent.putExtra("extra_goto", gotoType);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Builds a new SelectedPhotoAdapter on every call instead of notifying the old one, and swaps
     * it into the bottom RecyclerView. A null selection is shown through a fresh empty list that
     * is not stored, so selectedPhotos stays null.
     */
    public final void refreshSelectedAdapter() {
        ArrayList<SelectedPhotoBean> arrayList = this.selectedPhotos;
        if (arrayList == null) {
            arrayList = new ArrayList<>();
        }
        this.selectedAdapter = new SelectedPhotoAdapter(this, arrayList, 4, this.selectedListener);
        RecyclerView recyclerView = (RecyclerView) _$_findCachedViewById(R.id.rvSelectedPhotos);
        recyclerView.setAdapter(this.selectedAdapter);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        String photoPath;
        super.onActivityResult(requestCode, resultCode, data);
        // Only the editor and crop request codes are forwarded, and only when the launched screen
        // returned -1, Activity.RESULT_OK; any other result leaves this screen open.
        if ((requestCode == this.stickerRequestCode || requestCode == this.filterRequestCode || requestCode == this.backgroundRequestCode || requestCode == this.cropRequestCode || requestCode == this.cropSelectRequestCode) && resultCode == -1) {
            if (data != null) {
                photoPath = data.getStringExtra("result_photo_path");
            } else {
                photoPath = null;
            }
            // The uri flag defaults to false when the intent or the extra is missing.
            boolean booleanExtra = data != null ? data.getBooleanExtra("result_photo_is_uri", false) : false;
            Intent intent2 = new Intent();
            // With no result_photo_path nothing is returned and the screen stays open; otherwise
            // the path and flag are copied to the same extra_ keys that mode 1015 uses, and the
            // screen finishes.
            if (photoPath != null) {
                intent2.putExtra("extra_photo_path", photoPath);
                intent2.putExtra("extra_photo_is_uri", booleanExtra);
                setResult(-1, intent2);
                finish();
            }
        }
    }

    @Override
    public void onBackPressed() {
        OtherAlbumFragment otherAlbumFragment;
        // Back first closes an open sub-album on the album tab by calling showBucketPhotos with
        // empty strings. The activity handles back normally only when page 1 is not current, the
        // fragment is null, or no detail is shown.
        if (this.currentTab != 1 || (otherAlbumFragment = this.albumFragment) == null || !otherAlbumFragment.detailShown) {
            super.onBackPressed();
        } else if (otherAlbumFragment != null) {
            otherAlbumFragment.showBucketPhotos(false, "", "");
        }
    }

    @Override
    public void onClick(View view) {
        // isFastClick gates every click, so taps it reports as too quick are dropped.
        if (!ResourceUtils.isFastClick()) {
            Integer num = null;
            if (view != null) {
                num = Integer.valueOf(view.getId());
            }
            // The nested checks fall through by view id: a null view or an unlisted id returns
            // without action, and ivGalleryBack, failing the first check, reaches finish() at the
            // bottom.
            if (num == null || num.intValue() != R.id.ivGalleryBack) {
                if (num == null || num.intValue() != R.id.ivDragBottomArrow) {
                    if (num == null || num.intValue() != R.id.btnStart) {
                        if (num == null || num.intValue() != R.id.llAllPhotos) {
                            // A tab header switches pages only when its tab is not already
                            // current.
                            if (num != null && num.intValue() == R.id.llAlbum && this.currentTab != 1) {
                                ScrollViewPager scrollViewPager = (ScrollViewPager) _$_findCachedViewById(R.id.vpGallery);
                                scrollViewPager.setCurrentItem(1);
                                return;
                            }
                            return;
                        } else if (this.currentTab != 0) {
                            ScrollViewPager scrollViewPager2 = (ScrollViewPager) _$_findCachedViewById(R.id.vpGallery);
                            scrollViewPager2.setCurrentItem(0);
                            return;
                        } else {
                            return;
                        }
                    } else {
                        ArrayList<SelectedPhotoBean> arrayList = this.selectedPhotos;
                        // Start does nothing until at least one photo is selected, whether the
                        // selection is null or empty.
                        if (arrayList == null || (arrayList != null && arrayList.size() == 0)) {
                            return;
                        }
                        // Passes the selection on as uri strings in tap order.
                        ArrayList<String> paths = new ArrayList<>();
                        ArrayList<SelectedPhotoBean> arrayList3 = this.selectedPhotos;
                        if (arrayList3 != null) {
                            for (SelectedPhotoBean selectedPhotoBean : arrayList3) {
                                paths.add(String.valueOf(selectedPhotoBean.getUri()));
                            }
                        }
                        int type = this.gotoType;
                        // Modes 1001 and 1003 both open the collage screen, differing only in
                        // extra_is_freestyle, false then true; mode 1014 opens TalreTiaActivity
                        // without asking for a result.
                        if (type == 1001) {
                            int requestCode = this.collageRequestCode;
                            Intent intent = new Intent(this, PhotoCollageActivity.class);
                            intent.putStringArrayListExtra("extra_selected_photo", paths);
                            intent.putExtra("extra_is_freestyle", false);
                            startActivityForResult(intent, requestCode);
                        } else if (type == 1003) {
                            int requestCode2 = this.collageRequestCode;
                            Intent intent2 = new Intent(this, PhotoCollageActivity.class);
                            intent2.putStringArrayListExtra("extra_selected_photo", paths);
                            intent2.putExtra("extra_is_freestyle", true);
                            startActivityForResult(intent2, requestCode2);
                        } else if (type == 1014) {
                            Intent intent3 = new Intent(this, TalreTiaActivity.class);
                            intent3.putStringArrayListExtra("extra_selected_photo", paths);
                            startActivity(intent3);
                        }
                        // Finishes after any start tap that has a selection, whatever the mode.
                        finish();
                        return;
                    }
                } else {
                    // From fully open, settle to the nearer end; otherwise animate fully open.
                    BottomScroolLayout bottomScroolLayout = (BottomScroolLayout) _$_findCachedViewById(R.id.bslBottomSelect);
                    // progress runs from 0, closed, to 1, fully open; this branch is taken only at
                    // exactly 1.0.
                    if (bottomScroolLayout.progress == 1.0f) {
                        BottomScroolLayout openLayout = (BottomScroolLayout) _$_findCachedViewById(R.id.bslBottomSelect);
                        // Cancels a running animation first, so the old animator stops driving
                        // progress before it is replaced.
                        if (openLayout.animator.isRunning()) {
                            openLayout.animator.cancel();
                        }
                        float progress = openLayout.progress;
                        long animDuration;
                        // From 1.0 the above-half branch runs and animates to 0 over duration
                        // times progress, which is the full duration: a duration of 300 gives 300
                        // ms.
                        if (progress > 0.5f) {
                            animDuration = (long) (openLayout.duration * progress);
                            openLayout.animator = ValueAnimator.ofFloat(progress, 0.0f);
                        } else {
                            animDuration = (long) ((1.0f - progress) * openLayout.duration);
                            openLayout.animator = ValueAnimator.ofFloat(progress, 1.0f);
                        }
                        openLayout.animator.addUpdateListener(new ScrollSettleUpdateListener(openLayout));
                        openLayout.animator.setDuration(animDuration);
                        openLayout.animator.start();
                        return;
                    } else {
                        BottomScroolLayout closedLayout = (BottomScroolLayout) _$_findCachedViewById(R.id.bslBottomSelect);
                        if (closedLayout.animator.isRunning()) {
                            closedLayout.animator.cancel();
                        }
                        // Opens from wherever progress stands, scaling time by the distance left:
                        // progress 0.25 with a duration of 400 runs (1 - 0.25) x 400 = 300 ms.
                        closedLayout.animator = ValueAnimator.ofFloat(closedLayout.progress, 1.0f);
                        closedLayout.animator.addUpdateListener(new ScrollOpenUpdateListener(closedLayout));
                        ValueAnimator animator = closedLayout.animator;
                        float fullDuration = closedLayout.duration;
                        animator.setDuration((long) ((1.0f - closedLayout.progress) * fullDuration));
                        closedLayout.animator.start();
                        return;
                    }
                }
            }
            finish();
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_gallery_select);
        // A missing extra reads as 0, which matches no listed mode, so multiSelect stays false and
        // the cap becomes 1.
        int intExtra = getIntent().getIntExtra("extra_goto", 0);
        this.gotoType = intExtra;
        if (intExtra == 1001 || intExtra == 1003) {
            this.multiSelect = true;
        } else if (intExtra == 1002 || intExtra == 1004 || intExtra == 1008 || intExtra == 1009 || intExtra == 1011
                || intExtra == 1012 || intExtra == 1013 || intExtra == 1015 || intExtra == 1016) {
            this.multiSelect = false;
        }
        // Checked after the first block and before the single-mode cap, so mode 1014 ends in multi
        // mode with 50 as its cap.
        if (intExtra == 1014) {
            this.multiSelect = true;
            this.maxSelectCount = 50;
        }
        // The cap must be final here, before the fragments below copy it into maxSelect and
        // selectedCount.
        if (!this.multiSelect) {
            this.maxSelectCount = 1;
        } else {
            ((TextView) _$_findCachedViewById(R.id.tvCurrentSelect)).setText("0/" + this.maxSelectCount);
        }
        ((BottomScroolLayout) _$_findCachedViewById(R.id.bslBottomSelect)).setOnProgressListener(new BottomScroolLayout.OnProgressListener() {
            @Override
            public void onProgress(float progress) {
                ImageView imageView = (ImageView) GallerySelectActivity.this._$_findCachedViewById(R.id.ivDragBottomArrow);
                // Rotates the arrow with the panel: progress 0.5 gives -90 degrees and fully open
                // gives -180.
                imageView.setRotation(-180 * progress);
            }

            @Override
            public void onClosed() {
            }

            @Override
            public void onOpenStart() {
            }

            @Override
            public void onOpened() {
            }
        });
        ((ImageView) _$_findCachedViewById(R.id.ivDragBottomArrow)).setOnClickListener(this);
        ((TextView) _$_findCachedViewById(R.id.btnStart)).setOnClickListener(this);
        // Page 0 is the all-photos grid, wired to photoSelectListener and given the cap.
        AlbumFragment albumFragment = new AlbumFragment();
        this.allPhotosFragment = albumFragment;
        albumFragment.selectListener = this.photoSelectListener;
        albumFragment.maxSelect = this.maxSelectCount;
        // Page 1 is the album browser, wired to albumListener; its cap goes into selectedCount.
        OtherAlbumFragment otherAlbumFragment = new OtherAlbumFragment();
        this.albumFragment = otherAlbumFragment;
        otherAlbumFragment.listener = this.albumListener;
        otherAlbumFragment.selectedCount = this.maxSelectCount;
        this.fragments.add(this.allPhotosFragment);
        this.fragments.add(this.albumFragment);
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        this.pagerAdapter = new FragmentListPagerAdapter(supportFragmentManager, this.fragments);
        ScrollViewPager scrollViewPager = (ScrollViewPager) _$_findCachedViewById(R.id.vpGallery);
        // With two pages, an offscreen limit of 1 keeps the unseen page alive, so both fragments
        // keep their state while the user swipes.
        scrollViewPager.setOffscreenPageLimit(1);
        ((ScrollViewPager) _$_findCachedViewById(R.id.vpGallery)).setCanScrool(true);
        ScrollViewPager scrollViewPager2 = (ScrollViewPager) _$_findCachedViewById(R.id.vpGallery);
        // Page changes are reported to a GallerySelectPageListener that is given this activity.
        scrollViewPager2.setAdapter(this.pagerAdapter);
        ((ScrollViewPager) _$_findCachedViewById(R.id.vpGallery)).addOnPageChangeListener(new GallerySelectPageListener(this));
        // Starts with the all-photos header shown and the album header hidden, matching page 0.
        RelativeLayout relativeLayout = (RelativeLayout) _$_findCachedViewById(R.id.tvCurrentAll);
        relativeLayout.setVisibility(View.VISIBLE);
        RelativeLayout relativeLayout2 = (RelativeLayout) _$_findCachedViewById(R.id.tvCurrentAlbum);
        relativeLayout2.setVisibility(View.GONE);
        RecyclerView recyclerView = (RecyclerView) _$_findCachedViewById(R.id.rvSelectedPhotos);
        // Four columns for the selected-photo grid; with nested scrolling off, the grid does not
        // join the parent's nested scroll.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        RecyclerView recyclerView2 = (RecyclerView) _$_findCachedViewById(R.id.rvSelectedPhotos);
        recyclerView2.setNestedScrollingEnabled(false);
        // Attaches an empty adapter, so the grid is wired before the first pick.
        refreshSelectedAdapter();
        ((LinearLayout) _$_findCachedViewById(R.id.llAllPhotos)).setOnClickListener(this);
        ((LinearLayout) _$_findCachedViewById(R.id.llAlbum)).setOnClickListener(this);
        ((AppCompatImageView) _$_findCachedViewById(R.id.ivGalleryBack)).setOnClickListener(this);
    }

    /**
     * Returns the view for an id, looking it up once and reusing it after that. A null result is
     * stored too, but it reads back as null, so that id is searched again on the next call.
     */
    public View _$_findCachedViewById(int viewId) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(viewId));
        if (view != null) {
            return view;
        }
        View findViewById = findViewById(viewId);
        this.viewCache.put(Integer.valueOf(viewId), findViewById);
        return findViewById;
    }
}
