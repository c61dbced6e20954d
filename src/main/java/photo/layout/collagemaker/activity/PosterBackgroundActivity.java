/*
 * Runs the poster background screen: three start options (gallery, camera, plain color) above a
 * vertical list of background packages. The list starts from the app-wide cache in
 * AppApplication.cachedBackgrounds while ShopBackgroundLoader runs on an io thread. Package
 * results passed to packageCallback are stored, read back, sorted by sort number, turned into
 * display beans and merged by name into both the shown list and the cache; then each package's
 * resources are downloaded. Each finished download is checked off the main thread and handed to
 * PosterBackgroundUpdater. Picked or taken photos go through the crop screen, and the cropped
 * background either returns to the caller or opens the poster editor.
 */
package photo.layout.collagemaker.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.listener.BaseActivity;
import app.listener.PosterBackgroundUpdater;
import app.listener.PosterBgClickListener;
import app.listener.PosterBgListConsumer;
import app.listener.ShopBackgroundLoader;
import app.adapter.PosterShopBgAdapter;
import app.data.BackgroundPackageRepository;
import app.permission.PermissionHelper;
import app.server.download.BackgroundDownloader;
import e.a.a.h.d0.callbacks.BackgroundPackageCallback;
import e.a.a.h.d0.callbacks.SingleDownloadCallback;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.internal.operators.observable.ObservableCreate;
import io.reactivex.schedulers.Schedulers;
import kotlin.collections.CollectionsKt;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import photo.layout.collagemaker.AppApplication;
import photo.layout.collagemaker.R;
import photo.layout.collagemaker.bean.PosterBgBean;
import photo.layout.collagemaker.bean.PosterShopBackgroundBean;
import photo.layout.collagemaker.database.model.BackgroundPackageInfo;
import photo.layout.collagemaker.module.server.response.ResponseBackgroundPackage;
import photo.layout.collagemaker.widget.CustomRecyclerLayoutManager;

public final class PosterBackgroundActivity extends BaseActivity {
    public static final int initialIndex = 0;

    /**
     * The properties of the bg to be created
     */
    public int bgHeight;

    /**
     * When set, the next cropped background is marked as needing VIP and the flag is cleared, so
     * it applies to a single crop result.
     */
    public boolean needVip;

    /**
     * Created on first use by _$_findCachedViewById; maps view ids to the views already found.
     */
    public HashMap _$_findViewCache;

    /**
     * Style adapter
     */
    public PosterShopBgAdapter adapter;

    /**
     * Read from the launching intent. When true, the cropped background goes back to the caller
     * instead of opening the editor.
     */
    public boolean isChangeBg;
    /**
     * Read from the intent like bgHeight and left at 0 when the extra is absent. A 0 value makes
     * the plain color option use screen-based sizes.
     */
    public int bgWidth;

    /**
     * Request codes
     */
    public final int requestEdit = 23;
    public final int requestPickPhoto = 24;
    public final int requestCameraPhoto = 25;
    public final int requestGalleryBg = 26;
    public final int requestCrop = 27;
    /**
     * Matched in onRequestPermissionsResult, where the camera screen starts if camera permission
     * is then allowed.
     */
    public final int requestCameraPermission = 30;

    /**
     * Background list
     */
    public ArrayList<PosterShopBackgroundBean> shopBackgrounds = new ArrayList<>();

    /**
     * background resource downloader
     */
    public BackgroundDownloader downloader = BackgroundDownloader.getInstance();

    /**
     * Stores the received background packages and shows them
     */
    public final BackgroundPackageCallback packageCallback = new BackgroundPackageCallback() {
        // On failure nothing changes, and the screen keeps the list it already shows.
        @Override
        public void onFail() {
            if (PosterBackgroundActivity.this.isDestroyed()) {
                return;
            }
        }

        @Override
        public void onSuccess(List<ResponseBackgroundPackage> results) {
            // Results that arrive after the screen is destroyed are dropped before the repository
            // or the views are touched.
            if (PosterBackgroundActivity.this.isDestroyed()) {
                return;
            }
            // The results are stored first and the list is then read back from the repository, so
            // the display follows what getAllBackgroundPackages returns rather than the raw
            // results.
            BackgroundPackageRepository.getInstance().setBackgroundPackages(results);
            BackgroundPackageRepository dbPosterBgPackageService = BackgroundPackageRepository.getInstance();
            ArrayList<BackgroundPackageInfo> supplyBackgroundPackages =
                    (ArrayList<BackgroundPackageInfo>) dbPosterBgPackageService.getAllBackgroundPackages();
            if (supplyBackgroundPackages.size() > 0) {
                // Sort by sort number
                if (supplyBackgroundPackages.size() > 1) {
                    // Sorted in place in ascending sort number. This order sets both the order of
                    // newly appended rows and the order of downloads.
                    CollectionsKt.sortWith(supplyBackgroundPackages, new SortNumberComparator<>());
                }
                ArrayList<PosterShopBackgroundBean> posterShopBackgrounds = new ArrayList<>();
                // Convert the background packages of the local database to the shown background packages
                for (BackgroundPackageInfo backgroundPackageInfo : supplyBackgroundPackages) {
                    // Only package fields are copied; bg items are not set on these beans here.
                    PosterShopBackgroundBean posterShopBackground = new PosterShopBackgroundBean();
                    posterShopBackground.setBgName(backgroundPackageInfo.getName());
                    posterShopBackground.setNeedVip(backgroundPackageInfo.isNeedVip());
                    posterShopBackground.setAllowBuy(backgroundPackageInfo.isAllowBuy());
                    posterShopBackground.setAllowUnlock(backgroundPackageInfo.isAllowUnlock());
                    posterShopBackground.setDownload(backgroundPackageInfo.isDownload());
                    posterShopBackground.setPrice(backgroundPackageInfo.getPrice());
                    posterShopBackground.setPurchaseSku(backgroundPackageInfo.getPurchaseSku());
                    posterShopBackground.setBgSum(backgroundPackageInfo.getBgSum());
                    posterShopBackground.setSortNumber(backgroundPackageInfo.getSortNumber());
                    posterShopBackground.setUnlocked(backgroundPackageInfo.isUnlocked());
                    posterShopBackground.setSyncTime(backgroundPackageInfo.getSyncTime());
                    posterShopBackground.setFlat(backgroundPackageInfo.isFlat());

                    posterShopBackgrounds.add(posterShopBackground);
                }

                // Add or update it to the display list
                addLocalListToShow(posterShopBackgrounds);
                // Runs after addLocalListToShow. A package new to both lists is added to each as
                // the same bean object, so later item changes to it show in both.
                addListToCache(posterShopBackgrounds);

                // Download the background resources
                for (BackgroundPackageInfo backgroundPackageInfo : supplyBackgroundPackages) {
                    PosterBackgroundActivity activity = PosterBackgroundActivity.this;
                    String pgId;
                    // A null package or pgId becomes an empty string, and a null name does too, so
                    // the downloader gets no null id or name.
                    if (backgroundPackageInfo == null || (pgId = backgroundPackageInfo.getPgId()) == null) {
                        pgId = "";
                    }
                    String name = "";
                    if (backgroundPackageInfo != null && backgroundPackageInfo.getName() != null) {
                        name = backgroundPackageInfo.getName();
                    }
                    // Each package is requested with false as the third argument, and every
                    // finished file is reported to downloadCallback.
                    activity.downloader.downloadBackgrounds(pgId, name, false, activity.downloadCallback);
                }
            }
        }
    };

    /**
     * Checks each downloaded background and updates the page
     */
    public final SingleDownloadCallback downloadCallback = new SingleDownloadCallback() {
        @Override
        public void onDownload(String url) {
            PosterBackgroundActivity activity = PosterBackgroundActivity.this;
            // Downloads that finish after the screen is flagged destroyed are ignored.
            if (activity.destroyed) {
                return;
            }
            // A null url is dropped. Otherwise DamagedImageSource runs its check for the url on an
            // io thread.
            if (url != null) {
                // The result is observed on the main thread, where PosterBackgroundUpdater updates
                // the page for this url.
                DamagedImageSource<Boolean> checker = new DamagedImageSource<>(url);
                new ObservableCreate<>(checker)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new PosterBackgroundUpdater(activity, url));
            }
        }

        // Failed downloads are not shown on screen.
        @Override
        public void onFail(String url) {
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the cached view lookups below, or findViewById returns
        // null for these ids.
        setContentView(R.layout.activity_poster_background);

        ((RelativeLayout) _$_findCachedViewById(R.id.rlStartGalleryLayer))
                .setOnClickListener(new ActionClickListener(0, this));
        ((RelativeLayout) _$_findCachedViewById(R.id.rlStartCameraLayer))
                .setOnClickListener(new ActionClickListener(1, this));
        ((RelativeLayout) _$_findCachedViewById(R.id.rlStartColorLayer))
                .setOnClickListener(new ActionClickListener(2, this));

        // Read the background list from cache first
        try {
            // Copies the app-wide cache into the shown list, so packages seen earlier appear
            // before loading finishes. Any exception is swallowed and the list starts from what
            // was added.
            ArrayList<PosterShopBackgroundBean> cachedBackgrounds = AppApplication.cachedBackgrounds;
            if (cachedBackgrounds != null && cachedBackgrounds.size() > 0) {
                shopBackgrounds.addAll(cachedBackgrounds);
            }
        } catch (Exception ignore) {
        }

        // A vertical layout for the package list, built with the custom manager for this screen.
        LinearLayoutManager layoutManager = new CustomRecyclerLayoutManager(this);
        layoutManager.setOrientation(LinearLayout.VERTICAL);
        RecyclerView rvLayerImageBgs = (RecyclerView) _$_findCachedViewById(R.id.rvLayerImageBgs);
        rvLayerImageBgs.setLayoutManager(layoutManager);

        // The adapter works on shopBackgrounds directly, so the merge methods edit that list in
        // place and then notify by row index.
        adapter = new PosterShopBgAdapter(this, shopBackgrounds, new PosterBgClickListener(this));
        RecyclerView rvLayerImageBgs1 = (RecyclerView) _$_findCachedViewById(R.id.rvLayerImageBgs);
        rvLayerImageBgs1.setAdapter(adapter);

        ProgressBar pbLayerShopBgs = (ProgressBar) _$_findCachedViewById(R.id.pbLayerShopBgs);
        // The progress bar is made visible before the background load is started.
        pbLayerShopBgs.setVisibility(View.VISIBLE);
        // Load the background packages
        new ObservableCreate<>(ShopBackgroundLoader.INSTANCE)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new PosterBgListConsumer(this));
        // Absent extras default to false and 0. A 0 size sends the plain color option to its
        // screen-based fallback.
        isChangeBg = getIntent().getBooleanExtra("extra_is_change_bg", false);
        bgWidth = getIntent().getIntExtra("extra_bg_width", 0);
        bgHeight = getIntent().getIntExtra("extra_bg_height", 0);
    }

    /**
     * Add background list data to cache
     */
    public void addListToCache(List<PosterShopBackgroundBean> posterShopBackgrounds) {
        // Merges by package name into AppApplication.cachedBackgrounds. An unknown name is
        // appended. A known name gets the new items whose bgPath its entry lacks, and an entry
        // with no items gets a copy of all new items. Blank names are skipped and empty input
        // returns at once. Any exception ends the merge where it is and is swallowed, so entries
        // merged so far stay.
        try {
            if (posterShopBackgrounds.size() <= 0) {
                return;
            }
            for (PosterShopBackgroundBean posterShopBackground : posterShopBackgrounds) {
                String bgName = posterShopBackground.getBgName();
                if (TextUtils.isEmpty(bgName)) {
                    continue;
                }
                ArrayList<PosterShopBackgroundBean> cachedBackgrounds = AppApplication.cachedBackgrounds;
                int sameNameCount = 0;
                if (!cachedBackgrounds.isEmpty()) {
                    for (PosterShopBackgroundBean cached : cachedBackgrounds) {
                        String cachedName = cached != null ? cached.getBgName() : null;
                        // For strings, Objects.equals and TextUtils.equals agree, so either match
                        // counts. A null cached entry gives a null name and never matches a
                        // non-empty bgName.
                        if (Objects.equals(cachedName, bgName) || TextUtils.equals(cachedName, bgName)) {
                            sameNameCount++;
                        }
                    }
                }
                // For a name already cached, the first entry with that name is merged into instead
                // of adding a second entry.
                if (sameNameCount > 0) {
                    PosterShopBackgroundBean existing = null;
                    for (PosterShopBackgroundBean cached : AppApplication.cachedBackgrounds) {
                        String cachedName = cached != null ? cached.getBgName() : null;
                        if (Objects.equals(cachedName, bgName) || TextUtils.equals(cachedName, bgName)) {
                            existing = cached;
                            break;
                        }
                    }
                    if (existing == null) {
                        continue;
                    }
                    // New items are added straight into the cached entry's own list, so that list
                    // must accept adds. The same list is then stored back with setBgItems.
                    List<PosterBgBean> oldPosterBgs = existing.getBgItems();
                    List<PosterBgBean> newPosterBgs = posterShopBackground.getBgItems();
                    if (newPosterBgs != null && newPosterBgs.size() > 0) {
                        if (oldPosterBgs != null && oldPosterBgs.size() != 0) {
                            // Add the new items that the cached entry does not contain yet
                            boolean needUpdate = false;
                            // Example: cached paths a and b, new paths b and c. b is found once
                            // and skipped, and c counts 0 and is appended, giving a, b, c with
                            // needUpdate true. New items with an empty path are never added.
                            for (PosterBgBean layerBgBean : newPosterBgs) {
                                String bgPath = layerBgBean.getBgPath();
                                if (TextUtils.isEmpty(bgPath) || oldPosterBgs.size() <= 0) {
                                    continue;
                                }
                                int count = 0;
                                if (!oldPosterBgs.isEmpty()) {
                                    for (PosterBgBean posterBg : oldPosterBgs) {
                                        if (TextUtils.equals(posterBg != null ? posterBg.getBgPath() : null, bgPath)) {
                                            count++;
                                        }
                                    }
                                }
                                if (count <= 0) {
                                    // It does not exist here and will be added
                                    oldPosterBgs.add(layerBgBean);
                                    needUpdate = true;
                                }
                            }
                            // The lookup finds the same first entry with this name as existing and
                            // stores the merged list on it.
                            if (needUpdate) {
                                // Local cache update
                                PosterShopBackgroundBean target = null;
                                for (PosterShopBackgroundBean cached : AppApplication.cachedBackgrounds) {
                                    String cachedName = cached != null ? cached.getBgName() : null;
                                    if (Objects.equals(cachedName, bgName) || TextUtils.equals(cachedName, bgName)) {
                                        target = cached;
                                        break;
                                    }
                                }
                                if (target != null) {
                                    target.setBgItems(oldPosterBgs);
                                }
                            }
                            continue;
                        }
                        // The cached entry has no items, so it gets a fresh list holding all new
                        // items. Later merges into it do not change the incoming bean's list.
                        ArrayList<PosterBgBean> tempPosterBgs = new ArrayList<>();
                        tempPosterBgs.addAll(newPosterBgs);
                        PosterShopBackgroundBean target = null;
                        for (PosterShopBackgroundBean cached : AppApplication.cachedBackgrounds) {
                            String cachedName = cached != null ? cached.getBgName() : null;
                            if (Objects.equals(cachedName, bgName) || TextUtils.equals(cachedName, bgName)) {
                                target = cached;
                                break;
                            }
                        }
                        if (target != null) {
                            target.setBgItems(tempPosterBgs);
                        }
                    }
                    // When the incoming bean has no items, a known name leaves the cache
                    // unchanged.
                    continue;
                }
                // Add a new entry
                AppApplication.cachedBackgrounds.add(posterShopBackground);
            }
        } catch (Exception ignore) {
        }
    }

    /**
     * Add or update the data in the local background style list
     */
    public void addLocalListToShow(List<PosterShopBackgroundBean> posterShopBackgrounds) {
        // Performs the same name-based merge as addListToCache, but on shopBackgrounds and telling
        // the adapter of each change. An appended package gets notifyItemInserted at the last
        // index, and merged items get notifyItemChanged at the existing entry's row. Blank names
        // are skipped, and any exception is swallowed.
        try {
            if (posterShopBackgrounds.size() > 0) {
                for (PosterShopBackgroundBean posterShopBackground : posterShopBackgrounds) {
                    String bgName = posterShopBackground.getBgName();
                    if (TextUtils.isEmpty(bgName)) {
                        continue;
                    }
                    int sameNameCount = 0;
                    if (!shopBackgrounds.isEmpty()) {
                        for (PosterShopBackgroundBean shown : shopBackgrounds) {
                            // Only TextUtils.equals is used here. A null row gives a null name and
                            // never matches.
                            if (TextUtils.equals(shown != null ? shown.getBgName() : null, bgName)) {
                                sameNameCount++;
                            }
                        }
                    }
                    if (sameNameCount > 0) {
                        PosterShopBackgroundBean existing = null;
                        for (PosterShopBackgroundBean shown : shopBackgrounds) {
                            String shownName = shown != null ? shown.getBgName() : null;
                            if (Objects.equals(shownName, bgName) || TextUtils.equals(shownName, bgName)) {
                                existing = shown;
                                break;
                            }
                        }
                        if (existing == null) {
                            continue;
                        }
                        // Rows copied from the cache in onCreate are the cache's own bean objects.
                        // For those, items added here are already present when addListToCache runs
                        // next, and it finds nothing to add.
                        List<PosterBgBean> oldPosterBgs = existing.getBgItems();
                        List<PosterBgBean> newPosterBgs = posterShopBackground.getBgItems();
                        if (newPosterBgs != null && newPosterBgs.size() > 0) {
                            if (oldPosterBgs != null && oldPosterBgs.size() != 0) {
                                // Add the new items that the shown entry does not contain yet
                                boolean needUpdate = false;
                                // Example: shown paths x, new paths x and y. Only y is appended,
                                // and the row is redrawn once after the loop.
                                for (PosterBgBean layerBgBean : newPosterBgs) {
                                    String bgPath = layerBgBean.getBgPath();
                                    if (TextUtils.isEmpty(bgPath) || oldPosterBgs.size() <= 0) {
                                        continue;
                                    }
                                    int count = 0;
                                    if (!oldPosterBgs.isEmpty()) {
                                        for (PosterBgBean posterBg : oldPosterBgs) {
                                            if (TextUtils.equals(posterBg != null ? posterBg.getBgPath() : null, bgPath)) {
                                                count++;
                                            }
                                        }
                                    }
                                    if (count <= 0) {
                                        // It does not exist here and will be added
                                        oldPosterBgs.add(layerBgBean);
                                        needUpdate = true;
                                    }
                                }
                                // Store the merged items and refresh the row
                                if (needUpdate) {
                                    PosterShopBackgroundBean target = null;
                                    for (PosterShopBackgroundBean shown : shopBackgrounds) {
                                        String shownName = shown != null ? shown.getBgName() : null;
                                        if (Objects.equals(shownName, bgName) || TextUtils.equals(shownName, bgName)) {
                                            target = shown;
                                            break;
                                        }
                                    }
                                    if (target != null) {
                                        target.setBgItems(oldPosterBgs);
                                    }
                                    // The row of the matched entry, so only that package's row is
                                    // redrawn.
                                    int index = shopBackgrounds.indexOf(existing);
                                    if (adapter != null) {
                                        adapter.notifyItemChanged(index);
                                    }
                                }
                                continue;
                            }
                            ArrayList<PosterBgBean> tempPosterBgs = new ArrayList<>();
                            tempPosterBgs.addAll(newPosterBgs);
                            PosterShopBackgroundBean target = null;
                            for (PosterShopBackgroundBean shown : shopBackgrounds) {
                                String shownName = shown != null ? shown.getBgName() : null;
                                if (Objects.equals(shownName, bgName) || TextUtils.equals(shownName, bgName)) {
                                    target = shown;
                                    break;
                                }
                            }
                            if (target != null) {
                                target.setBgItems(tempPosterBgs);
                            }
                            // The entry had no items and now holds a copy of the new ones, so its
                            // row is redrawn.
                            int index = shopBackgrounds.indexOf(existing);
                            if (adapter != null) {
                                adapter.notifyItemChanged(index);
                            }
                        }
                        continue;
                    }
                    // Add a new entry
                    shopBackgrounds.add(posterShopBackground);
                    // Appended at the end, so the new row's index is size - 1; growing to 5 rows
                    // notifies row 4.
                    if (adapter != null) {
                        adapter.notifyItemInserted(shopBackgrounds.size() - 1);
                    }
                }
            }
        } catch (Exception ignore) {
        }
    }

    /**
     * Handles the results of the camera, gallery and crop screens
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Logs every result with its request code and whether it was RESULT_OK.
        Log.d("Layer Bg",
                "Layer Bg activity result " + requestCode + " ok " + (resultCode == Activity.RESULT_OK));
        // Any result under requestGalleryBg, even a cancel, opens the gallery picker with
        // extra_goto 1015. The pick then returns under requestPickPhoto.
        if (requestCode == requestGalleryBg) {
            Intent intent = new Intent(this, GallerySelectActivity.class);
            intent.putExtra("extra_goto", 1015);
            startActivityForResult(intent, requestPickPhoto);
        } else if (requestCode == requestCrop) {
            // A cancelled crop changes nothing and leaves the screen open.
            if (resultCode != Activity.RESULT_OK) {
                return;
            }
            // With no data the path is null and isBgUri is false, and the background bean is still
            // built.
            String bgPath = data != null ? data.getStringExtra("result_photo_path") : null;
            boolean isBgUri = data != null ? data.getBooleanExtra("result_is_uri", false) : false;
            PosterBgBean posterBg = new PosterBgBean();
            // Type 1 is used for cropped photos, while the plain color option uses type 2.
            posterBg.setBgType(1);
            posterBg.setBgPath(bgPath);
            posterBg.setUriBg(isBgUri);
            if (needVip) {
                posterBg.setNeedVip(true);
                needVip = false;
            }

            Intent result = new Intent();
            Bundle bundle = new Bundle();
            bundle.putSerializable("result_bg_bean", posterBg);
            result.putExtras(bundle);
            // When changing an existing background, the bean goes back to the caller under
            // result_bg_bean. Otherwise it is passed to the editor under extra_layer_bg.
            if (isChangeBg) {
                setResult(Activity.RESULT_OK, result);
            } else {
                Intent intent = new Intent(this, PosterEditActivity.class);
                Bundle editBundle = new Bundle();
                editBundle.putSerializable("extra_layer_bg", posterBg);
                intent.putExtras(editBundle);
                startActivityForResult(intent, requestEdit);
            }
            // The screen finishes in both cases, once the result is set or the editor is started.
            finish();
        } else if (requestCode == requestPickPhoto) {
            if (resultCode != Activity.RESULT_OK) {
                return;
            }
            // A missing or empty path ends handling here without cropping.
            String path = data != null ? data.getStringExtra("extra_photo_path") : null;

            boolean isPhotoUri = data != null ? data.getBooleanExtra("extra_photo_is_uri", false) : false;
            if (TextUtils.isEmpty(path)) {
                return;
            }
            // Crop the picked image
            Intent intent = new Intent(this, RatioCropActivity.class);
            intent.putExtra("extra_photo_path", path != null ? path : "");
            intent.putExtra("extra_photo_is_uri", isPhotoUri);
            // The crop result returns under requestCrop and is handled in the branch above.
            startActivityForResult(intent, requestCrop);
        } else if (requestCode == requestCameraPhoto) {
            if (resultCode != Activity.RESULT_OK) {
                return;
            }
            // The camera result is handled like a picked photo: its path and uri flag go to the
            // crop screen, and an empty path stops here.
            String cameraPath = data != null ? data.getStringExtra("extra_photo_path") : null;
            boolean cameraIsPhotoUri = data != null ? data.getBooleanExtra("extra_photo_is_uri", false) : false;
            if (TextUtils.isEmpty(cameraPath)) {
                return;
            }
            // Crop the taken photo
            Intent intent = new Intent(this, RatioCropActivity.class);
            intent.putExtra("extra_photo_path", cameraPath != null ? cameraPath : "");
            intent.putExtra("extra_photo_is_uri", cameraIsPhotoUri);
            startActivityForResult(intent, requestCrop);
        }
    }

    /**
     * Result of request permission
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The helper's camera check decides, not grantResults. If permission is not allowed,
        // nothing happens.
        if (requestCode == requestCameraPermission) {
            if (PermissionHelper.isPermissionAllowCamera(this)) {
                // Allow camera permission
                Intent intent = new Intent(this, CameraActivity.class);
                // Mirrors the CameraActivity.start call in the click listener, with
                // return-directly set, and the photo comes back under requestCameraPhoto.
                intent.putExtra("extra_is_return_directly", true);
                startActivityForResult(intent, requestCameraPhoto);
            }
        }
    }

    /**
     * Finds each view once and keeps it by id. A null lookup result is stored too, but since a
     * stored null reads as missing, the lookup runs again next time.
     */
    public View _$_findCachedViewById(int id) {
        if (_$_findViewCache == null) {
            _$_findViewCache = new HashMap();
        }
        View view = (View) _$_findViewCache.get(id);
        if (view == null) {
            view = findViewById(id);
            _$_findViewCache.put(id, view);
        }
        return view;
    }
}
