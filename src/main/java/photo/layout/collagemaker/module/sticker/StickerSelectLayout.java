/*
 * Builds a sticker picker panel: a pager of sticker pages above a horizontal strip of package
 * icons. initStickers collects pages on an io thread from three sources: the user's custom
 * stickers as page 0, asset folders under "sticker", and downloaded package folders in the cache
 * directory. Back on the main thread it inflates one icon per bean, attaches the pager adapter,
 * moves to page 1 and starts the remote package fetch. initStickers and refreshStickers append to
 * pageViews and iconBeans together, so index i in each list describes the same tab, and
 * iconHolders follows that order. refreshStickers and updateStickerGroup add packages that appear
 * later, and unlockVipSticker marks the page at currentUnlockIndex unlocked and saves it to the
 * database.
 */
package photo.layout.collagemaker.module.sticker;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import app.adapter.StickerDetailAdapter;
import app.adapter.StickerPageAdapter;
import app.data.BaseRepository;
import app.data.CustomStickerManager;
import app.data.StickerPackageManager;
import app.permission.AppUtils;
import app.permission.StoragePaths;
import app.server.download.StickerDownloader;
import app.sticker.listeners.AlwaysTrueSubscriber;
import app.sticker.listeners.AssetBitmapLoader;
import app.sticker.listeners.BitmapLoader;
import app.sticker.listeners.CloudStickerClickListener;
import app.sticker.listeners.UserStickerSelectListener;
import app.sticker.listeners.IconPathPageListener;
import app.sticker.listeners.PackageInfoPageListener;
import app.sticker.listeners.PageViewAddConsumer;
import app.sticker.listeners.SortNumberComparator;
import app.sticker.listeners.StickerAddConsumer;
import app.sticker.listeners.StickerBitmapAddConsumer;
import app.sticker.listeners.StickerFilesLoader;
import app.sticker.listeners.StickerPackageListCallback;
import app.sticker.listeners.TabClickListener;
import app.sticker.listeners.TabCreateConsumer;
import app.sticker.listeners.TabPageChangeListener;
import app.sticker.listeners.TabSelectClickListener;
import app.sticker.listeners.TouchScrollEnabler;
import app.file.FileUtils;
import app.file.ResourceUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.greendao.query.QueryBuilder;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import photo.layout.collagemaker.R;
import photo.layout.collagemaker.bean.StickerIconBean;
import photo.layout.collagemaker.database.greendao.StickerPackageInfoDao;
import photo.layout.collagemaker.database.model.StickerPackageInfo;
import photo.layout.collagemaker.widget.ScrollViewPager;

/**
 * CardView that owns the pager, the icon strip and the lists that tie them together; most state is
 * public and is read and written by the listener classes it creates.
 */
public class StickerSelectLayout extends CardView {
    /**
     * Kept from the constructor; used to inflate pages, read assets and build StickerPageView
     * instances on the io thread.
     */
    public Context context;
    /**
     * One bean per tab, in tab order. Index 0 is an empty-path bean standing for the
     * custom-sticker page. initStickers replaces the list inside its background task.
     */
    public List<StickerIconBean> iconBeans;
    /**
     * Optional host callback; every call in this class checks it for null first.
     */
    public StickerLayoutListener listener = null;

    /**
     * Tab whose underline is shown. It starts at UNUSED_INDEX (0), and refreshStickers hides the
     * underline at this index before moving it to the new tab.
     */
    public int selectedIndex = UNUSED_INDEX;
    /**
     * -1 means no page has been chosen yet. firstPageIndex acts only while it is -1, and
     * refreshStickers sets it to each newly added tab.
     */
    public int pendingIndex = -1;
    /**
     * Created once by setupPager; later calls only notify it.
     */
    public StickerPageAdapter pagerAdapter;
    public List<StickerPageView> pageViews;
    /**
     * Applied to every icon load by both icon builders; initView sets an error image and turns off
     * memory and disk caching, so icons are read from their paths each time.
     */
    public RequestOptions requestOptions = new RequestOptions();
    /**
     * Set as soon as initStickers has subscribed, before the background scan finishes, so a second
     * call returns at once even while the first load is still running.
     */
    public boolean initStarted = false;
    public boolean touchFlag = false;
    public boolean pageChangeFlag = false;

    /**
     * Page that unlockVipSticker acts on; -1 means none, and unlockVipSticker then does nothing.
     */
    public int currentUnlockIndex = -1;
    /**
     * Cleared only after fetchStickerPackages returns without throwing.
     */
    public boolean needsFirstLoad = true;
    /**
     * Set when the owning screen is destroyed; loads finishing later leave the views alone.
     */
    public boolean destroyed = false;
    /**
     * Group names for which updateStickerGroup has already created a page; checked so that
     * repeated updates for the same group don't add a second tab.
     */
    public List<String> addedGroupNames = new ArrayList<>();

    /**
     * Pager that shows one StickerPageView per tab; the icon at index i in the strip selects page
     * i.
     */
    public ScrollViewPager stickerPager;
    public HorizontalScrollView iconScrollView = null;
    /**
     * Holds the icon views in tab order; both addIconViews and addIconItem append to it.
     */
    public LinearLayout iconContainer = null;
    /**
     * Holders in the same order as iconBeans; index i's selectedLine is the underline of tab i.
     */
    public List<StickerIconHolder> iconHolders = new ArrayList<>();
    /**
     * Extra columns added to every page's span count: custom page 4 + n, asset pages 5 + n,
     * package pages columnInLayout + n. For example, with n = 1 the custom page has 5 columns and
     * asset pages have 6. Read only while pages are built.
     */
    public int addCountPerLine = 0;

    public static final int UNUSED_INDEX = 0;
    /**
     * Copied into the adapterMode of every page created afterwards.
     */
    public int stickerType = 0;

    /**
     * Shared by all asset pages. A chosen path is decoded on an io thread and handed to
     * StickerBitmapAddConsumer on the main thread; empty paths are ignored. The delete, VIP and
     * unlock callbacks do nothing.
     */
    public StickerPageView.StickerSelectListener pageChooseListener = new StickerPageView.StickerSelectListener() {
        @Override
        public void onChoose(String path) {
            if (!TextUtils.isEmpty(path)) {
                Observable.create(new AssetBitmapLoader(StickerSelectLayout.this, path))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new StickerBitmapAddConsumer(StickerSelectLayout.this));
            }
        }

        @Override
        public void onDelete(String path) {

        }

        @Override
        public void onGotoVip(StickerPackageInfo info) {

        }

        @Override
        public void onVipUnlock(int index) {

        }
    };

    /**
     * Both constructors store the context and then build the child views.
     */
    public StickerSelectLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public StickerSelectLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    /**
     * Inflates layout_sticker_select with this view as the parent, so the children are attached
     * here. It then looks up the pager, the icon strip and its container, and wires the add-cloud
     * button to CloudStickerClickListener.
     */
    public final void initView() {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_sticker_select, this);
        // These options are shared by every icon load, so each icon falls back to ic_image on
        // error and bypasses Glide's caches.
        requestOptions.error(R.mipmap.ic_image)
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE);

        stickerPager = view.findViewById(R.id.vpStickerDetails);
        iconScrollView = view.findViewById(R.id.hsvStickerPgs);
        iconContainer = view.findViewById(R.id.llStickerPgsContainer);

        View ivAddCloudSticker = view.findViewById(R.id.ivAddCloudSticker);
        ivAddCloudSticker.setOnClickListener(new CloudStickerClickListener(this));
    }


    /**
     * Must be called before initStickers, because span counts are computed only when pages are
     * created.
     */
    public void setAddCountPerLine(int addCountPerLine) {
        this.addCountPerLine = addCountPerLine;
    }

    /**
     * Records which page the next unlockVipSticker call will unlock.
     */
    public void setCurrentUnlockIndex(int index) {
        Log.d("Sticker Unlock", "Sticker Unlock set current index " + index);
        currentUnlockIndex = index;


    }

    /**
     * Returns the group name of the page at currentUnlockIndex, or an empty string when the list
     * is null or the index is beyond its end. The only caller has already returned for negative
     * indices.
     */
    private String getCurrentStickerGroupName() {
        if (pageViews != null && pageViews.size() > currentUnlockIndex) {
            StickerPageView currentPg = pageViews.get(currentUnlockIndex);
            if (currentPg != null) {
                return currentPg.getStickerGroupName();
            }
        }
        return "";
    }

    /**
     * Unlocks in two steps. It first updates the in-memory page and its package record. It then
     * looks the package up by name in the database and marks that row unlocked too. An exception
     * in the first step is printed and the second step still runs.
     */
    public void unlockVipSticker() {
        Log.d("Sticker Unlock", "Sticker Unlock sticker " + currentUnlockIndex);
        if (currentUnlockIndex < 0) {
            return;
        }

        if (pageViews != null && pageViews.size() > currentUnlockIndex) {
            StickerPageView selectSticker = pageViews.get(currentUnlockIndex);
            if (selectSticker != null) {
                try {
                    selectSticker.isUnlocked = true;
                    selectSticker.updateStatus();
                    // Pages that are not paid packages also call checkStickerDownload once they
                    // are unlocked.
                    if (!selectSticker.isPaid) {
                        selectSticker.checkStickerDownload();
                    }

                    // Saves the page's own package object, so the unlock flag persists even if the
                    // lookup by name below finds no row.
                    if (selectSticker.stickerPackageInfo != null) {
                        selectSticker.stickerPackageInfo.setIsUnlocked(true);
                        StickerPackageManager.getInstance().update(selectSticker.stickerPackageInfo);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        // Uses greenDAO directly: unique() returns null when no package has that name and throws
        // when several do.
        BaseRepository packageManager = StickerPackageManager.getInstance();
        String currentStickerGroupName = getCurrentStickerGroupName();
        if (!TextUtils.isEmpty(currentStickerGroupName)) {
            Log.d("Sticker Unlock", "Sticker Unlock pg name " + currentStickerGroupName);
            StickerPackageInfoDao dao = (StickerPackageInfoDao) packageManager.dao;
            QueryBuilder<StickerPackageInfo> queryBuilder = dao.queryBuilder();
            queryBuilder.where(StickerPackageInfoDao.Properties.Name.eq(currentStickerGroupName));
            StickerPackageInfo info = queryBuilder.unique();
            if (info != null) {
                info.setIsUnlocked(true);
                packageManager.update(info);
            }
        }
    }

    /**
     * Re-applies each page's status; does nothing when there are no pages.
     */
    public void updateStickerStatus() {
        if (pageViews != null && pageViews.size() > 0) {
            for (StickerPageView item : pageViews) {
                item.updateStatus();
            }
        }
    }

    public void setStickerLayoutListener(StickerLayoutListener listener) {
        this.listener = listener;
    }

    /**
     * Runs at most once per instance because of initStarted. Scanning happens on Schedulers.io(),
     * and view work happens on the main thread once the single true value arrives.
     * setAddCountPerLine and any listener should be set before calling it.
     */
    public void initStickers(int fromType) {
        if (initStarted) {
            return;
        }

        // Cleared on the calling thread; the background task then replaces the list with a new
        // one.
        if (this.pageViews != null) {
            this.pageViews.clear();
        }
        this.stickerType = fromType;

        Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> e) throws Exception {
                iconBeans = new ArrayList<>();
                // The empty path makes createIconHolder show the tinted placeholder image for the
                // custom-sticker tab.
                iconBeans.add(new StickerIconBean(1, ""));

                if (pageViews != null && pageViews.size() > 0) {
                    pageViews.clear();
                    pageViews = null;
                }
                pageViews = new ArrayList<>();
                // The custom page is always at position 0, matching the empty-path bean added just
                // above.
                StickerPageView imagePage = new StickerPageView(context,
                        0, 102);
                imagePage.adapterMode = stickerType;
                imagePage.spanCount = addCountPerLine + 4;
                imagePage.setSelctListener(new UserStickerSelectListener(StickerSelectLayout.this));

                // The list always starts with an empty string, followed by any custom sticker
                // paths; two custom files give ["", a, b], and none gives [""].
                List<String> fileList = CustomStickerManager.getInstance().getAllCustomStickers();
                List<String> actFileList = new ArrayList<>();
                actFileList.add("");
                if (!fileList.isEmpty()) {
                    actFileList.addAll(fileList);
                }
                imagePage.setStickers(actFileList, 11, true);
                pageViews.add(imagePage);

                // An IOException from the asset listing jumps to the catch below, which skips the
                // rest of the asset and package scan. The emit after the catch still shows
                // whatever was collected.
                try {
                    AssetManager assetManager = context.getAssets();
                    String[] files;
                    if (assetManager != null) {
                        // Each entry under "sticker" is treated as one sticker folder.
                        files = assetManager.list("sticker");
                        for (String subPath : files) {
                            String[] subFiles = assetManager.list("sticker" + "/" + subPath);
                            StickerIconBean iconBean = null;
                            if (subFiles != null) {
                                for (String filename : subFiles) {
                                    if (filename.contains("icon")) {
                                        Log.d("Sticker Layout", "Sticker Layout add from load asset " + "sticker" + "/" + subPath + "/" + filename);
                                        iconBean = new StickerIconBean(0, "sticker" + "/" + subPath + "/" + filename);
                                        break;
                                    }
                                }
                            }

                            if (iconBean != null) {
                                // The page index equals the page's position in pageViews; the
                                // first asset folder gets index 1.
                                int index = pageViews != null ? pageViews.size() : 0;
                                StickerPageView pageView = new StickerPageView(context,
                                        index, 101);
                                List<String> subFileList = new ArrayList<>();

                                // Every file whose name contains "icon" is left out of the sticker
                                // list, not only the one chosen as the icon.
                                for (String item : subFiles) {
                                    if (item.contains("icon")) {
                                        continue;
                                    }
                                    subFileList.add("sticker" + "/" + subPath + "/" + item);
                                }
                                pageView.adapterMode = stickerType;
                                pageView.spanCount = addCountPerLine + 5;

                                pageView.setStickers(subFileList, 10, false);
                                pageView.setSelctListener(pageChooseListener);
                                pageViews.add(pageView);
                                iconBeans.add(iconBean);
                            }
                        }
                    }

                    // Downloaded packages come from the package store and are sorted with
                    // SortNumberComparator before tabs are created, so their tab order follows
                    // that comparator.
                    List<StickerPackageInfo> listInfo = StickerPackageManager.getInstance().getAllStickerPackages();

                    if (!listInfo.isEmpty()) {

                        Collections.sort(listInfo, new SortNumberComparator(StickerSelectLayout.this));

                        for (StickerPackageInfo packageInfo : listInfo) {
                            String packageName = packageInfo.getName();
                            if (!TextUtils.isEmpty(packageName)) {
                                // The package directory is built by plain string concatenation:
                                // cache dir + "stickers" + separator + name + separator. Any
                                // separator between the cache dir and "stickers" must already be
                                // part of getCacheDir's value.
                                String packageDir = StoragePaths.getCacheDir() + "stickers"
                                        + File.separator + packageName + File.separator;

                                if (FileUtils.INSTANCE.isExist(packageDir)) {
                                    File file = new File(packageDir);
                                    String[] filenames = file.list();
                                    StickerIconBean iconBean = null;
                                    if (filenames != null && filenames.length > 0) {
                                        for (String filename : filenames) {
                                            if (filename.contains("icon")) {
                                                Log.d("Sticker Layout", "Sticker Layout add from load  " + packageDir + filename);
                                                // Downloaded icons are type 1, meaning the path is
                                                // used as an absolute file path rather than prefixed
                                                // as an asset.
                                                iconBean = new StickerIconBean(1, packageDir + filename);

                                                break;
                                            }
                                        }

                                        List<String> subFileList = new ArrayList<>();
                                        for (String item : filenames) {
                                            if (item.contains("icon")) {
                                                continue;
                                            }
                                            subFileList.add(packageDir + item);
                                        }

                                        // A package directory without an icon file yields no page,
                                        // even though its sticker list was built.
                                        if (iconBean != null) {
                                            int index = pageViews != null ? pageViews.size() : 0;

                                            String iconPath = iconBean.getIconPath();
                                            StickerPageView pageView = new StickerPageView(context,
                                                    index, 103);
                                            // Background color, group name, package record and the
                                            // download, VIP and unlock flags all come from the
                                            // stored package info. The group name is what
                                            // unlockVipSticker and updateStickerGroup later match
                                            // on.
                                            int columnConfig = packageInfo.getColumnInLayout();
                                            if (!TextUtils.isEmpty(packageInfo.getBackgroundColor())) {
                                                pageView.setBackgroundColor(packageInfo.getBackgroundColor());
                                            }
                                            pageView.setStickerPackageInfo(packageInfo);
                                            pageView.setStickerGroupName(packageInfo.getName());

                                            pageView.setStickerStatus(packageInfo.getIsDownload(),
                                                    packageInfo.getIsNeedVip(),
                                                    packageInfo.getIsAllowUnlock(),
                                                    packageInfo.getIsUnlocked());

                                            pageView.adapterMode = stickerType;
                                            pageView.spanCount = columnConfig + addCountPerLine;

                                            // Package pages report choices through
                                            // IconPathPageListener, which receives this package's
                                            // icon path.
                                            pageView.setSelctListener(new IconPathPageListener(StickerSelectLayout.this, iconPath));

                                            pageView.setStickers(subFileList, 11, false);
                                            pageViews.add(pageView);
                                            iconBeans.add(iconBean);

                                        }

                                    }

                                }

                            }
                        }

                    }


                } catch (IOException ie) {

                    ie.printStackTrace();
                }


                // Emitted once, after all sources have been scanned or the scan was cut short by
                // an IOException.
                e.onNext(true);

            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        // The owner was destroyed while the scan ran, so no views are touched.
                        if (destroyed) {
                            return;
                        }
                        try {
                            // The order matters: icon holders must exist before the pager's
                            // page-change listener can refer to them, and the adapter must be set
                            // before firstPageIndex moves to page 1.
                            addIconViews(StickerSelectLayout.this);

                            setupPager(StickerSelectLayout.this);

                            firstPageIndex();


                            // The underline goes to tab 1, the first asset or package tab, and the
                            // strip scrolls to place it near the centre. The scroll is left −
                            // ((screenWidth − 36dp) / 2 − 50dp). At 1080px wide and density 3 that
                            // is left − (486 − 150) = left − 336, so an icon at 144px gives −192
                            // and the strip does not scroll. Only positive values are applied.
                            if (iconHolders.size() > 0) {
                                if (iconHolders.size() > 1) {
                                    StickerIconHolder holder = iconHolders.get(1);
                                    holder.selectedLine.setVisibility(View.VISIBLE);
                                    int scrolX = holder.iconLayout.getLeft() - ((AppUtils.getScreenWidth() - AppUtils.dpToPx(36)) / 2 - AppUtils.dpToPx(50));
                                    if (scrolX > 0) {

                                        iconScrollView.scrollTo(scrolX, 0);
                                    }

                                    // The underline at the previous selectedIndex, 0 at first, is
                                    // hidden unless it is already tab 1.
                                    if (1 != selectedIndex) {
                                        iconHolders.get(selectedIndex).selectedLine.setVisibility(View.GONE);
                                    }
                                }

                            }
                        } catch (Exception e) {
                            // A failure while building the views is printed, and the remote fetch
                            // below still runs.
                            e.printStackTrace();
                        }

                        // The remote package list is fetched only once
                        if (needsFirstLoad) {
                            try {
                                // StickerPackageListCallback receives the layout together with the
                                // package store and the downloader; an exception here is swallowed
                                // and leaves needsFirstLoad true.
                                StickerDownloader downloader = StickerDownloader.getInstance();
                                StickerPackageManager packageManager = StickerPackageManager.getInstance();
                                downloader.fetchStickerPackages(0, new StickerPackageListCallback(StickerSelectLayout.this, packageManager, downloader));

                                needsFirstLoad = false;
                            } catch (Exception e) {
                            }
                        }
                    }
                });

        // Set synchronously after subscribing, not when loading ends.
        initStarted = true;
    }

    /**
     * Appends one holder and one view per bean, with holder index equal to the bean's position. It
     * does not clear existing holders or views, so it matches a first build. It does nothing when
     * there are no beans.
     */
    public static void addIconViews(StickerSelectLayout layout) {
        if (layout.iconBeans == null || layout.iconBeans.size() == 0) {
            return;
        }
        LayoutInflater layoutInflater = LayoutInflater.from(layout.getContext());
        int index = 0;
        for (StickerIconBean bean : layout.iconBeans) {

            StickerIconHolder holder = layout.createIconHolder(layoutInflater, index, bean);
            layout.iconHolders.add(holder);
            layout.iconContainer.addView(holder.itemView);
            index++;
        }

    }

    /**
     * The first call creates the adapter over the current pageViews list and installs the touch
     * and page-change listeners, which keep the pager and the icon strip in step. Later calls only
     * notify the adapter. pageViews must be non-null because of the log call.
     */
    public static void setupPager(StickerSelectLayout collageAssetSelect) {
        Log.d("Sticker Select Layout", "Sticker Select Layout show sticker page " + collageAssetSelect.pageViews.size());

        if (collageAssetSelect.pagerAdapter != null) {
            collageAssetSelect.pagerAdapter.notifyDataSetChanged();
        } else {
            collageAssetSelect.pagerAdapter = new StickerPageAdapter(collageAssetSelect.pageViews);

            collageAssetSelect.stickerPager.setCanScrool(true);
            collageAssetSelect.stickerPager.setAdapter(collageAssetSelect.pagerAdapter);
            collageAssetSelect.stickerPager.setOnTouchListener(new TouchScrollEnabler(collageAssetSelect));
            collageAssetSelect.stickerPager.addOnPageChangeListener(new TabPageChangeListener(collageAssetSelect));
        }
    }

    /**
     * Decodes the path with BitmapLoader on an io thread and passes the result to
     * StickerAddConsumer on the main thread; pages added by refreshStickers use it for every
     * non-empty choice.
     */
    public static void loadStickerFromPath(StickerSelectLayout layout, String path) {
        Observable.create(new BitmapLoader(layout, path))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new StickerAddConsumer(layout));
    }

    /**
     * Clears the selection on page 0 only, the custom-sticker page. The adapter's selectedPosition
     * and the page's selectedIndex are both reset to -1; if the page has no adapter yet, its
     * selectedIndex is left as it was.
     */
    public void closeStickerPanel() {
        if (pageViews != null && pageViews.size() > 0) {
            StickerPageView stickerPageView = pageViews.get(0);
            if (stickerPageView.selectedIndex > -1) {
                StickerDetailAdapter detailAdapter = stickerPageView.adapter;
                if (detailAdapter != null) {
                    detailAdapter.selectedPosition = -1;
                    detailAdapter.notifyDataSetChanged();
                    stickerPageView.selectedIndex = -1;
                }
            }

        }
    }

    /**
     * Only the first call moves the pager to page 1, because pendingIndex stops being -1; later
     * calls have no effect. Exceptions from the pager are printed rather than thrown.
     */
    public void firstPageIndex() {
        try {
            if (pendingIndex == -1) {
                pendingIndex = 1;
                stickerPager.setCurrentItem(1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Rebuilds page 0's list on the calling thread, the same way initStickers does: an empty first
     * entry, then every custom sticker. It assumes page 0 is the custom page, as initStickers
     * arranges, and does nothing before pages exist.
     */
    public void refreshCustomStickers() {

        if (pageViews != null && !pageViews.isEmpty()) {
            StickerPageView imagePage = pageViews.get(0);

            List<String> fileList = CustomStickerManager.getInstance().getAllCustomStickers();

            List<String> actFileList = new ArrayList<>();
            actFileList.add("");
            if (!fileList.isEmpty()) {
                actFileList.addAll(fileList);
            }
            imagePage.setStickers(actFileList, 11, true);
        }
    }

    /**
     * Rescans downloaded packages on an io thread and emits one bean for each package whose icon
     * path is not already in iconBeans. Unlike initStickers, packages are visited in the store's
     * order without sorting, and each new tab is appended to the end of the strip.
     */
    public void refreshStickers() {

        // Pages are added on the io thread and removed on the main thread, hence the synchronized
        // list. Each page is added just before its bean is emitted, so removing index 0 in accept
        // always returns the page that belongs to that bean.
        final List<StickerPageView> newPages = Collections.synchronizedList(new ArrayList<StickerPageView>());
        Observable.create(new ObservableOnSubscribe<StickerIconBean>() {

            @Override
            public void subscribe(ObservableEmitter<StickerIconBean> e) throws Exception {
                List<StickerPackageInfo> listInfo = StickerPackageManager.getInstance().getAllStickerPackages();
                StickerIconBean addBean = null;
                if (!listInfo.isEmpty()) {
                    for (StickerPackageInfo packageInfo : listInfo) {
                        String packageName = packageInfo.getName();
                        if (!TextUtils.isEmpty(packageName)) {
                            String packageDir = StoragePaths.getCacheDir() + "stickers"
                                    + File.separator + packageName + File.separator;

                            if (FileUtils.INSTANCE.isExist(packageDir)) {
                                File file = new File(packageDir);
                                String[] filenames = file.list();

                                // Reset for each package so an icon from an earlier package can't
                                // be reused.
                                addBean = null;
                                if (filenames != null && filenames.length > 0) {
                                    for (String filename : filenames) {
                                        if (filename.contains("icon")) {

                                            addBean = new StickerIconBean(1, packageDir + filename);
                                            break;
                                        }
                                    }

                                    // Skip packages whose icon is already shown
                                    if (iconBeans != null && addBean != null) {
                                        // Duplicates are found by exact icon path string; a
                                        // package already shown by initStickers has the same path
                                        // and is skipped.
                                        if (!TextUtils.isEmpty(addBean.getIconPath())) {
                                            boolean contained = false;
                                            for (StickerIconBean iconItem : iconBeans) {


                                                if (!TextUtils.isEmpty(iconItem.getIconPath()) &&
                                                        addBean.getIconPath().equals(iconItem.getIconPath())) {
                                                    contained = true;
                                                    break;
                                                }
                                            }
                                            if (contained) {
                                                continue;
                                            }
                                        }
                                    }


                                    List<String> subFileList = new ArrayList<>();
                                    for (String item : filenames) {
                                        if (item.contains("icon")) {

                                            continue;
                                        }
                                        subFileList.add(packageDir + item);
                                    }

                                    // A package folder with no icon file is skipped here, after
                                    // its sticker list has been built.
                                    if (addBean != null) {
                                        StickerPageView pageView = new StickerPageView(context,
                                                0, 103);
                                        int columnConfig = packageInfo.getColumnInLayout();
                                        if (!TextUtils.isEmpty(packageInfo.getBackgroundColor())) {
                                            pageView.setBackgroundColor(packageInfo.getBackgroundColor());
                                        }

                                        pageView.setStickerPackageInfo(packageInfo);

                                        String iconPath = addBean.getIconPath();
                                       pageView.setStickerGroupName(packageInfo.getName());
                                        pageView.adapterMode = stickerType;
                                        pageView.spanCount = columnConfig + addCountPerLine;

                                        pageView.setStickerStatus(packageInfo.getIsDownload(),
                                                packageInfo.getIsNeedVip(),
                                                packageInfo.getIsAllowUnlock(),
                                                packageInfo.getIsUnlocked());

                                        pageView.setSelctListener(new StickerPageView.StickerSelectListener() {
                                            @Override
                                            public void onChoose(String imageUrl) {
                                                // An empty path asks the host to pick a photo; any
                                                // other path is decoded and added as a sticker.
                                                if (TextUtils.isEmpty(imageUrl)) {
                                                    if (listener != null) {
                                                        listener.onSelectPhoto();
                                                    }
                                                } else {
                                                    loadStickerFromPath(StickerSelectLayout.this, imageUrl);
                                                }
                                            }

                                            @Override
                                            public void onGotoVip(StickerPackageInfo info) {
                                                if (listener != null) {
                                                    listener.onGotoVip(info);
                                                }
                                            }

                                            @Override
                                            public void onDelete(String path) {

                                            }

                                            @Override
                                            public void onVipUnlock(int index) {
                                                if (listener != null) {
                                                    // Passes the page's current position in pageViews
                                                    // and the package icon path to the host.
                                                    listener.onVipUnlockClick(pageViews.indexOf(pageView), iconPath);
                                                }
                                            }
                                        });

                                        pageView.setStickers(subFileList,
                                                11, false);
                                        // The new page is handed to the main thread, where
                                        // accept appends it to pageViews and the bean to
                                        // iconBeans before building the icon view.
                                        newPages.add(pageView);
                                        e.onNext(addBean);

                                    }

                                }
                            }
                        }
                    }
                }


            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<StickerIconBean>() {
                    @Override
                    public void accept(StickerIconBean addBean) throws Exception {

                        // Beans arriving after the owner was destroyed are dropped, and their
                        // pages stay in newPages.
                        if (addBean != null && !destroyed) {

                            int beforeIndex = -1;
                            int afterIndex = -1;
                            try {
                                // Hides the underline of the tab selected before this bean
                                // arrived.
                                if (selectedIndex > -1 && selectedIndex < iconHolders.size()) {
                                    StickerIconHolder holder = iconHolders.get(selectedIndex);
                                    holder.selectedLine.setVisibility(View.GONE);
                                }

                                pageViews.add(newPages.remove(0));
                                iconBeans.add(addBean);
                                // Index of the last existing holder, taken before the new icon is
                                // added; it is the reference point for the scroll below.
                                beforeIndex = iconHolders.size() - 1;
                                // addIconItem uses iconBeans.size() − 1, so the bean must be
                                // appended first. With 5 beans before, the new bean makes 6 and
                                // the returned index is 5, while beforeIndex is 4 if there were 5
                                // holders.
                                afterIndex = addIconItem(StickerSelectLayout.this, addBean);

                                if (afterIndex > -1) {
                                    if (pagerAdapter != null) {
                                        pagerAdapter.notifyDataSetChanged();
                                    }

                                    // The new tab becomes the selected and pending tab, and the
                                    // pager jumps to it.
                                    selectedIndex = afterIndex;
                                    pendingIndex = selectedIndex;
                                    stickerPager.setCurrentItem(selectedIndex);

                                    if (selectedIndex > -1 && selectedIndex < iconHolders.size()) {
                                        if (beforeIndex > -1) {
                                            StickerIconHolder lastHolder = iconHolders.get(beforeIndex);
                                            StickerIconHolder holder = iconHolders.get(selectedIndex);
                                            if (lastHolder != null) {
                                                holder.selectedLine.setVisibility(View.VISIBLE);
                                                // The scroll is based on the previous last icon:
                                                // left − ((screenWidth − 40dp) / 2 − 50dp) + 50dp,
                                                // that is left − (screenWidth − 40dp) / 2 + 100dp.
                                                // At 1080px and density 3 that is left − 480 + 300 =
                                                // left − 180, so an icon at 600px scrolls to 420.
                                                // Negative results are not applied.
                                                int scrolX = lastHolder.iconLayout.getLeft() - ((AppUtils.getScreenWidth() - AppUtils.dpToPx(40)) / 2 - AppUtils.dpToPx(50)) + (AppUtils.dpToPx(50));
                                                if (scrolX > 0) {

                                                    iconScrollView.scrollTo(scrolX, 0);
                                                }
                                                Log.d("Sticker Icon", "Sticker Icon scroll " + scrolX);
                                            }

                                        }

                                    }
                                }


                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                    }
                });
    }

    /**
     * Adds one downloaded sticker file to its group's page, creating the page if none exists. The
     * group is found by taking the parent directory name of groupName and matching it against each
     * page's group name. If stickerName is empty, nothing happens.
     */
    public static void updateStickerGroup(StickerSelectLayout collageActivity, String groupName, StickerPackageInfo stickerPackageInfo) {
        if (!TextUtils.isEmpty(groupName)) {
            Log.d("Async Sticker", "Async Sticker update sticker " + groupName);

            StickerPageView selectedPage = null;
            String stickerName = null;
            try {
                stickerName = FileUtils.INSTANCE.getFileParentDirName(groupName);
                if (TextUtils.isEmpty(stickerName)) {
                    return;
                }
                for (StickerPageView item : collageActivity.pageViews) {
                    if (!TextUtils.isEmpty(item.getStickerGroupName()) &&
                            item.getStickerGroupName().equals(stickerName)) {
                        selectedPage = item;

                        break;
                    }
                }


            } catch (Exception e) {
                e.printStackTrace();
            }


            if (selectedPage != null) {
                try {
                    // The full groupName string is added only if the page doesn't already list it,
                    // and the adapter is told about the insertion at the end of the list.
                    if (selectedPage.stickerNames.indexOf(groupName) == -1) {
                        selectedPage.stickerNames.add(groupName);
                        if (selectedPage.adapter != null) {
                            selectedPage.adapter.notifyItemInserted(selectedPage.stickerNames.size() - 1);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // A new page is created only once per group name, only when the package info has
                // an icon path, and only after setupPager has run. stickerPackageInfo must be
                // non-null on this branch.
                if (!collageActivity.addedGroupNames.contains(stickerName)) {
                    if (!TextUtils.isEmpty(stickerPackageInfo.getIconPath()) && collageActivity.pagerAdapter != null) {
                        // Recorded before the asynchronous work starts, so another update for the
                        // same group that arrives meanwhile does not create a second page.
                        collageActivity.addedGroupNames.add(stickerName);
                        // The page index is the position it will take when appended after the
                        // current pages.
                        StickerPageView imagePage = new StickerPageView(collageActivity.context,
                                collageActivity.pageViews.size(), 103);
                        imagePage.setStickerGroupName(stickerName);

                        if (!TextUtils.isEmpty(stickerPackageInfo.getBackgroundColor())) {
                            imagePage.setBackgroundColor(stickerPackageInfo.getBackgroundColor());
                        }

                        int columnConfig = stickerPackageInfo.getColumnInLayout();
                        imagePage.adapterMode = collageActivity.stickerType;
                        imagePage.spanCount = columnConfig + collageActivity.addCountPerLine;
                        imagePage.setStickerPackageInfo(stickerPackageInfo);
                        imagePage.setStickerStatus(stickerPackageInfo.getIsDownload(),
                                stickerPackageInfo.getIsNeedVip(),
                                stickerPackageInfo.getIsAllowUnlock(),
                                stickerPackageInfo.getIsUnlocked());
                        imagePage.setSelctListener(new PackageInfoPageListener(collageActivity, stickerPackageInfo));
                        // Starts with an empty sticker list; files are filled in by the loader
                        // below when the package directory already exists.
                        imagePage.setStickers(new ArrayList<String>(), 11, false);

                        // PageViewAddConsumer receives the new page on the main thread after the
                        // AlwaysTrueSubscriber chain runs on an io thread.
                        Observable.create(new AlwaysTrueSubscriber(collageActivity))
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new PageViewAddConsumer(collageActivity, imagePage));
                        String packageDir = StoragePaths.getCacheDir() + "stickers"
                                + File.separator + stickerName + File.separator;


                        if (FileUtils.INSTANCE.isExist(packageDir)) {
                            // A separate chain lists the package directory on an io thread and
                            // hands the result to TabCreateConsumer; it runs only if the directory
                            // already exists.
                            Observable.create(new StickerFilesLoader(collageActivity, packageDir, stickerPackageInfo, imagePage))
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new TabCreateConsumer(collageActivity));
                        }

                    }
                }


            }
        }
    }


    /**
     * Builds one 48dp by 48dp strip icon and returns null for a null bean. The view is inflated
     * without a parent, so its layout params are set explicitly for the LinearLayout container.
     * Tab clicks go to TabClickListener with this holder.
     */
    public final StickerIconHolder createIconHolder(LayoutInflater layoutInflater, int sIndex, StickerIconBean iconBean) {
        if (iconBean == null) {
            return null;
        }
        View view = layoutInflater.inflate(R.layout.item_sticker_package, null);

        view.setLayoutParams(new LinearLayout.LayoutParams(AppUtils.dpToPx(48), AppUtils.dpToPx(48)));

        StickerIconHolder iconHolder = new StickerIconHolder();
        iconHolder.index = sIndex;
        iconHolder.iconLayout = view.findViewById(R.id.rlItemStickerPkg);
        iconHolder.iconImage = view.findViewById(R.id.ivItemStickerPackage);
        iconHolder.selectedLine = view.findViewById(R.id.selectedLine);
        iconHolder.itemView = view;

        ImageView imageView = iconHolder.iconImage;

        String imagePath = iconBean.getIconPath();
        // An empty icon path shows the placeholder image tinted with darkTextColor; this is how
        // the custom-sticker tab gets its icon.
        if (TextUtils.isEmpty(imagePath)) {

            if (imageView != null) {
                int color = ResourceUtils.getColor(R.color.darkTextColor);
                imageView.setColorFilter(color);
                Glide.with(getContext())
                        .load(R.mipmap.ic_image)
                        .apply(requestOptions)
                        .into(imageView);
            }
        } else {
            String iconPath = imagePath;
            if (iconBean.getIconType() == 0) {
                iconPath = "file:///android_asset/" + iconBean.getIconPath();
            }

            if (imageView != null) {
                // A fully transparent color filter replaces any earlier tint, so the real icon is
                // drawn in its own colors.
                imageView.setColorFilter(0);
                Glide.with(getContext())
                        .load(iconPath)
                        .apply(requestOptions)
                        .into(imageView);
            }
        }

        iconHolder.iconLayout.setOnClickListener(new TabClickListener(this, iconHolder));
        return iconHolder;
    }

    /**
     * Builds an icon for a tab that already has its bean at the end of iconBeans and returns that
     * tab's index. Unlike createIconHolder, it adds the holder and view itself, uses
     * TabSelectClickListener for clicks, and does not touch the color filter.
     */
    public static int addIconItem(StickerSelectLayout collageActivity, StickerIconBean iconBean) {
        int index = -1;

        LayoutInflater layoutInflater = LayoutInflater.from(collageActivity.getContext());

        StickerIconBean tBean = iconBean;
        View view = layoutInflater.inflate(R.layout.item_sticker_package, null);

        view.setLayoutParams(new LinearLayout.LayoutParams(AppUtils.dpToPx(48), AppUtils.dpToPx(48)));

        StickerIconHolder iconHolder = new StickerIconHolder();
        // The index is taken from iconBeans, not iconHolders, so the bean must be appended before
        // this call.
        index = collageActivity.iconBeans.size() - 1;
        iconHolder.index = index;
        iconHolder.iconLayout = view.findViewById(R.id.rlItemStickerPkg);
        iconHolder.iconImage = view.findViewById(R.id.ivItemStickerPackage);
        iconHolder.selectedLine = view.findViewById(R.id.selectedLine);

        ImageView imageView = iconHolder.iconImage;

        String imagePath = tBean.getIconPath();
        if (TextUtils.isEmpty(imagePath)) {

            if (imageView != null) {
                Glide.with(collageActivity.getContext())
                        .load(R.mipmap.ic_image)
                        .apply(collageActivity.requestOptions)
                        .into(imageView);
            }
        } else {
            String iconPath = imagePath;
            if (tBean.getIconType() == 0) {
                iconPath = "file:///android_asset/" + tBean.getIconPath();
            }

            if (imageView != null) {
                Glide.with(collageActivity.getContext())
                        .load(iconPath)
                        .apply(collageActivity.requestOptions)
                        .into(imageView);
            }
        }

        iconHolder.iconLayout.setOnClickListener(new TabSelectClickListener(collageActivity, iconHolder));
        collageActivity.iconHolders.add(iconHolder);
        collageActivity.iconContainer.addView(view);

        Log.d("Sticker Layout", "Sticker Layout add icon " + iconBean.getIconPath() + " , " + iconBean.getIconType());
        return index;
    }


    /**
     * View references for one strip icon; index is the tab position the click listeners use.
     */
    public static class StickerIconHolder {
        public int index = 0;
        public RelativeLayout iconLayout = null;
        public ImageView iconImage = null;
        public View selectedLine = null;
        public View itemView = null;
    }

    /**
     * Host callbacks; the layout works without one, since every call is guarded by a null check.
     */
    public interface StickerLayoutListener {

        void onSelectPhoto();

        void onClickCloudSticker();

        void onAddSticker(Bitmap bitmap);

        void onGotoVip(StickerPackageInfo info);

        void onVipUnlockClick(int selectedPosition, String iconPath);

        void onDeleteSticker(String imageUrl);
    }


}
