/*
 * Shows a horizontal strip of selectable frames and handles unlocking them. loadFrames builds the
 * list on an io thread (a none item, frames drawn from asset folders, then package frames whose
 * files exist in the cache) and swaps in a new FrameAdapter on the main thread. Its first run also
 * starts package sync and per-category photo frame downloads, whose results downloadCallback
 * appends to the list the adapter shows. Taps reach adapterListener, which styles the unlock bar
 * and records the current frames for unlockCurrentFrame. initFrames must run first, and destroyed
 * stops late results from touching the views.
 */
package photo.layout.collagemaker.module.frame;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.FrameAdapter;
import app.data.FramePackageManager;
import app.data.PhotoFramePackageManager;
import app.permission.AppUtils;
import app.permission.StoragePaths;
import app.server.download.DownloadTaskBinder;
import app.server.download.FrameSyncManager;
import app.server.download.PhotoFrameDownloader;
import app.server.download.PhotoFrameManager;
import e.a.a.h.d0.callbacks.DownloadExistFailCallback;
import e.a.a.h.d0.callbacks.EmptyResultCallback;
import frame.ui.listener.ConfirmClickListener;
import frame.ui.listener.PackageSortComparator;
import frame.ui.listener.UnlockClickListener;
import app.file.ResourceUtils;
import app.file.FileUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import photo.layout.collagemaker.AppApplication;
import photo.layout.collagemaker.R;
import photo.layout.collagemaker.bean.FrameDrawItemBean;
import photo.layout.collagemaker.bean.FrameItemBean;
import photo.layout.collagemaker.database.greendao.FramePackageInfoDao;
import photo.layout.collagemaker.database.model.FramePackageInfo;
import photo.layout.collagemaker.database.model.PhotoFramePackageInfo;

public class FrameSelectLayout extends LinearLayout {
    /**
     * Context passed to the constructor, kept for inflating the layout in initViews; adapters are
     * built with getContext() instead.
     */
    public Context context;

    /**
     * Horizontal list of frames; its layout manager is set in initFrames and its adapter is
     * replaced on each loadFrames result or created by the first download if no adapter exists
     * yet.
     */
    public RecyclerView frameRecycler;
    public RelativeLayout unlockLayout;
    public ImageView unlockIcon;
    public TextView unlockText;

    /**
     * The list the current adapter displays, shared with downloadCallback, which appends to it. It
     * is null until the first loadFrames result or the first accepted download, so every reader
     * checks for null.
     */
    public List<FrameItemBean> frameItems;
    /**
     * Adapter over frameItems. A new one is made per loadFrames result, so a download notifies
     * whichever adapter is current at the moment it lands.
     */
    public FrameAdapter frameAdapter;

    /**
     * Makes initFrames run once; set after loadFrames is called, while its io work may still be
     * running.
     */
    public boolean framesInitialized = false;
    /**
     * Set on the first loadFrames result so that sync and category downloads start only once, even
     * when onVipSuccess reloads the list.
     */
    public boolean cloudLoaded = false;

    /**
     * Photo frame package store used by downloadCallback to look up downloaded frames; initFrames
     * sets it, and onDownload fetches it itself if a download lands before that.
     */
    public PhotoFramePackageManager dataManager = null;

    /**
     * Last selected frame of an ordinary type, set by adapterListener; isNeedVipFrame and
     * unlockCurrentFrame read it.
     */
    public FrameItemBean currentFrame;
    /**
     * Frame that unlockCurrentFrame will unlock. Set by selection, by the unlock button on a row,
     * or from outside through setCurrentUnlockFrame.
     */
    public FrameItemBean currentUnlockFrame;
    /**
     * While true, onDownload drops finished downloads before they reach the list; the check runs
     * on the thread that delivers the callback.
     */
    public boolean downloadBusy = false;
    /**
     * Set when the owning screen is destroyed; loads finishing later leave the views alone.
     */
    public boolean destroyed = false;

    /**
     * Receiver for selection, unlock clicks and confirm; every call site checks it for null, so
     * the layout works without one.
     */
    public FrameSelectListener listener;

    /**
     * Frames of the synced packages are appended to this layout's list through the holder.
     */
    public EmptyResultCallback downloadListener = new FrameSelectScrollLayoutHolder(this);

    /**
     * Lets the package sync reach the layout that shows its frames.
     */
    public static final class FrameSelectScrollLayoutHolder implements EmptyResultCallback {
        /**
         * The layout this holder was created for; fixed at construction so sync results reach that
         * one instance.
         */
        public final FrameSelectLayout owner;

        public FrameSelectScrollLayoutHolder(FrameSelectLayout owner) {
            this.owner = owner;
        }
    }


    /**
     * Receives the per-category photo frame downloads started in loadFrames. Only onDownload acts:
     * it turns a finished file into a list item on the main thread.
     */
    public DownloadExistFailCallback downloadCallback = new DownloadExistFailCallback() {
        @Override
        public void onExist(String path) {

        }


        @Override
        public void onFail(String frameId, String frameName, String path) {

        }

        @Override
        public void onDownload(String frameId, String frameName, String remoteFilePath, String localImagePath) {
            // A download without a local file has nothing to display, so it is ignored before any
            // thread switch.
            if (TextUtils.isEmpty(localImagePath)) {
                return;
            }
            // Checked before the hop to the main thread, so a download that arrives while busy is
            // dropped for good rather than deferred.
            if (downloadBusy) {
                return;
            }
            // The single emitted value carries no data; the chain only moves the list update from
            // the io scheduler onto the main thread, where the adapter and frameItems may be
            // changed.
            Observable.create(new ObservableOnSubscribe<Boolean>() {
                @Override
                public void subscribe(ObservableEmitter<Boolean> emitter) {
                    emitter.onNext(true);
                }
            })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Boolean>() {
                        @Override
                        public void accept(Boolean obj) {
                            // The owning screen may be gone by the time the main thread runs this,
                            // and then the views must not be touched.
                            if (destroyed) {
                                return;
                            }
                            try {
                                // Duplicate check by local path: the same file can arrive again or
                                // already be in the list from loadPhotoFrames, which stores the
                                // same cache path. For example, a path already held by item 5 sets
                                // hasExist and the method returns without adding.
                                boolean hasExist = false;
                                if (frameItems != null) {
                                    for (FrameItemBean frameItem : frameItems) {
                                        if (TextUtils.isEmpty(frameItem.getFramePath())) {
                                            continue;
                                        }
                                        if (localImagePath.equals(frameItem.getFramePath())) {
                                            hasExist = true;
                                            break;
                                        }
                                    }
                                    if (hasExist) {
                                        return;
                                    }
                                }
                                // Covers downloads that finish before initFrames has set the
                                // store.
                                if (dataManager == null) {
                                    dataManager = PhotoFramePackageManager.getInstance();
                                }
                                // The package record is looked up by both id and name; if no
                                // record matches, the download is not shown.
                                PhotoFramePackageInfo frameInfo = dataManager.getFramePgInfo(frameId, frameName);
                                if (frameInfo != null) {
                                    // Only packages marked frame-able become items, which matches
                                    // the filter in loadPhotoFrames, so a reload does not drop
                                    // what was added here.
                                    if (frameInfo.getIsFrameAble()) {
                                        FrameItemBean frameItem = new FrameItemBean();
                                        frameItem.setFrameType(1);
                                        frameItem.setFrameId(frameInfo.getFrameId());
                                        frameItem.setVip(frameInfo.getIsNeedVip());
                                        frameItem.setAllowUnlock(frameInfo.getIsAllowUnlock());
                                        // Any recorded unlock time above zero counts as unlocked,
                                        // the same rule the load methods use.
                                        if (frameInfo.getUnlockTime() > 0) {
                                            frameItem.setUnlocked(true);
                                        }
                                        frameItem.setFramePath(localImagePath);
                                        // Path type 21 marks the item as a photo frame, which
                                        // makes unlockCurrentFrame persist its unlock through
                                        // PhotoFramePackageManager and lets loadFrames carry it
                                        // over when rebuilding.
                                        frameItem.setFramePathType(21);
                                        // The list is null until loadFrames delivers its first
                                        // list. Until then the adapter created below displays
                                        // this list, and loadFrames carries the frame over.
                                        if (frameItems == null) {
                                            frameItems = new ArrayList<>();
                                        }
                                        // Appending at the end keeps indexes of existing rows
                                        // valid, so a single insert notification suffices.
                                        frameItems.add(frameItem);

                                        // With an adapter present, only the new last row is
                                        // inserted; for example, a list of 12 grows to 13 and row
                                        // 12 is notified.
                                        if (frameAdapter != null) {
                                            frameAdapter.notifyItemInserted(frameItems.size() - 1);
                                            Log.d("Frame Layout", "Frame Layout downloaded " + frameName + " notify item");
                                        } else {
                                            // No adapter yet means loadFrames has not delivered;
                                            // this adapter shows the list made just above until
                                            // loadFrames replaces both.
                                            frameAdapter = new FrameAdapter(getContext(), frameItems, adapterListener);
                                            frameRecycler.setAdapter(frameAdapter);
                                        }
                                    }
                                }
                            } catch (Exception exception) {
                                // A failure while building the item is logged and that frame is
                                // left out; the list and adapter stay as they were.
                                Log.e("Frame Layout", "Frame Layout error " + exception.getMessage());
                                exception.printStackTrace();
                            }
                        }
                    });
        }
    };

    /**
     * Bridges adapter events to the unlock bar and to listener; the order matters because listener
     * sees the state after currentFrame has been updated.
     */
    public FrameAdapter.OnFrameItemListener adapterListener = new FrameAdapter.OnFrameItemListener() {
        @Override
        public void onChanged(FrameItemBean frameItem) {
            // Types 2 and 3 switch the bar and are passed to listener, but leave currentFrame and
            // currentUnlockFrame as they were.
            if (frameItem.getFrameType() == 2) {
                showUnlock(true, false);
            } else if (frameItem.getFrameType() == 3) {
                showUnlock(true, false);
            } else {
                // The ad-style bar is wanted only for a frame that may be unlocked and is not yet;
                // for example, allowUnlock true and unlocked false gives unlock true.
                boolean unlock = false;
                if (frameItem.isAllowUnlock()) {
                    if (!frameItem.isUnlocked()) {
                        unlock = true;
                    }
                }
                // A VIP frame for a user without VIP takes the VIP-style bar whatever its unlock
                // flags; otherwise the ad-style bar is shown or hidden by unlock.
                if (frameItem.isVip() && !AppUtils.isVip()) {
                    showUnlock(true, false);
                } else {
                    showUnlock(unlock, true);
                }
                // Both fields point at the tapped frame, so a following unlock targets what was
                // just selected.
                currentFrame = frameItem;
                currentUnlockFrame = frameItem;
            }
            if (listener != null) {
                listener.onChanged(frameItem);
            }
        }

        // The row's own unlock button retargets the unlock without changing currentFrame or the
        // bar.
        @Override
        public void onUnlockClick(FrameItemBean frameItem) {
            currentUnlockFrame = frameItem;
            if (listener != null) {
                listener.onUnlockClick(currentUnlockFrame);
            }
        }
    };

    /**
     * Both constructors store the context and inflate the child views at once, so the views exist
     * before initFrames is called.
     */
    public FrameSelectLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    /**
     * Same setup as the two-argument constructor, with a default style attribute.
     */
    public FrameSelectLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }

    /**
     * Binds the child views of the inflated layout; the click handlers receive this layout so
     * confirm and unlock can act on it.
     */
    public final void initViews() {
        // Inflating with this as the root attaches the layout's children directly to this
        // LinearLayout, so lookups on view search this layout.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_frame_select, this);
        frameRecycler = view.findViewById(R.id.rvFrameSelect);
        View confirmLayout = view.findViewById(R.id.rlConfirmFrame);
        // Confirm taps are handled by ConfirmClickListener, which is handed this layout.
        confirmLayout.setOnClickListener(new ConfirmClickListener(this));

        unlockLayout = view.findViewById(R.id.rlAdsUnlockFrame);
        unlockIcon = view.findViewById(R.id.ivFrameUnlock);
        unlockText = view.findViewById(R.id.tvFrameUnlock);
        // The unlock bar starts with no fixed style; showUnlock sets its look each time it is
        // shown.
        unlockLayout.setOnClickListener(new UnlockClickListener(this));
    }

    /**
     * Prepares the list and starts the first load. Calls after the first return at once, so the
     * screen may call it on every show.
     */
    public void initFrames() {
        if (framesInitialized) {
            return;
        }
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        frameRecycler.setLayoutManager(layoutManager);
        // The store is set before loadFrames so later downloads use this instance without looking
        // it up.
        dataManager = PhotoFramePackageManager.getInstance();
        loadFrames();
        // Set right after loadFrames starts, while its io work may still be running; a second call
        // still returns because the flag is already true.
        framesInitialized = true;
    }

    /**
     * Rebuilds the list: a fresh list holding the none item, filled on an io thread, then shown
     * through a new adapter on the main thread. Order is none, asset frames, frame packages,
     * then photo frames for all, love, travel, poster, social, festival, other.
     */
    public final void loadFrames() {
        // The new list is built locally and replaces the field on the main thread together with
        // the new adapter. Until then, a download appends to the old list the old adapter shows.
        final List<FrameItemBean> frameItems = new ArrayList<>();
        // The none entry is type 3 with a frame resource of -1 and sits at index 0, ahead of
        // everything the io thread adds.
        FrameItemBean frameNoType = new FrameItemBean();
        frameNoType.setFrameType(3);
        frameNoType.setIconRes(R.mipmap.ic_forbid);
        frameNoType.setFrameRes(-1);
        frameItems.add(frameNoType);

        // The body runs on an io thread and adds to the local list only; nothing on screen is
        // touched until the main-thread consumer.
        Observable.create(new ObservableOnSubscribe<List<FrameItemBean>>() {
            @Override
            public void subscribe(ObservableEmitter<List<FrameItemBean>> emitter) throws Exception {

                // Asset frames go first; an empty or null result adds nothing, so the order of the
                // later groups holds.
                List<FrameItemBean> assetFrames = getAssetFrames();
                if (assetFrames != null && assetFrames.size() > 0) {
                    frameItems.addAll(assetFrames);
                }

                // Frames from FramePackageManager follow the asset frames, each with path type 20.
                List<FrameItemBean> cloudFrames = getCloudFrames();
                if (cloudFrames != null && cloudFrames.size() > 0) {
                    frameItems.addAll(cloudFrames);
                }

                // Each category query returns a list that is never null, so size is read without a
                // check; categories follow in the order written here.
                List<FrameItemBean> allFreamList = loadPhotoFrames("all");
                if (allFreamList.size() > 0) {
                    frameItems.addAll(allFreamList);
                }

                List<FrameItemBean> loveFreamList = loadPhotoFrames("love");
                if (loveFreamList.size() > 0) {
                    frameItems.addAll(loveFreamList);
                }

                List<FrameItemBean> travelFreamList = loadPhotoFrames("travel");
                if (travelFreamList.size() > 0) {
                    frameItems.addAll(travelFreamList);
                }

                List<FrameItemBean> posterFreamList = loadPhotoFrames("poster");

                if (posterFreamList.size() > 0) {
                    frameItems.addAll(posterFreamList);
                }

                List<FrameItemBean> socialFreamList = loadPhotoFrames("social");
                if (socialFreamList.size() > 0) {
                    frameItems.addAll(socialFreamList);
                }

                List<FrameItemBean> festivalFreamList = loadPhotoFrames("festival");
                if (festivalFreamList.size() > 0) {
                    frameItems.addAll(festivalFreamList);
                }
                List<FrameItemBean> otherFreamList = loadPhotoFrames("other");
                if (otherFreamList.size() > 0) {
                    frameItems.addAll(otherFreamList);
                }


                // One list is emitted per load; the consumer below runs on the main thread.
                emitter.onNext(frameItems);
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<FrameItemBean>>() {
                    @Override
                    public void accept(List<FrameItemBean> obj) {
                        // If the screen was destroyed meanwhile, the new list is dropped and the
                        // views stay unused.
                        if (destroyed) {
                            return;
                        }
                        // obj is the list built above and becomes frameItems, so this adapter and
                        // the download callback share one list. An append from onDownload is data the
                        // adapter already holds. A downloaded frame that the old list got after the
                        // io thread read its group is carried over.
                        List<FrameItemBean> oldItems = FrameSelectLayout.this.frameItems;
                        if (oldItems != null) {
                            for (FrameItemBean old : oldItems) {
                                // Only downloaded photo frames (path type 21 with a path) can be
                                // missing from the new list, so other items are skipped. For
                                // example, an old item with path type 20 is never carried over.
                                if (old.getFramePathType() != 21 || TextUtils.isEmpty(old.getFramePath())) continue;
                                boolean listed = false;
                                for (FrameItemBean item : obj) {
                                    if (old.getFramePath().equals(item.getFramePath())) {
                                        listed = true;
                                        break;
                                    }
                                }
                                // Carried frames are appended at the end in their old order, after
                                // every group the io thread built.
                                if (!listed) obj.add(old);
                            }
                        }
                        // Field, adapter and list now refer to one object, which keeps later
                        // download appends and the adapter in step.
                        FrameSelectLayout.this.frameItems = obj;
                        // A new adapter rather than a notify: the list object changed, and the old
                        // adapter still points at the previous one.
                        frameAdapter = new FrameAdapter(getContext(), obj, adapterListener);
                        frameRecycler.setAdapter(frameAdapter);

                        // The package downloads are started only on the first load
                        if (!cloudLoaded) {
                            // Set before starting the work, so an exception below does not cause a
                            // second start on a later reload.
                            cloudLoaded = true;
                            PhotoFrameDownloader downloader = PhotoFrameDownloader.getInstance();
                            try {
                                // The sync task is built under a lock on its class.
                                FrameSyncManager task;
                                synchronized (FrameSyncManager.class) {
                                    task = new FrameSyncManager();
                                }
                                FramePackageManager packageManager = FramePackageManager.getInstance();
                                // Sync starts at 0, and the binder carries downloader, package
                                // store, task and downloadListener, which is how synced packages
                                // reach this layout.
                                task.syncFramePackages(0, new DownloadTaskBinder(downloader, packageManager, task, downloadListener));
                            } catch (Exception exception) {
                                // Failures while starting sync are printed, and the category
                                // downloads below still start.
                                exception.printStackTrace();
                            }
                            // Seven categories are requested with the same callback; their finish
                            // order decides where the new frames are appended, not the category
                            // order used by loadFrames.
                            PhotoFrameManager frameManager = PhotoFrameManager.getInstance();
                            PhotoFramePackageManager fpManager = PhotoFramePackageManager.getInstance();
                            downloader.download(true, frameManager, fpManager, "all", downloadCallback);
                            downloader.download(true, frameManager, fpManager, "love", downloadCallback);
                            downloader.download(true, frameManager, fpManager, "social", downloadCallback);
                            downloader.download(true, frameManager, fpManager, "poster", downloadCallback);
                            downloader.download(true, frameManager, fpManager, "festival", downloadCallback);
                            downloader.download(true, frameManager, fpManager, "travel", downloadCallback);
                            downloader.download(true, frameManager, fpManager, "other", downloadCallback);
                        }
                    }
                });
    }

    /**
     * Builds one type-4 item per asset folder that lists any files; each file of the folder
     * becomes a piece with a position and size given as fractions. Folders come in the order
     * written, and any exception stops the remaining folders while items already made are still
     * returned.
     */
    private List<FrameItemBean> getAssetFrames() {
        List<FrameItemBean> assetFrameList = new ArrayList<>();
        try {
            // Asset listing goes through the application context, so this works on the io thread
            // with no view involved.
            String[] items = AppApplication.appContext.getAssets().list("frames/smile/");
            if (items != null && items.length > 0) {
                List<FrameDrawItemBean.FrameDrawItemInfo> frameDrawItemInfos = new ArrayList<>();
                // Every file listed gets a piece, even one whose name matches none of the checks
                // below.
                for (String itemName : items) {
                    if (TextUtils.isEmpty(itemName)) {
                        continue;
                    }
                    float itemMarginLeft = 0;
                    float itemMarginTop = 0;
                    float itemWidthRatio = 0;
                    float itemHeightRatio = 0;
                    // The piece is chosen by the first number its name contains, checked from 01
                    // to 08; a name with none of them keeps all four values at 0. For example, the
                    // 02 piece starts at 0.165 and is 0.66375 wide, ending at 0.82875, so it
                    // overlaps the 03 piece that starts at 0.8275.
                    if (itemName.contains("01")) {
                        itemMarginLeft = 0;
                        itemMarginTop = 0f;
                        itemWidthRatio = 0.16625f;
                        itemHeightRatio = 0.25625f;
                    } else if (itemName.contains("02")) {
                        itemMarginLeft = 0.165f;
                        itemMarginTop = 0f;
                        itemWidthRatio = 0.66375f;
                        itemHeightRatio = 0.25625f;
                    } else if (itemName.contains("03")) {
                        itemMarginLeft = 0.8275f;
                        itemMarginTop = 0f;
                        itemWidthRatio = 0.1725f;
                        itemHeightRatio = 0.25625f;
                    } else if (itemName.contains("04")) {
                        itemMarginLeft = 0.8275f;
                        itemMarginTop = 0.255f;
                        itemWidthRatio = 0.1725f;
                        itemHeightRatio = 0.32875f;
                    } else if (itemName.contains("05")) {
                        itemMarginLeft = 0.8275f;
                        itemMarginTop = 0.5825f;
                        itemWidthRatio = 0.1725f;
                        itemHeightRatio = 0.4175f;
                    } else if (itemName.contains("06")) {
                        itemMarginLeft = 0.165f;
                        itemMarginTop = 0.5825f;
                        itemWidthRatio = 0.66375f;
                        itemHeightRatio = 0.4175f;
                    } else if (itemName.contains("07")) {
                        itemMarginLeft = 0f;
                        itemMarginTop = 0.5825f;
                        itemWidthRatio = 0.16625f;
                        itemHeightRatio = 0.4175f;
                    } else if (itemName.contains("08")) {
                        itemMarginLeft = 0;
                        itemMarginTop = 0.255f;
                        itemWidthRatio = 0.16625f;
                        itemHeightRatio = 0.32875f;
                    }

                    // Each piece records its fractions and the asset path of its image, built as
                    // folder plus file name.
                    FrameDrawItemBean.FrameDrawItemInfo frameDrawItemInfo = new FrameDrawItemBean.FrameDrawItemInfo();
                    frameDrawItemInfo.setMarginLeft(itemMarginLeft);
                    frameDrawItemInfo.setMarginTop(itemMarginTop);
                    frameDrawItemInfo.setWidthRatio(itemWidthRatio);
                    frameDrawItemInfo.setHeightRatio(itemHeightRatio);
                    frameDrawItemInfo.setImagePath("frames/smile/" + itemName);
                    frameDrawItemInfos.add(frameDrawItemInfo);

                }

                // The drawn bean and the item are both type 4, with the pieces in the order the
                // asset list returned.
                FrameDrawItemBean frameDrawItem = new FrameDrawItemBean();
                frameDrawItem.setFrameType(4);
                frameDrawItem.setDrawItemInfos(frameDrawItemInfos);

                // The item's frame path is the preview icon for the whole set, not one of the
                // pieces.
                FrameItemBean assetFrame0 = new FrameItemBean();
                assetFrame0.setFrameDrawItemBean(frameDrawItem);
                assetFrame0.setFrameType(4);
                assetFrame0.setFramePath("frames/icons/frame_smile.jpg");

                // Logs the type and icon path of the first asset frame when it is built.
                Log.d("FrameItemBean", "FrameItemBean " + assetFrame0.getFrameType() + ", " + assetFrame0.getFramePath());
                assetFrameList.add(assetFrame0);
            }


            // Same construction as the folder above with its own fractions; for example, piece 02
            // spans 0.15625 to 0.87 across.
            String[] items_1 = AppApplication.appContext.getAssets().list("frames/happyday/");
            if (items_1 != null && items_1.length > 0) {
                List<FrameDrawItemBean.FrameDrawItemInfo> frameDrawItemInfos = new ArrayList<>();
                for (String itemName : items_1) {
                    if (TextUtils.isEmpty(itemName)) {
                        continue;
                    }
                    float itemMarginLeft = 0;
                    float itemMarginTop = 0;
                    float itemWidthRatio = 0;
                    float itemHeightRatio = 0;
                    if (itemName.contains("01")) {
                        itemMarginLeft = 0;
                        itemMarginTop = 0f;
                        itemWidthRatio = 0.1575f;
                        itemHeightRatio = 0.20375f;
                    } else if (itemName.contains("02")) {
                        itemMarginLeft = 0.15625f;
                        itemMarginTop = 0f;
                        itemWidthRatio = 0.71375f;
                        itemHeightRatio = 0.20375f;
                    } else if (itemName.contains("03")) {
                        itemMarginLeft = 0.86875f;
                        itemMarginTop = 0f;
                        itemWidthRatio = 0.13125f;
                        itemHeightRatio = 0.20375f;
                    } else if (itemName.contains("04")) {
                        itemMarginLeft = 0.86875f;
                        itemMarginTop = 0.2025f;
                        itemWidthRatio = 0.13125f;
                        itemHeightRatio = 0.385f;
                    } else if (itemName.contains("05")) {
                        itemMarginLeft = 0.86875f;
                        itemMarginTop = 0.58625f;
                        itemWidthRatio = 0.13125f;
                        itemHeightRatio = 0.41375f;
                    } else if (itemName.contains("06")) {
                        itemMarginLeft = 0.15625f;
                        itemMarginTop = 0.58625f;
                        itemWidthRatio = 0.71375f;
                        itemHeightRatio = 0.41375f;
                    } else if (itemName.contains("07")) {
                        itemMarginLeft = 0f;
                        itemMarginTop = 0.58625f;
                        itemWidthRatio = 0.1575f;
                        itemHeightRatio = 0.41375f;
                    } else if (itemName.contains("08")) {
                        itemMarginLeft = 0;
                        itemMarginTop = 0.2025f;
                        itemWidthRatio = 0.1575f;
                        itemHeightRatio = 0.385f;
                    }

                    FrameDrawItemBean.FrameDrawItemInfo frameDrawItemInfo = new FrameDrawItemBean.FrameDrawItemInfo();
                    frameDrawItemInfo.setMarginLeft(itemMarginLeft);
                    frameDrawItemInfo.setMarginTop(itemMarginTop);
                    frameDrawItemInfo.setWidthRatio(itemWidthRatio);
                    frameDrawItemInfo.setHeightRatio(itemHeightRatio);
                    frameDrawItemInfo.setImagePath("frames/happyday/" + itemName);
                    frameDrawItemInfos.add(frameDrawItemInfo);

                }

                FrameDrawItemBean frameDrawItem = new FrameDrawItemBean();
                frameDrawItem.setFrameType(4);
                frameDrawItem.setDrawItemInfos(frameDrawItemInfos);

                FrameItemBean assetFrame0 = new FrameItemBean();
                assetFrame0.setFrameDrawItemBean(frameDrawItem);
                assetFrame0.setFrameType(4);
                assetFrame0.setFramePath("frames/icons/frame_happyday.jpg");

                assetFrameList.add(assetFrame0);
            }


            // Built the same way as the other folders, with its own table of values for each
            // numbered piece.
            String[] items_2 = AppApplication.appContext.getAssets().list("frames/sunshine/");
            if (items_2 != null && items_2.length > 0) {
                List<FrameDrawItemBean.FrameDrawItemInfo> frameDrawItemInfos = new ArrayList<>();

                for (String itemName : items_2) {
                    if (TextUtils.isEmpty(itemName)) {
                        continue;
                    }
                    float itemMarginLeft = 0;
                    float itemMarginTop = 0;
                    float itemWidthRatio = 0;
                    float itemHeightRatio = 0;
                    if (itemName.contains("01")) {
                        itemMarginLeft = 0.3775f;
                        itemMarginTop = 0f;
                        itemWidthRatio = 0.13125f;
                        itemHeightRatio = 0f;
                    } else if (itemName.contains("02")) {
                        itemMarginLeft = 0.3775f;
                        itemMarginTop = 0.13f;
                        itemWidthRatio = 0.54375f;
                        itemHeightRatio = 0f;
                    } else if (itemName.contains("03")) {
                        itemMarginLeft = 0.3775f;
                        itemMarginTop = 0.6725f;
                        itemWidthRatio = 0.3275f;
                        itemHeightRatio = 0f;
                    } else if (itemName.contains("04")) {
                        itemMarginLeft = 0.325f;
                        itemMarginTop = 0.6725f;
                        itemWidthRatio = 0.3275f;
                        itemHeightRatio = 0.37625f;
                    } else if (itemName.contains("05")) {
                        itemMarginLeft = 0.3f;
                        itemMarginTop = 0.6725f;
                        itemWidthRatio = 0.3275f;
                        itemHeightRatio = 0.7f;
                    } else if (itemName.contains("06")) {
                        itemMarginLeft = 0.3f;
                        itemMarginTop = 0.13f;
                        itemWidthRatio = 0.54375f;
                        itemHeightRatio = 0.7f;
                    } else if (itemName.contains("07")) {
                        itemMarginLeft = 0.3f;
                        itemMarginTop = 0f;
                        itemWidthRatio = 0.13125f;
                        itemHeightRatio = 0.7f;
                    } else if (itemName.contains("08")) {
                        itemMarginLeft = 0.325f;
                        itemMarginTop = 0f;
                        itemWidthRatio = 0.13125f;
                        itemHeightRatio = 0.37625f;
                    }

                    FrameDrawItemBean.FrameDrawItemInfo frameDrawItemInfo = new FrameDrawItemBean.FrameDrawItemInfo();
                    frameDrawItemInfo.setMarginLeft(itemMarginTop);
                    frameDrawItemInfo.setMarginTop(itemHeightRatio);
                    frameDrawItemInfo.setWidthRatio(itemWidthRatio);
                    frameDrawItemInfo.setHeightRatio(itemMarginLeft);
                    frameDrawItemInfo.setImagePath("frames/sunshine/" + itemName);
                    frameDrawItemInfos.add(frameDrawItemInfo);
                }


                FrameDrawItemBean frameDrawItem = new FrameDrawItemBean();
                frameDrawItem.setFrameType(4);
                frameDrawItem.setDrawItemInfos(frameDrawItemInfos);

                FrameItemBean assetFrame0 = new FrameItemBean();
                assetFrame0.setFrameDrawItemBean(frameDrawItem);
                assetFrame0.setFrameType(4);
                assetFrame0.setFramePath("frames/icons/frame_sunshine.jpg");

                assetFrameList.add(assetFrame0);
            }

            // Same construction; here pieces 04 and 08 are the tall ones, 0.73375 high starting at
            // 0.1775.
            String[] items_3 = AppApplication.appContext.getAssets().list("frames/doll/");
            if (items_3 != null && items_3.length > 0) {
                List<FrameDrawItemBean.FrameDrawItemInfo> frameDrawItemInfos = new ArrayList<>();

                for (String itemName : items_3) {
                    if (TextUtils.isEmpty(itemName)) {
                        continue;
                    }
                    float itemMarginLeft = 0;
                    float itemMarginTop = 0;
                    float itemWidthRatio = 0;
                    float itemHeightRatio = 0;
                    if (itemName.contains("01")) {
                        itemMarginLeft = 0;
                        itemMarginTop = 0f;
                        itemWidthRatio = 0.15875f;
                        itemHeightRatio = 0.17875f;
                    } else if (itemName.contains("02")) {
                        itemMarginLeft = 0.1575f;
                        itemMarginTop = 0f;
                        itemWidthRatio = 0.64375f;
                        itemHeightRatio = 0.17875f;
                    } else if (itemName.contains("03")) {
                        itemMarginLeft = 0.8f;
                        itemMarginTop = 0f;
                        itemWidthRatio = 0.2f;
                        itemHeightRatio = 0.17875f;
                    } else if (itemName.contains("04")) {
                        itemMarginLeft = 0.8f;
                        itemMarginTop = 0.1775f;
                        itemWidthRatio = 0.2f;
                        itemHeightRatio = 0.73375f;
                    } else if (itemName.contains("05")) {
                        itemMarginLeft = 0.8f;
                        itemMarginTop = 0.91f;
                        itemWidthRatio = 0.2f;
                        itemHeightRatio = 0.09f;
                    } else if (itemName.contains("06")) {
                        itemMarginLeft = 0.1575f;
                        itemMarginTop = 0.91f;
                        itemWidthRatio = 0.64375f;
                        itemHeightRatio = 0.09f;
                    } else if (itemName.contains("07")) {
                        itemMarginLeft = 0.0f;
                        itemMarginTop = 0.91f;
                        itemWidthRatio = 0.15875f;
                        itemHeightRatio = 0.09f;
                    } else if (itemName.contains("08")) {
                        itemMarginLeft = 0f;
                        itemMarginTop = 0.1775f;
                        itemWidthRatio = 0.15875f;
                        itemHeightRatio = 0.73375f;
                    }

                    FrameDrawItemBean.FrameDrawItemInfo frameDrawItemInfo = new FrameDrawItemBean.FrameDrawItemInfo();
                    frameDrawItemInfo.setMarginLeft(itemMarginLeft);
                    frameDrawItemInfo.setMarginTop(itemMarginTop);
                    frameDrawItemInfo.setWidthRatio(itemWidthRatio);
                    frameDrawItemInfo.setHeightRatio(itemHeightRatio);
                    frameDrawItemInfo.setImagePath("frames/doll/" + itemName);
                    frameDrawItemInfos.add(frameDrawItemInfo);
                }

                FrameDrawItemBean frameDrawItem = new FrameDrawItemBean();
                frameDrawItem.setFrameType(4);
                frameDrawItem.setDrawItemInfos(frameDrawItemInfos);

                FrameItemBean assetFrame0 = new FrameItemBean();
                assetFrame0.setFrameDrawItemBean(frameDrawItem);
                assetFrame0.setFrameType(4);
                assetFrame0.setFramePath("frames/icons/frame_doll.jpg");

                assetFrameList.add(assetFrame0);
            }

            // Same construction; pieces 02 and 06 are 0.76 wide, starting at 0.11875.
            String[] items_4 = AppApplication.appContext.getAssets().list("frames/heart/");
            if (items_4 != null && items_4.length > 0) {
                List<FrameDrawItemBean.FrameDrawItemInfo> frameDrawItemInfos = new ArrayList<>();

                for (String itemName : items_4) {
                    if (TextUtils.isEmpty(itemName)) {
                        continue;
                    }
                    float itemMarginLeft = 0;
                    float itemMarginTop = 0;
                    float itemWidthRatio = 0;
                    float itemHeightRatio = 0;
                    if (itemName.contains("01")) {
                        itemMarginLeft = 0;
                        itemMarginTop = 0f;
                        itemWidthRatio = 0.12f;
                        itemHeightRatio = 0.12f;
                    } else if (itemName.contains("02")) {
                        itemMarginLeft = 0.11875f;
                        itemMarginTop = 0f;
                        itemWidthRatio = 0.76f;
                        itemHeightRatio = 0.12f;
                    } else if (itemName.contains("03")) {
                        itemMarginLeft = 0.87875f;
                        itemMarginTop = 0f;
                        itemWidthRatio = 0.1225f;
                        itemHeightRatio = 0.12f;
                    } else if (itemName.contains("04")) {
                        itemMarginLeft = 0.8775f;
                        itemMarginTop = 0.11875f;
                        itemWidthRatio = 0.1225f;
                        itemHeightRatio = 0.76375f;
                    } else if (itemName.contains("05")) {
                        itemMarginLeft = 0.8775f;
                        itemMarginTop = 0.88125f;
                        itemWidthRatio = 0.1225f;
                        itemHeightRatio = 0.11875f;
                    } else if (itemName.contains("06")) {
                        itemMarginLeft = 0.11875f;
                        itemMarginTop = 0.88125f;
                        itemWidthRatio = 0.76f;
                        itemHeightRatio = 0.11875f;
                    } else if (itemName.contains("07")) {
                        itemMarginLeft = 0f;
                        itemMarginTop = 0.88125f;
                        itemWidthRatio = 0.12f;
                        itemHeightRatio = 0.11875f;
                    } else if (itemName.contains("08")) {
                        itemMarginLeft = 0f;
                        itemMarginTop = 0.11875f;
                        itemWidthRatio = 0.12f;
                        itemHeightRatio = 0.76375f;
                    }

                    FrameDrawItemBean.FrameDrawItemInfo frameDrawItemInfo = new FrameDrawItemBean.FrameDrawItemInfo();
                    frameDrawItemInfo.setMarginLeft(itemMarginLeft);
                    frameDrawItemInfo.setMarginTop(itemMarginTop);
                    frameDrawItemInfo.setWidthRatio(itemWidthRatio);
                    frameDrawItemInfo.setHeightRatio(itemHeightRatio);
                    frameDrawItemInfo.setImagePath("frames/heart/" + itemName);
                    frameDrawItemInfos.add(frameDrawItemInfo);
                }

                FrameDrawItemBean frameDrawItem = new FrameDrawItemBean();
                frameDrawItem.setFrameType(4);
                frameDrawItem.setDrawItemInfos(frameDrawItemInfos);

                FrameItemBean assetFrame0 = new FrameItemBean();
                assetFrame0.setFrameDrawItemBean(frameDrawItem);
                assetFrame0.setFrameType(4);
                assetFrame0.setFramePath("frames/icons/frame_heart.jpg");

                assetFrameList.add(assetFrame0);
            }

            // Same construction; the top row pieces here are 0.30375 high.
            String[] items_5 = AppApplication.appContext.getAssets().list("frames/rose/");
            if (items_5 != null && items_5.length > 0) {
                List<FrameDrawItemBean.FrameDrawItemInfo> frameDrawItemInfos = new ArrayList<>();

                for (String itemName : items_5) {
                    if (TextUtils.isEmpty(itemName)) {
                        continue;
                    }
                    float itemMarginLeft = 0;
                    float itemMarginTop = 0;
                    float itemWidthRatio = 0;
                    float itemHeightRatio = 0;
                    if (itemName.contains("01")) {
                        itemMarginLeft = 0;
                        itemMarginTop = 0f;
                        itemWidthRatio = 0.27375f;
                        itemHeightRatio = 0.30375f;
                    } else if (itemName.contains("02")) {
                        itemMarginLeft = 0.2725f;
                        itemMarginTop = 0f;
                        itemWidthRatio = 0.41625f;
                        itemHeightRatio = 0.30375f;
                    } else if (itemName.contains("03")) {
                        itemMarginLeft = 0.68875f;
                        itemMarginTop = 0f;
                        itemWidthRatio = 0.31125f;
                        itemHeightRatio = 0.30375f;
                    } else if (itemName.contains("04")) {
                        itemMarginLeft = 0.68875f;
                        itemMarginTop = 0.3025f;
                        itemWidthRatio = 0.31125f;
                        itemHeightRatio = 0.39125f;
                    } else if (itemName.contains("05")) {
                        itemMarginLeft = 0.68875f;
                        itemMarginTop = 0.6925f;
                        itemWidthRatio = 0.31125f;
                        itemHeightRatio = 0.3075f;
                    } else if (itemName.contains("06")) {
                        itemMarginLeft = 0.2725f;
                        itemMarginTop = 0.6925f;
                        itemWidthRatio = 0.41625f;
                        itemHeightRatio = 0.3075f;
                    } else if (itemName.contains("07")) {
                        itemMarginLeft = 0f;
                        itemMarginTop = 0.6925f;
                        itemWidthRatio = 0.27375f;
                        itemHeightRatio = 0.3075f;
                    } else if (itemName.contains("08")) {
                        itemMarginLeft = 0f;
                        itemMarginTop = 0.3025f;
                        itemWidthRatio = 0.27375f;
                        itemHeightRatio = 0.39125f;
                    }

                    FrameDrawItemBean.FrameDrawItemInfo frameDrawItemInfo = new FrameDrawItemBean.FrameDrawItemInfo();
                    frameDrawItemInfo.setMarginLeft(itemMarginLeft);
                    frameDrawItemInfo.setMarginTop(itemMarginTop);
                    frameDrawItemInfo.setWidthRatio(itemWidthRatio);
                    frameDrawItemInfo.setHeightRatio(itemHeightRatio);
                    frameDrawItemInfo.setImagePath("frames/rose/" + itemName);
                    frameDrawItemInfos.add(frameDrawItemInfo);
                }

                FrameDrawItemBean frameDrawItem = new FrameDrawItemBean();
                frameDrawItem.setFrameType(4);
                frameDrawItem.setDrawItemInfos(frameDrawItemInfos);

                FrameItemBean assetFrame0 = new FrameItemBean();
                assetFrame0.setFrameDrawItemBean(frameDrawItem);
                assetFrame0.setFrameType(4);
                assetFrame0.setFramePath("frames/icons/frame_rose.jpg");

                assetFrameList.add(assetFrame0);
            }

        } catch (Exception e) {
            // Any failure, such as a folder list that throws, is printed; the method still returns
            // the items made before it.
            e.printStackTrace();
        }

        return assetFrameList;
    }

    /**
     * Returns the usable photo frames of one category in package sort order, each typed 1 with
     * path type 21. An empty query or any exception gives what was collected so far, never null.
     */
    public List<FrameItemBean> loadPhotoFrames(String category) {
        List<FrameItemBean> frames = new ArrayList<>();

        try {
            // Packages are read from the store at call time; on the io thread during loadFrames.
            List<PhotoFramePackageInfo> photoFramePackageInfos = PhotoFramePackageManager.getInstance().getPhotoFramePackages(category);
            if (photoFramePackageInfos == null || photoFramePackageInfos.size() == 0) {
                return frames;
            }
            // The comparator is given this layout and decides the order the frames appear in
            // within the category.
            Collections.sort(photoFramePackageInfos, new PackageSortComparator(this));

            for (PhotoFramePackageInfo photoFramePackage : photoFramePackageInfos) {
                // Four filters in turn: fragments, packages with no path, packages not frame-able,
                // and packages whose file is missing from the cache are all left out.
                if (photoFramePackage.getIsFragment()) {
                    continue;
                }
                if (TextUtils.isEmpty(photoFramePackage.getFramePath())) {
                    continue;
                }
                if (!photoFramePackage.getIsFrameAble()) {
                    continue;
                }
                // The cache path is built as photoframes, category and package path joined by the
                // platform separator; for example, category love and path a.png give
                // photoframes/love/a.png before getCacheResourcePath resolves it.
                String framePath = StoragePaths.getCacheResourcePath("photoframes" + File.separator + category + File.separator + photoFramePackage.getFramePath(), true);
                // A package stays hidden until its file is on disk; downloads added later arrive
                // through downloadCallback instead.
                if (!FileUtils.isExist(framePath)) {
                    continue;
                }
                FrameItemBean frameItem = new FrameItemBean();
                frameItem.setFrameType(1);
                frameItem.setFrameId(photoFramePackage.getFrameId());
                frameItem.setFramePath(framePath);
                frameItem.setAllowUnlock(photoFramePackage.getIsAllowUnlock());
                frameItem.setVip(photoFramePackage.getIsNeedVip());
                // Path type 21 tells unlockCurrentFrame to persist through
                // PhotoFramePackageManager and lets loadFrames recognise downloaded items.
                frameItem.setFramePathType(21);
                // Unlock is inferred from a stored unlock time above zero; unlockCurrentFrame
                // stores the current time, so a reload keeps the frame unlocked.
                if (photoFramePackage.getUnlockTime() > 0) {
                    frameItem.setUnlocked(true);
                }
                frames.add(frameItem);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return frames;
    }

    /**
     * Returns the frames of FramePackageManager's packages, sorted by sort number and filtered
     * like the photo frames, each typed 1 with path type 20; an empty store gives an empty list.
     */
    private List<FrameItemBean> getCloudFrames() {
        List<FrameItemBean> cloudFrames = new ArrayList<>();
        List<FramePackageInfo> framePackageInfos = FramePackageManager.getInstance().getAllFramePackages();
        if (framePackageInfos.size() > 0) {
            // Orders packages by ascending sort number; equal numbers keep the order the sort
            // already has, since Collections.sort is stable.
            Collections.sort(framePackageInfos, new Comparator() {
                @Override
                public int compare(Object lhs, Object rhs) {
                    FramePackageInfo lp = (FramePackageInfo) lhs;
                    FramePackageInfo rp = (FramePackageInfo) rhs;
                    if (lp.getSortNumber() == rp.getSortNumber()) {
                        return 0;
                    }
                    return lp.getSortNumber() - rp.getSortNumber();
                }
            });
            // Fragments, packages with no path and packages whose cache file is missing are
            // skipped; there is no frame-able check here.
            for (FramePackageInfo framePackage : framePackageInfos) {
                if (framePackage.getIsFragment()) {
                    continue;
                }
                if (TextUtils.isEmpty(framePackage.getFramePath())) {
                    continue;
                }
                // These files live under a frames folder of the cache, separate from the
                // photoframes folder used for categories.
                String framePath = StoragePaths.getCacheResourcePath("frames" + File.separator + framePackage.getFramePath(), true);
                if (!FileUtils.isExist(framePath)) {
                    continue;
                }
                FrameItemBean frameItem = new FrameItemBean();
                frameItem.setFrameId(framePackage.getFrameId());
                frameItem.setFrameType(1);
                frameItem.setFramePath(framePath);
                frameItem.setAllowUnlock(framePackage.getIsAllowUnlock());
                frameItem.setVip(framePackage.getIsNeedVip());
                // Path type 20 sends unlockCurrentFrame to the package DAO for this frame.
                frameItem.setFramePathType(20);
                if (framePackage.getUnlockTime() > 0) {
                    frameItem.setUnlocked(true);
                }
                cloudFrames.add(frameItem);
            }
        }

        return cloudFrames;
    }

    /**
     * One-argument form: showing always uses the ad style, the same as showUnlock(true, true);
     * hiding is the same as in the two-argument form.
     */
    public void showUnlock(boolean show) {
        if (show) {
            unlockLayout.setVisibility(View.VISIBLE);
            unlockLayout.setBackgroundResource(R.drawable.bg_corner6_select_ripple);
            unlockIcon.setImageResource(R.mipmap.ic_play);
            unlockIcon.setColorFilter(ResourceUtils.getColor(R.color.white));
            unlockText.setText(R.string.unlockFree);
        } else {
            unlockLayout.setVisibility(View.GONE);
        }
    }

    /**
     * After a VIP purchase the bar is hidden and the list rebuilt; cloudLoaded is already set, so
     * no download is started again.
     */
    public void onVipSuccess() {
        unlockLayout.setVisibility(View.GONE);
        loadFrames();
    }

    /**
     * Shows the bar in ad style (play icon tinted white) or VIP style (VIP icon, no tint), or
     * hides it. Each style sets background, icon, tint and text, so switching never leaves parts
     * of the other style behind.
     */
    public void showUnlock(boolean show, boolean forAd) {
        if (show) {
            unlockLayout.setVisibility(View.VISIBLE);
            if (forAd) {
                unlockLayout.setBackgroundResource(R.drawable.bg_corner6_select_ripple);
                unlockIcon.setImageResource(R.mipmap.ic_play);
                unlockIcon.setColorFilter(ResourceUtils.getColor(R.color.white));
                unlockText.setText(R.string.unlockFree);
            } else {
                unlockLayout.setBackgroundResource(R.drawable.green_corner6_ripple);
                unlockIcon.setImageResource(R.mipmap.ic_vip);
                unlockIcon.clearColorFilter();
                unlockText.setText(R.string.vip);
            }
        } else {
            unlockLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Marks currentUnlockFrame as unlocked: persists the unlock for type 1 frames, updates
     * currentFrame if it is the same frame, then refreshes the first matching row. A null frame or
     * one without an id does nothing, not even hiding the bar.
     */
    public void unlockCurrentFrame() {
        if (currentUnlockFrame == null) {
            return;
        }
        if (TextUtils.isEmpty(currentUnlockFrame.getFrameId())) {
            return;
        }
        // The bar is hidden before storing, so it disappears even for types that store nothing.
        unlockLayout.setVisibility(View.GONE);
        // Only type 1 frames are stored, by path type; other types are just marked in memory
        // below.
        if (currentUnlockFrame.getFrameType() == 1) {
            if (currentUnlockFrame.getFramePathType() == 20) {
                FramePackageManager packageManager = FramePackageManager.getInstance();
                String frameId = currentUnlockFrame.getFrameId();
                if (!TextUtils.isEmpty(frameId)) {
                    // The frame id identifies a single package record; if none matches, nothing is
                    // stored and only the in-memory flags change.
                    FramePackageInfoDao dao = (FramePackageInfoDao) packageManager.dao;
                    FramePackageInfo framePackage = dao.queryBuilder()
                            .where(FramePackageInfoDao.Properties.FrameId.eq(frameId))
                            .unique();
                    if (framePackage != null) {
                        // A time above zero is what the load methods read as unlocked, so the
                        // unlock survives a reload.
                        framePackage.setUnlockTime(System.currentTimeMillis());
                        packageManager.update(framePackage);
                    }
                }
            } else if (currentUnlockFrame.getFramePathType() == 21) {
                // Photo frames are unlocked through their own store by frame id.
                PhotoFramePackageManager.getInstance().unlockFrame(currentUnlockFrame.getFrameId());
            }
        }
        // currentFrame may be a different object from the list row with the same id, so it is
        // marked separately for isNeedVipFrame.
        if (currentFrame != null && !TextUtils.isEmpty(currentFrame.getFrameId())
                && currentFrame.getFrameId().equals(currentUnlockFrame.getFrameId())) {
            currentFrame.setUnlocked(true);
        }
        // Rows are matched by frame id; rows without an id, such as the none item and asset
        // frames, are skipped.
        if (frameItems != null && frameItems.size() > 0) {
            for (int index = 0; index < frameItems.size(); index++) {
                FrameItemBean frameItem = frameItems.get(index);
                if (TextUtils.isEmpty(frameItem.getFrameId())) {
                    continue;
                }
                // Only the first row with the id is marked and redrawn; for example, if rows 4 and
                // 9 share it, row 9 is left as it was.
                if (currentUnlockFrame.getFrameId().equals(frameItem.getFrameId())) {
                    frameItems.get(index).setUnlocked(true);
                    if (frameAdapter != null) {
                        frameAdapter.notifyItemChanged(index);
                    }
                    break;
                }
            }
        }
    }

    /**
     * Replaces any earlier listener; null turns the callbacks off, as every call site checks for
     * it.
     */
    public void setFrameSelectListener(FrameSelectListener frameSelectListener) {
        this.listener = frameSelectListener;
    }

    /**
     * Lets the screen set which frame unlockCurrentFrame will unlock, without changing
     * currentFrame or the bar.
     */
    public void setCurrentUnlockFrame(FrameItemBean currentUnlockFrame) {
        this.currentUnlockFrame = currentUnlockFrame;
    }

    /**
     * True only when a frame is selected that needs VIP and has not been unlocked; VIP membership
     * itself is not checked here.
     */
    public boolean isNeedVipFrame() {
        if (currentFrame == null) {
            return false;
        }
        return currentFrame.isVip() && !currentFrame.isUnlocked();
    }

    /**
     * Callbacks from this layout to its screen.
     */
    public interface FrameSelectListener {

        /**
         * Called after each tap on a row, once the bar and current frames have been updated.
         */
        void onChanged(FrameItemBean frameItem);

        /**
         * Called when a row's unlock button is tapped, with the frame that is now
         * currentUnlockFrame.
         */
        void onUnlockClick(FrameItemBean frameItem);

        /**
         * Confirm callback for the confirm button.
         */
        void onConfirm();
    }
}
