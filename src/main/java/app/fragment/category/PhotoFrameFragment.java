/*
 * Builds a two-column grid of photo frame items for one group and keeps it in step with local
 * storage and the server. loadGroupDiskFrames fills frames from the package database, checking
 * each cached file against its stored MD5 hash, and queues a PendingFrame for every file that is
 * missing or fails the check. downloadPendingFrames hands the queue to PhotoFrameManager, and
 * downloadCallback then fills in paths or appends items as files arrive. asyncFrames starts a
 * server package fetch, and packageCallback stores the result and adds frames not yet listed. All
 * of these paths share frames, pendingDownloads and adapter, and every adapter notification uses
 * an index into frames.
 */
package app.fragment.category;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.FrameManageAdapter;
import app.data.BaseRepository;
import app.data.FramePackageManager;
import app.data.PhotoFramePackageManager;
import app.file.FileUtils;
import app.permission.AppUtils;
import app.permission.StoragePaths;
import app.server.download.PhotoFrameManager;
import e.a.a.h.d0.callbacks.DownloadExistFailCallback;
import e.a.a.h.d0.callbacks.PhotoFramePackageCallback;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.internal.operators.observable.ObservableCreate;

import org.greenrobot.greendao.query.QueryBuilder;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import photo.layout.collagemaker.AppApplication;
import photo.layout.collagemaker.R;
import photo.layout.collagemaker.bean.FrameItemBean;
import photo.layout.collagemaker.database.greendao.PhotoFramePackageInfoDao;
import photo.layout.collagemaker.database.model.FramePackageInfo;
import photo.layout.collagemaker.database.model.PhotoFramePackageInfo;
import photo.layout.collagemaker.module.server.response.ResponsePhotoFramePackage;
import photo.layout.collagemaker.widget.CustomGridLayoutManager;

import unnamed.FramePackageComparator;

/**
 * The String constructor sets groupName. With the no-argument constructor groupName stays empty,
 * so asyncFrames never starts a fetch and the cache paths are built with an empty group segment.
 */
public class PhotoFrameFragment extends Fragment {

    /**
     * Passed as the start index to fetchPackages, so every package fetch begins at 0.
     */
    public static final int START_INDEX = 0;
    /**
     * Backing list for the adapter: positions here are the positions used in every
     * notifyItemChanged and notifyItemInserted call. loadGroupDiskFrames clears and refills it,
     * and the callbacks append to it or change items in place.
     */
    public ArrayList<FrameItemBean> frames;
    /**
     * Stays null until setAdapter runs, so every notify call in this class first checks it for
     * null.
     */
    public FrameManageAdapter adapter;
    /**
     * Set by initParams and may still be null, so each use is guarded.
     */
    public Listener listener;

    /**
     * Set by asyncFrames before the fetch starts and never reset in this class, so one instance
     * fetches packages at most once, even after onFail.
     */
    public boolean loadingStarted = false;
    /**
     * Set in onDestroy. Only asyncFrames reads it; the download and package callbacks still run
     * and touch frames after destruction.
     */
    public boolean released = false;

    /*
     * Shows the photo frames of one group in a RecyclerView. Frames come from the database,
     * the local cache and the server; missing or damaged frame files are downloaded again.
     */

    public PhotoFrameFragment() {
        new ArrayList<>();
        // frames starts as an empty list, so the loaders and callbacks can clear it or add to it
        // without a null check.
        this.frames = new ArrayList<>();
    }

    /**
     * The retry and loading hooks are called by packageCallback and onViewCreated but have empty
     * bodies here, so they change nothing on screen in this class.
     */
    public void showRetry(){

    }

    public void closeRetry(){

    }

    public void showLoading(){

    }

    public void closeLoading(){

    }

    // Frames whose files still have to be downloaded
    public ArrayList<PendingFrame> pendingDownloads = new ArrayList<>();

    /**
     * Runs on the io scheduler and passes each queued PendingFrame to downloadPhotoFrame with
     * false and downloadCallback, so every result arrives through downloadCallback. Entries stay
     * in pendingDownloads after the loop, so a second call requests the same files again.
     */
    public final void downloadPendingFrames() {

        // Returns at once when the queue is null or empty, so no observable is created.
        if (pendingDownloads == null || pendingDownloads.size() == 0) return;
        new ObservableCreate<Boolean>(emitter -> {
            for (PendingFrame pf : pendingDownloads) {
                PhotoFrameManager.getInstance().downloadPhotoFrame(pf.groupName,
                        pf.framePath,
                        pf.frameHash,
                        false,
                        downloadCallback);
            }
            // The single true is emitted only after every downloadPhotoFrame call has returned;
            // the subscriber ignores the value.
            emitter.onNext(true);
        }).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bool -> {});
    }
    /**
     * Holds the three values that downloadPhotoFrame needs for one queued file: the package group
     * name, the relative frame path and the expected hash.
     */
    public static final class PendingFrame {
        public String groupName;
        public String framePath;
        public String frameHash;

        public PendingFrame(String gn, String fp, String fh) {
            groupName = gn;
            framePath = fp;
            frameHash = fh;
        }
    }
    /**
     * Scans pendingDownloads in a straight line and reports true when an entry has the same group
     * name and path. The hash is ignored, so one path is never queued twice even if its expected
     * hash changes. A null argument always gives false. Every add in this class checks here first,
     * which keeps the queue free of duplicates.
     */
    public final boolean hasPendingDownload(String groupName, String framePath) {

        boolean has = false;
        if (groupName == null || framePath == null) return has;
        if (pendingDownloads != null && pendingDownloads.size() > 0) {
            for (PendingFrame p :
                    pendingDownloads) {
                if (p.groupName != null
                        && p.framePath != null
                        && p.groupName.equals(groupName)
                        && p.framePath.equals(framePath)) {
                    has = true;
                }
            }
        }
        return has;
    }

    /**
     * Static so it can run off the main thread with the fragment passed in. It clears frames
     * first, so a repeat call rebuilds the list instead of appending. The order is: sorted group
     * packages first, then, only for the group "all", cached frame packages and bundled assets.
     * Frames from the first source always carry a group name and frame id.
     */
    public static final void loadGroupDiskFrames(PhotoFrameFragment fragment, String groupName) {
        try {
            fragment.frames.clear();
            List<PhotoFramePackageInfo> photoFramePackageInfos = PhotoFramePackageManager.getInstance()
                    .getPhotoFramePackages(groupName);
            if (photoFramePackageInfos != null && photoFramePackageInfos.size() > 0) {
                // Sorting is only done with two or more entries; a single entry keeps its place.
                if (photoFramePackageInfos.size() > 1) {
                    FramePackageComparator comparator = new FramePackageComparator<>(0);
                    if (photoFramePackageInfos.size() > 1) {
                        Collections.sort(photoFramePackageInfos, comparator);
                    }
                }
                for (PhotoFramePackageInfo photoFramePackageInfo : photoFramePackageInfos) {
                    // Entries flagged by getIsFragment, or with no frame path, produce no item and
                    // no download.
                    if (!photoFramePackageInfo.getIsFragment()
                            && !TextUtils.isEmpty(photoFramePackageInfo.getFramePath())) {
                        // For group "summer" and frame path "a.png" on a '/' separator system, the
                        // argument is "photoframes/summer/a.png".
                        String framePath = StoragePaths.getCacheResourcePath("photoframes" +
                                File.separator +
                                groupName +
                                File.separator +
                                photoFramePackageInfo.getFramePath(), true);
                        // Three outcomes follow: file present and valid, file present but failing
                        // the hash check, or file missing.
                        if (FileUtils.INSTANCE.isExist(framePath)) {
                            boolean valid;
                            String photoFrameHash = photoFramePackageInfo.getPhotoFrameHash();
                            // An empty stored hash skips the check, and the file counts as valid.
                            if (!TextUtils.isEmpty(photoFrameHash)) {
                                String fileHash = AppUtils.getMD5Checksum(framePath);
                                // An empty checksum counts as a failure just like a mismatch. For
                                // example, stored "x" and computed "y" make the frame invalid.
                                if (TextUtils.isEmpty(fileHash) || !Objects.equals(fileHash, photoFrameHash)) {
                                    Log.e("Server PhotoFrame", "Server PhotoFrame local load" +
                                            " photoFrameHash " +
                                            photoFrameHash +
                                            " / fileHash " +
                                            fileHash +
                                            " ");
                                    valid = false;
                                } else {
                                    valid = true;
                                }
                            } else {
                                valid = true;
                            }
                            // An invalid file is deleted and queued for download. The item is
                            // still added below, without a local path.
                            if (!valid) {
                                FileUtils.INSTANCE.deleteFile(framePath);
                                if (!fragment.hasPendingDownload(
                                        photoFramePackageInfo.getPgName(),
                                        photoFramePackageInfo.getFramePath())) {
                                    fragment.pendingDownloads.add(new PendingFrame(photoFramePackageInfo.getPgName(),
                                            photoFramePackageInfo.getFramePath(),
                                            photoFramePackageInfo.getPhotoFrameHash()));
                                }
                            }
                            FrameItemBean frame = new FrameItemBean();
                            frame.setFrameType(1);
                            frame.setFrameId(photoFramePackageInfo.getFrameId());
                            // Only a valid file gives the item a path. Otherwise framePath stays
                            // unset until downloadCallback finds the item by frame id and fills it
                            // in.
                            if (valid) {
                                frame.setFramePath(framePath);
                            }
                            frame.setGroupName(photoFramePackageInfo.getPgName());
                            frame.setBlankBg(photoFramePackageInfo.getIsBlankBg());
                            frame.setAllowUnlock(photoFramePackageInfo.getIsAllowUnlock());
                            frame.setVip(photoFramePackageInfo.getIsNeedVip());
                            // Path type 21 marks items built from group packages. asyncPhotoFrame
                            // uses it to choose the server sync with the ten-minute check.
                            frame.setFramePathType(21);
                            // Any recorded unlock time above zero shows the frame as unlocked.
                            if (photoFramePackageInfo.getUnlockTime() > 0) {
                                frame.setUnlocked(true);
                            }
                            fragment.frames.add(frame);
                            // Skips the missing-file branch below, which would otherwise add a
                            // second item for the same package.
                            continue;
                        }
                        // File not on disk: the item is added without a path so it is listed at
                        // once, and its download is queued.
                        FrameItemBean frame = new FrameItemBean();
                        frame.setFrameType(1);
                        frame.setFrameId(photoFramePackageInfo.getFrameId());
                        frame.setGroupName(photoFramePackageInfo.getPgName());
                        frame.setBlankBg(photoFramePackageInfo.getIsBlankBg());
                        frame.setAllowUnlock(photoFramePackageInfo.getIsAllowUnlock());
                        frame.setVip(photoFramePackageInfo.getIsNeedVip());
                        frame.setFramePathType(21);
                        if (photoFramePackageInfo.getUnlockTime() > 0) {
                            frame.setUnlocked(true);
                        }
                        fragment.frames.add(frame);
                        if (!fragment.hasPendingDownload(
                                photoFramePackageInfo.getPgName(),
                                photoFramePackageInfo.getFramePath())) {
                            fragment.pendingDownloads.add(new PendingFrame(photoFramePackageInfo.getPgName(),
                                    photoFramePackageInfo.getFramePath(),
                                    photoFramePackageInfo.getPhotoFrameHash()));
                        }
                    }
                }
            }
            // Only the group "all" also lists cached frame packages and the bundled asset frames
            // after the group's own packages.
            if (Objects.equals(groupName, "all")) {
                List<FramePackageInfo> allFramePackages = FramePackageManager.getInstance().getAllFramePackages();
                ArrayList<FramePackageInfo> framePackageInfos = (ArrayList<FramePackageInfo>) allFramePackages;
                if (framePackageInfos.size() > 0) {
                    if (framePackageInfos.size() > 1) {
                        FramePackageComparator comparator = new FramePackageComparator<>(1);
                        if (framePackageInfos.size() > 1) {
                            // Sorts allFramePackages, which is the same list object as
                            // framePackageInfos, so the loop below sees the sorted order.
                            Collections.sort(allFramePackages, comparator);
                        }
                    }
                    for (FramePackageInfo framePackageInfo : framePackageInfos) {
                        if (!framePackageInfo.getIsFragment()
                                && !TextUtils.isEmpty(framePackageInfo.getFramePath())) {
                            String framePath = StoragePaths.getCacheDir() + "frames" + File.separator
                                    + framePackageInfo.getFramePath();
                            // These files get no hash check and no queued download; a missing file
                            // simply leaves that package out of the list.
                            if (FileUtils.INSTANCE.isExist(framePath)) {
                                FrameItemBean frame = new FrameItemBean();
                                frame.setFrameType(1);
                                frame.setFramePath(framePath);
                                frame.setVip(framePackageInfo.getIsNeedVip());
                                frame.setAllowUnlock(framePackageInfo.getIsAllowUnlock());
                                // Path type 20 marks items from the frame cache. For these,
                                // asyncPhotoFrame only shows a three-second syncing state.
                                frame.setFramePathType(20);
                                if (framePackageInfo.getUnlockTime() > 0) {
                                    frame.setUnlocked(true);
                                }
                                fragment.frames.add(frame);
                            }
                        }
                    }
                }
                // Each name under the asset folder "photoframes" becomes a type 2 item with the
                // relative asset path, for example "photoframes/f1.png", and no frame id or group
                // name.
                String[] assetNames = AppApplication.instance.getAssets().list("photoframes");
                if (assetNames != null && assetNames.length > 0) {
                    for (String assetName : assetNames) {
                        FrameItemBean frame = new FrameItemBean();
                        frame.setFrameType(2);
                        frame.setFramePath("photoframes/" + assetName);
                        fragment.frames.add(frame);
                    }
                }
            }
        } catch (Throwable throwable) {
            // Any Throwable, including the IOException that AssetManager.list declares, is passed
            // on unchanged to the caller without being wrapped or declared.
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so it never fails and the original Throwable is
        // thrown as is. The RuntimeException return type only lets callers write throw
        // sneakyThrow(...).
        throw (T) thrown;
    }

    /**
     * Sets a two-column grid on the cached RecyclerView and builds an adapter over frames. The
     * listener methods below turn adapter events into flag changes on frame items. If the view is
     * gone, the lookup returns null and the resulting exception is caught silently, so no adapter
     * is set.
     */
    public final void setAdapter() {
        try {
            RecyclerView rvPhotoFrames = (RecyclerView) _$_findCachedViewById(R.id.rvPhotoFrames);
            rvPhotoFrames.setLayoutManager(new CustomGridLayoutManager(getContext(), 2));
            adapter = new FrameManageAdapter(getContext(), frames, new FrameManageAdapter.FrameManageListener() {
                @Override
                public void onSelect(FrameItemBean frameItemBean) {
                    if (listener != null) {
                        // Selection goes straight to the host listener; the fragment keeps no
                        // selection state.
                        listener.onSelect(frameItemBean);
                    }
                }

                @Override
                public void onLongClick(FrameItemBean frameItemBean) {
                    try {
                        // An item that is not in frames gives -1. frames.set(-1, …) then throws,
                        // the empty catch absorbs it, and nothing is redrawn.
                        int index = frames.indexOf(frameItemBean);
                        if (frameItemBean != null) {
                            frameItemBean.setLongClick(true);
                        }
                        if (frameItemBean != null) {
                            // The element is replaced with itself. What matters is the
                            // notifyItemChanged that follows, which redraws the row with the
                            // long-click flag set.
                            frames.set(index, frameItemBean);
                        }
                        if (adapter != null) {
                            adapter.notifyItemChanged(index);
                        }
                    } catch (Exception e) {
                    }
                }

                @Override
                public void onSync(FrameItemBean frameItemBean) {
                    // Sync handling lives in asyncPhotoFrame, which also clears the long-click
                    // flag.
                    asyncPhotoFrame(frameItemBean);
                }

                @Override
                public void onCancelSync(FrameItemBean frameItemBean) {
                    try {
                        // Undoes onLongClick: the flag is cleared and the row redrawn, with the
                        // same -1 case swallowed by the catch.
                        int index = frames.indexOf(frameItemBean);
                        if (frameItemBean != null) {
                            frameItemBean.setLongClick(false);
                        }
                        if (frameItemBean != null) {
                            frames.set(index, frameItemBean);
                        }
                        if (adapter != null) {
                            adapter.notifyItemChanged(index);
                        }
                    } catch (Exception e) {
                    }
                }
            });
            ((RecyclerView) _$_findCachedViewById(R.id.rvPhotoFrames)).setAdapter(adapter);
        } catch (Exception e) {
        }
    }

    /**
     * onSuccess moves to the main thread through a one-item observable, and the work runs in its
     * subscriber. A non-empty result is stored first. If frames already holds items, the packages
     * are merged by frame id; otherwise a disk reload runs through DiskFrameLoaderAlt and
     * AdapterRefreshConsumer.
     */
    public final PhotoFramePackageCallback packageCallback = new PhotoFramePackageCallback() {
        @Override
        public void onSuccess(List<ResponsePhotoFramePackage> photoFramePackages) {
            new ObservableCreate<Boolean>(emitter -> {
                emitter.onNext(true);
            }).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(bool -> {
                        // A null or empty result is handled like a failure: loading closes and
                        // retry shows only if there is nothing to display.
                        if (photoFramePackages != null
                                && photoFramePackages.size() != 0) {
                            closeRetry();
                            // Merging only happens when setPhotoFramePackages returns true. On
                            // false, only closeLoading runs.
                            if (PhotoFramePackageManager.getInstance()
                                    .setPhotoFramePackages(photoFramePackages)) {

                                // Items are added one by one only when the list is already filled.
                                // An empty list takes the full reload path instead.
                                if (frames != null && frames.size() > 0) {
                                    List<PhotoFramePackageInfo> photoFramePackageInfos = PhotoFramePackageManager.getInstance()
                                            .getPhotoFramePackages(groupName);
                                    if (photoFramePackageInfos != null && photoFramePackageInfos.size() > 0) {
                                        for (PhotoFramePackageInfo photoFramePackageInfo : photoFramePackageInfos) {
                                            boolean hasFrame = false;
                                            for (FrameItemBean frame : frames) {
                                                // A package counts as already listed when any item
                                                // has an equal frame id. Objects.equals also treats
                                                // two null ids as equal.
                                                if (Objects.equals(photoFramePackageInfo.getFrameId(), frame.getFrameId())) {
                                                    hasFrame = true;
                                                    break;
                                                }
                                            }
                                            if (!hasFrame && !photoFramePackageInfo.getIsFragment()) {
                                                if (!TextUtils.isEmpty(photoFramePackageInfo.getFramePath())) {
                                                    String framePath = StoragePaths.getCacheResourcePath("photoframes" +
                                                            File.separator +
                                                            groupName +
                                                            File.separator +
                                                            photoFramePackageInfo.getFramePath(), true);
                                                    boolean isExistAlready = FileUtils.INSTANCE.isExist(framePath);
                                                    if (isExistAlready) {
                                                        // valid starts false, so an empty computed checksum
                                                        // leaves the file invalid. For example, a stored
                                                        // "abc" with a computed "abc" is valid, while a
                                                        // computed "" is not. An empty stored hash skips the
                                                        // check entirely.
                                                        boolean valid = false;
                                                        String photoFrameHash = photoFramePackageInfo.getPhotoFrameHash();
                                                        String fileHash = "";
                                                        if (!TextUtils.isEmpty(photoFrameHash)) {
                                                            fileHash = AppUtils.getMD5Checksum(framePath);
                                                            if (!TextUtils.isEmpty(fileHash)) {
                                                                valid = fileHash.equals(photoFrameHash);
                                                            }
                                                        } else {
                                                            valid = true;
                                                        }
                                                        if (!valid) {
                                                            Log.e("Server PhotoFrame", "Server PhotoFrame on load" +
                                                                    " photoFrameHash " +
                                                                    photoFrameHash +
                                                                    " / fileHash " +
                                                                    fileHash +
                                                                    " ");
                                                            // The failing file is deleted and queued, following
                                                            // the same rule as loadGroupDiskFrames.
                                                            FileUtils.INSTANCE.deleteFile(framePath);
                                                            if (!hasPendingDownload(
                                                                    photoFramePackageInfo.getPgName(),
                                                                    photoFramePackageInfo.getFramePath())) {
                                                                pendingDownloads.add(new PendingFrame(photoFramePackageInfo.getPgName(),
                                                                        photoFramePackageInfo.getFramePath(),
                                                                        photoFramePackageInfo.getPhotoFrameHash()));
                                                            }
                                                        }
                                                        FrameItemBean frame = new FrameItemBean();
                                                        frame.setFrameType(1);
                                                        frame.setFrameId(photoFramePackageInfo.getFrameId());
                                                        if (valid) {
                                                            frame.setFramePath(framePath);
                                                        }
                                                        frame.setGroupName(photoFramePackageInfo.getPgName());
                                                        frame.setBlankBg(photoFramePackageInfo.getIsBlankBg());
                                                        frame.setAllowUnlock(photoFramePackageInfo.getIsAllowUnlock());
                                                        frame.setVip(photoFramePackageInfo.getIsNeedVip());
                                                        frame.setFramePathType(21);
                                                        if (photoFramePackageInfo.getUnlockTime() > 0) {
                                                            frame.setUnlocked(true);
                                                        }
                                                        // New items always go at the end, so
                                                        // notifyItemInserted(frames.size() - 1) points at
                                                        // the added row.
                                                        frames.add(frame);
                                                        if (adapter != null) {
                                                            adapter.notifyItemInserted(frames.size() - 1);
                                                        }
                                                    } else {
                                                        FrameItemBean frame = new FrameItemBean();
                                                        frame.setFrameType(1);
                                                        frame.setFrameId(photoFramePackageInfo.getFrameId());
                                                        // Without a local file the item gets a server path
                                                        // built with '/' separators and the folder
                                                        // "PhotoFrames", not the local "photoframes" with
                                                        // File.separator.
                                                        frame.setFrameServerPath(StoragePaths.getServerFilePath(
                                                                "PhotoFrames" +
                                                                        "/" +
                                                                        groupName +
                                                                        "/" +
                                                                        photoFramePackageInfo.getFramePath()
                                                        ));
                                                        frame.setGroupName(photoFramePackageInfo.getPgName());
                                                        frame.setBlankBg(photoFramePackageInfo.getIsBlankBg());
                                                        frame.setAllowUnlock(photoFramePackageInfo.getIsAllowUnlock());
                                                        frame.setVip(photoFramePackageInfo.getIsNeedVip());
                                                        frame.setFramePathType(21);
                                                        if (photoFramePackageInfo.getUnlockTime() > 0) {
                                                            frame.setUnlocked(true);
                                                        }
                                                        frames.add(frame);
                                                        if (adapter != null) {
                                                            adapter.notifyItemInserted(frames.size() - 1);
                                                        }
                                                        if (!hasPendingDownload(
                                                                photoFramePackageInfo.getPgName(),
                                                                photoFramePackageInfo.getFramePath())) {
                                                            pendingDownloads.add(new PendingFrame(photoFramePackageInfo.getPgName(),
                                                                    photoFramePackageInfo.getFramePath(),
                                                                    photoFramePackageInfo.getPhotoFrameHash()));
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                        // Runs once after every package has been checked, starting
                                        // all downloads queued during the merge plus any still
                                        // left from earlier loads.
                                        downloadPendingFrames();
                                    }
                                } else {
                                    // No items yet: the disk loader runs on the io scheduler
                                    // against the newly stored packages, and
                                    // AdapterRefreshConsumer gets the result on the main thread.
                                    new ObservableCreate<>(new DiskFrameLoaderAlt<>(PhotoFrameFragment.this))
                                            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                                            .observeOn(AndroidSchedulers.mainThread())
                                            .subscribe(new AdapterRefreshConsumer(PhotoFrameFragment.this));
                                }
                            }
                            // Loading closes after a non-empty result whether or not the packages
                            // were stored.
                            closeLoading();
                        } else {
                            closeLoading();
                            if (frames == null || frames.size() == 0) {
                                showRetry();
                            }
                        }
                    });
        }

        @Override
        public void onFail() {
            closeLoading();
            // Retry is hidden first and then shown only when frames is empty, so a failed fetch
            // over an existing list leaves it as it was.
            closeRetry();
            if (frames == null || frames.size() == 0) {
                showRetry();
            }
        }
    };

    /**
     * Handles the result of a user-started sync. Success and failure both clear the syncing flag
     * on the first frame of the group whose path or package frame id matches. On success that
     * frame also gets the new path. hash takes no part in the match.
     */
    public final DownloadExistFailCallback syncCallback = new DownloadExistFailCallback() {
        @Override
        public void onDownload(String photoFrameName, String pgName, String hash, String pathName) {
            // Missing names or path end the callback without changing any frame, so the syncing
            // flag stays set on that item.
            if (photoFrameName == null || pgName == null || pathName == null) return;
            PhotoFramePackageInfo info = PhotoFramePackageManager.getInstance()
                    .getFramePgInfo(photoFrameName, pgName);
            String infoFrameId = info != null ? info.getFrameId() : null;
            int hasNum = 0;
            // The first pass only counts matches. The second finds the index of the first match,
            // so when several items match, only the first one is updated.
            for (FrameItemBean frame : frames) {
                if ((Objects.equals(frame.getFramePath(), pathName)
                        || (infoFrameId != null && Objects.equals(frame.getFrameId(), infoFrameId)))
                        && Objects.equals(frame.getGroupName(), photoFrameName)) {
                    hasNum++;
                }
            }
            if (hasNum > 0) {
                int indexFrame = -1;
                int position = 0;
                for (FrameItemBean frame : frames) {
                    if ((Objects.equals(frame.getFramePath(), pathName)
                            || (infoFrameId != null && Objects.equals(frame.getFrameId(), infoFrameId)))
                            && Objects.equals(frame.getGroupName(), photoFrameName)) {
                        indexFrame = position;
                        break;
                    }
                    position++;
                }
                if (indexFrame > -1) {
                    // The downloaded path replaces whatever the item held, so a frame that was
                    // invalid or missing now shows the new file.
                    frames.get(indexFrame).setFramePath(pathName);
                    frames.get(indexFrame).setSyncing(false);
                    if (adapter != null) {
                        adapter.notifyItemChanged(indexFrame);
                    }
                }
            }
        }

        @Override
        public void onExist(String framePath) {
        }

        @Override
        public void onFail(String photoFrameName, String pgName, String pathName) {
            // There is no null guard here. Objects.equals treats two nulls as equal, so frames
            // without a path or group can match null arguments. A frame of the group also
            // matches by its package frame id.
            PhotoFramePackageInfo info = PhotoFramePackageManager.getInstance()
                    .getFramePgInfo(photoFrameName, pgName);
            String infoFrameId = info != null ? info.getFrameId() : null;
            int hasNum = 0;
            for (FrameItemBean frame : frames) {
                if ((Objects.equals(frame.getFramePath(), pathName)
                        || (infoFrameId != null && Objects.equals(frame.getFrameId(), infoFrameId)))
                        && Objects.equals(frame.getGroupName(), photoFrameName)) {
                    hasNum++;
                }
            }
            if (hasNum > 0) {
                int indexFrame = -1;
                int position = 0;
                for (FrameItemBean frame : frames) {
                    if ((Objects.equals(frame.getFramePath(), pathName)
                            || (infoFrameId != null && Objects.equals(frame.getFrameId(), infoFrameId)))
                            && Objects.equals(frame.getGroupName(), photoFrameName)) {
                        indexFrame = position;
                        break;
                    }
                    position++;
                }
                if (indexFrame > -1) {
                    // Only the syncing flag is cleared; the path is left as it was.
                    frames.get(indexFrame).setSyncing(false);
                    if (adapter != null) {
                        adapter.notifyItemChanged(indexFrame);
                    }
                }
            }
        }
    };

    /**
     * Receives the results of downloadPendingFrames. A finished file either fills in the path of
     * the existing item with the same frame id, or, when no such item exists, is appended as a new
     * item.
     */
    public final DownloadExistFailCallback downloadCallback = new DownloadExistFailCallback() {
        @Override
        public void onDownload(String photoFrameName, String pgName, String frameHash, String pathName) {
            // The listener and closeLoading are called before the null check, so the host hears of
            // every finished download, even one that carries no usable names.
            if (listener != null) listener.onAsyncSuccess();
            closeLoading();
            if (photoFrameName == null || pgName == null || pathName == null) return;
            int hasNum = 0;
            // Nothing changes when an item in this group already has exactly this path.
            for (FrameItemBean frame : frames) {
                if (Objects.equals(frame.getFramePath(), pathName)
                        && Objects.equals(frame.getGroupName(), photoFrameName)) {
                    hasNum++;
                }
            }
            if (hasNum <= 0) {
                PhotoFramePackageInfo photoFramePackageInfo = PhotoFramePackageManager.getInstance()
                        .getFramePgInfo(photoFrameName, pgName);

                int hasFragmentNum = 0;
                for (FrameItemBean frame : frames) {
                    // With no package record the comparison is against null, so an item in the
                    // group with a null frame id is matched.
                    if (Objects.equals(frame.getFrameId(), photoFramePackageInfo != null ? photoFramePackageInfo.getFrameId() : null)
                            && Objects.equals(frame.getGroupName(), photoFrameName)) {
                        hasFragmentNum++;
                    }
                }
                if (hasFragmentNum > 0) {
                    FrameItemBean element = null;
                    for (FrameItemBean frame : frames) {
                        if (Objects.equals(frame.getFrameId(), photoFramePackageInfo != null ? photoFramePackageInfo.getFrameId() : null)
                                && Objects.equals(frame.getGroupName(), photoFrameName)) {
                            element = frame;
                            break;
                        }
                    }
                    if (element != null) {
                        element.setFramePath(pathName);
                        // Search and update work on the same element, so i is its current position
                        // and notifyItemChanged redraws the right row.
                        int i = frames.indexOf(element);
                        frames.set(i, element);
                        Log.d("Photo Frame", "Photo Frame" +
                                " update item " +
                                pgName +
                                " - " +
                                i +
                                " after download " +
                                "");
                        if (adapter != null) {
                            adapter.notifyItemChanged(i);
                        }
                    }
                } else {
                    // No item has this frame id: a new item is built from the package record, with
                    // false for the flags and null for the id when there is no record.
                    FrameItemBean frame = new FrameItemBean();
                    frame.setFrameType(1);
                    frame.setFrameId(photoFramePackageInfo != null ? photoFramePackageInfo.getFrameId() : null);
                    frame.setFramePath(pathName);
                    frame.setGroupName(photoFrameName);
                    frame.setFramePathType(21);
                    frame.setAllowUnlock(photoFramePackageInfo != null ? photoFramePackageInfo.getIsAllowUnlock() : false);
                    frame.setVip(photoFramePackageInfo != null ? photoFramePackageInfo.getIsNeedVip() : false);
                    if (photoFramePackageInfo != null && photoFramePackageInfo.getUnlockTime() > 0) {
                        frame.setUnlocked(true);
                    }
                    frames.add(frame);
                    Log.d("Photo Frame", "Photo Frame" +
                            " add item " +
                            pgName +
                            " after download " +
                            "");
                    if (adapter == null) {
                        // With no adapter yet, setAdapter builds one over frames, which already
                        // holds the new item, so no insertion notice is needed.
                        setAdapter();
                    } else {
                        adapter.notifyItemInserted(frames.size() - 1);
                    }
                }
            }
        }

        // Existence and failure results are ignored. An item whose download fails keeps no path
        // until a later load or sync fills it.
        @Override
        public void onExist(String framePath) {
        }

        @Override
        public void onFail(String photoFrameName, String pgName, String pathName) {
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only asyncFrames reads this flag; callbacks still delivered after destruction are not
        // blocked by it.
        released = true;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The cached views belong to the destroyed view hierarchy, so the cache is emptied and the
        // next lookup goes through getView again.
        _$_clearFindViewByIdCache();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // showLoading runs first, then DiskFrameLoader runs on the io scheduler, and
        // AdapterSetupConsumer gets its output on the main thread.
        showLoading();
        new ObservableCreate<>(new DiskFrameLoader<>(this))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AdapterSetupConsumer(this));
    }

    /**
     * The checks run in order: nothing happens after onDestroy or on a second call. loadingStarted
     * is set before the group name is checked, so an empty groupName shows loading, never fetches,
     * and blocks later calls.
     */
    public void asyncFrames() {
        if (released) return;
        if (loadingStarted) return;
        loadingStarted = true;
        showLoading();
        PhotoFrameManager photoFrameManager = PhotoFrameManager.getInstance();
        if (!TextUtils.isEmpty(groupName)) {
            photoFrameManager.fetchPackages(START_INDEX, groupName, packageCallback);
        }
    }

    /**
     * Marks the item as syncing and redraws it, then branches on its kind. Asset items (type 2)
     * and frame-cache items (path type 20) only clear the flag after three seconds. Group items
     * (path type 21) download again from the server unless their recorded sync time is under ten
     * minutes old. Exceptions are swallowed, so a failure can leave the syncing flag set.
     */
    public final void asyncPhotoFrame(FrameItemBean frameItemBean) {
        try {
            int index = frames.indexOf(frameItemBean);
            if (frameItemBean != null) {
                frameItemBean.setLongClick(false);
            }
            if (frameItemBean != null) {
                frameItemBean.setSyncing(true);
            }
            if (frameItemBean != null) {
                frames.set(index, frameItemBean);
            }
            if (adapter != null) {
                adapter.notifyItemChanged(index);
            }
            if (frameItemBean != null && frameItemBean.getFrameType() == 2) {
                // The no-argument Handler posts to the looper of the calling thread, here the one
                // delivering the adapter event.
                new Handler().postDelayed(() -> {
                    // The index is looked up again because frames may have changed during the
                    // three seconds. At -1 the item is gone and no row is redrawn.
                    int current = frames.indexOf(frameItemBean);
                    if (frameItemBean != null) {
                        frameItemBean.setSyncing(false);
                    }
                    if (frameItemBean != null && current > -1) {
                        frames.set(current, frameItemBean);
                    }
                    if (adapter != null && current > -1) {
                        adapter.notifyItemChanged(current);
                    }
                }, 3000L);
            } else if (frameItemBean != null && frameItemBean.getFramePathType() == 20) {
                new Handler().postDelayed(() -> {
                    int current = frames.indexOf(frameItemBean);
                    if (frameItemBean != null) {
                        frameItemBean.setSyncing(false);
                    }
                    if (frameItemBean != null && current > -1) {
                        frames.set(current, frameItemBean);
                    }
                    if (adapter != null && current > -1) {
                        adapter.notifyItemChanged(current);
                    }
                }, 3000L);
            } else if (frameItemBean != null && frameItemBean.getFramePathType() == 21) {
                BaseRepository repository = PhotoFramePackageManager.getInstance();
                String frameId = frameItemBean.getFrameId();
                PhotoFramePackageInfo photoFramePackageInfo = null;
                if (!TextUtils.isEmpty(frameId)) {
                    // greenDAO's unique() returns null when no row matches and throws when more
                    // than one does. The throw is caught below, so then nothing downloads and the
                    // item stays marked as syncing.
                    PhotoFramePackageInfoDao dao = (PhotoFramePackageInfoDao) repository.dao;
                    QueryBuilder<PhotoFramePackageInfo> queryBuilder = dao.queryBuilder();
                    queryBuilder.where(PhotoFramePackageInfoDao.Properties.FrameId.eq(frameId));
                    photoFramePackageInfo = queryBuilder.unique();
                }
                long syncTime = 0;
                if (photoFramePackageInfo != null) {
                    syncTime = photoFramePackageInfo.getSyncTime();
                }
                long currentTime = System.currentTimeMillis();
                // Skip a new download if the frame was synced in the last ten minutes
                if (syncTime > 0
                        && (currentTime - syncTime) < (10 * 60 * 1000)) {
                    new Handler().postDelayed(() -> {
                        int current = frames.indexOf(frameItemBean);
                        if (frameItemBean != null) {
                            frameItemBean.setSyncing(false);
                        }
                        if (frameItemBean != null && current > -1) {
                            frames.set(current, frameItemBean);
                        }
                        if (adapter != null && current > -1) {
                            adapter.notifyItemChanged(current);
                        }
                    }, 3000L);
                } else {
                    frameItemBean.setSyncing(true);
                    frames.set(index, frameItemBean);
                    if (adapter != null) {
                        adapter.notifyItemChanged(index);
                    }
                    if (photoFramePackageInfo != null) {
                        // The sync time is saved before the download starts, so another tap within
                        // ten minutes waits instead of downloading again, whatever the download's
                        // result.
                        photoFramePackageInfo.setSyncTime(System.currentTimeMillis());
                    }
                    repository.update(photoFramePackageInfo);
                    // Unlike downloadPendingFrames this passes true and routes results to
                    // syncCallback, which clears the syncing flag on success or failure.
                    PhotoFrameManager.getInstance()
                            .downloadPhotoFrame(photoFramePackageInfo != null ? photoFramePackageInfo.getPgName() : null,
                                    photoFramePackageInfo != null ? photoFramePackageInfo.getFramePath() : null,
                                    photoFramePackageInfo != null ? photoFramePackageInfo.getPhotoFrameHash() : null,
                                    true,
                                    syncCallback);
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Used in cache and server paths and in the package fetch; the value "all" also brings in the
     * frame-cache packages and the asset frames.
     */
    public String groupName = "";

    /**
     * Sets up the same empty frames list as the no-argument constructor and records the group that
     * every load, fetch and path in this fragment refers to.
     */
    public PhotoFrameFragment(String groupName) {
        new ArrayList<>();
        this.frames = new ArrayList<>();
        this.groupName = groupName;
    }

    /**
     * onSelect is forwarded from the adapter's selection event. onAsyncSuccess is called at the
     * start of each downloadCallback.onDownload, once for every finished background download.
     */
    public interface Listener {
        void onSelect(FrameItemBean frameItemBean);
        void onAsyncSuccess();
    }

    /**
     * Stores the callback target. Events that arrive before this call reach no listener.
     */
    public void initParams(@NonNull Listener listener) {
        this.listener = listener;
    }

    /**
     * Rebinds every row so that VIP and lock states computed by the adapter are drawn again;
     * frames itself is not changed.
     */
    public void undateVipStatus() {
        try {
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Finds the first item whose non-null frame id equals the bean's and marks it unlocked. i
     * counts positions so the right row is redrawn. Items without a frame id, such as asset
     * frames, are never matched.
     */
    public void unlockFrameBean(FrameItemBean bean) {
        if (bean != null
                && bean.getFrameId() != null
                && frames != null && frames.size() > 0) {
            int i = 0;
            for (FrameItemBean frame :
                    frames) {
                if (frame.getFrameId() != null
                        && frame.getFrameId().equals(bean.getFrameId())) {
                    frame.setUnlocked(true);
                    if (adapter != null) {
                        adapter.notifyItemChanged(i);
                    }
                    Log.d("Unlock frame", "Unlock frame fragment "+
                            bean.getGroupName()+
                            " - "+
                            bean.getFramePath());
                    return;
                }
                i++;
            }
        }
    }

    /**
     * Looks up views by id once and keeps them in viewCache. Before the view exists it returns
     * null without caching. A null from findViewById is stored, but reads as a miss, so the lookup
     * is repeated next time.
     */
    public View _$_findCachedViewById(int viewId) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(viewId));
        if (view == null) {
            View view2 = getView();
            if (view2 == null) {
                return null;
            }
            view = view2.findViewById(viewId);
            this.viewCache.put(Integer.valueOf(viewId), view);
        }
        return view;
    }

    /**
     * Raw map from Integer view id to View, created on the first lookup and emptied in
     * onDestroyView.
     */
    public HashMap viewCache;

    public void _$_clearFindViewByIdCache() {
        // Clears instead of discarding the map, so the next lookup reuses the same map object.
        HashMap hashMap = this.viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

}
