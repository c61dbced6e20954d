/*
 * Handles the response to the frame package list request. It merges the server's packages into the
 * local FramePackageManager records, then starts one background download task per package. Local
 * records are matched by frame id: changed fields are written back in a single batch update, and
 * unknown ids are inserted one at a time. The callback must be a DownloadTaskBinder, whose
 * packageManager, syncManager and listener supply the storage, the downloader and the result
 * listener. A failure with error type 251 asks for a new key through ServerKissRetryCallback,
 * which repeats the list request.
 */
package app.server.download;

import android.text.TextUtils;

import app.data.FramePackageManager;
import app.permission.AppUtils;
import e.a.a.h.d0.callbacks.EmptyEventCallback;
import e.a.a.h.d0.callbacks.EmptyResultCallback;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import photo.layout.collagemaker.database.model.FramePackageInfo;
import photo.layout.collagemaker.module.server.response.BaseResponse;
import photo.layout.collagemaker.module.server.response.ResponseErrorMsg;
import photo.layout.collagemaker.module.server.response.ResponseFramePackage;
import photo.layout.collagemaker.module.server.response.ResponseFramePackages;

public class FramePackagesCallback extends ApiResponseObserver {

    public final FrameSyncManager manager;
    public final EmptyEventCallback callback;
    /**
     * Attempt number of the sync request that created this callback; ServerKissRetryCallback reads
     * it to keep the count or add one to it.
     */
    public final int attempt;

    public FramePackagesCallback(FrameSyncManager manager, EmptyEventCallback callback, int attempt) {
        this.manager = manager;
        this.callback = callback;
        this.attempt = attempt;
    }

    @Override
    public void onFailure(ResponseErrorMsg msg) {
        // Other error types are dropped, with no retry and no notification.
        if (msg.getErrorType() == 251) {
            AppUtils.getServerKiss(new ServerKissRetryCallback(this));
        }
    }

    @Override
    public void onSuccess(BaseResponse response) {
        if (response instanceof ResponseFramePackages) {
            ResponseFramePackages packagesResponse = (ResponseFramePackages) response;
            // Nothing happens if the package list is null or no callback was given.
            if (packagesResponse.getPackages() != null && callback != null) {
                List<ResponseFramePackage> framePackages = packagesResponse.getPackages();
                // The callback must be a DownloadTaskBinder; any other type makes this cast throw
                // ClassCastException.
                DownloadTaskBinder handler = (DownloadTaskBinder) callback;
                if (framePackages != null && framePackages.size() != 0) {
                    FramePackageManager packageManager = handler.packageManager;

                    //按 frameId 对比本地记录，更新有变化的项，插入新的项
                    ArrayList<FramePackageInfo> updateList = new ArrayList<>();
                    // Loaded once before the loop, so records inserted during this loop are not in
                    // the list. Two server entries with the same new id are therefore both
                    // inserted.
                    List<FramePackageInfo> allFramePackages = packageManager.getAllFramePackages();
                    for (ResponseFramePackage framePackage : framePackages) {
                        FramePackageInfo changedInfo = null;
                        boolean exists = false;
                        for (FramePackageInfo info : allFramePackages) {
                            // An empty id on either side never matches, so a server package with
                            // an empty id always falls through to the insert branch.
                            if (TextUtils.isEmpty(framePackage.getId()) || TextUtils.isEmpty(info.getFrameId())
                                    || !framePackage.getId().equals(info.getFrameId())) {
                                continue;
                            }
                            // Each differing field is copied onto the local record and marks the
                            // record as changed. A record with several changes is still added to
                            // updateList only once.
                            if (info.getIsFragment() != framePackage.isFragment()) {
                                info.setIsFragment(framePackage.isFragment());
                                changedInfo = info;
                            }
                            if (info.getIsNeedVip() != framePackage.isNeedVip()) {
                                info.setIsNeedVip(framePackage.isNeedVip());
                                changedInfo = info;
                            }
                            if (info.getIsAllowUnlock() != framePackage.isAllowUnlock()) {
                                info.setIsAllowUnlock(framePackage.isAllowUnlock());
                                changedInfo = info;
                            }
                            if (info.getFrameSum() != framePackage.getFrameSum()) {
                                info.setFrameSum(framePackage.getFrameSum());
                                changedInfo = info;
                            }
                            // Replaces the path when the local one is null or differs, but a null
                            // server path never clears a local one. Example: local "a" with server
                            // null keeps "a", while local null with server "b" sets "b".
                            if (info.getFramePath() == null && framePackage.getFramePath() != null
                                    || info.getFramePath() != null && framePackage.getFramePath() != null
                                    && !info.getFramePath().equals(framePackage.getFramePath())) {
                                info.setFramePath(framePackage.getFramePath());
                                changedInfo = info;
                            }
                            if (info.getSortNumber() != framePackage.getSortNumber()) {
                                info.setSortNumber(framePackage.getSortNumber());
                                changedInfo = info;
                            }
                            // Uses the same null rule as the path, so a null server hash leaves
                            // the local hash unchanged.
                            if (info.getFrameHash() == null && framePackage.getFrameHash() != null
                                    || info.getFrameHash() != null && framePackage.getFrameHash() != null
                                    && !info.getFrameHash().equals(framePackage.getFrameHash())) {
                                info.setFrameHash(framePackage.getFrameHash());
                                changedInfo = info;
                            }
                            // The first record with a matching id ends the search, so at most one
                            // local record is changed per server entry.
                            exists = true;
                            break;
                        }
                        if (changedInfo != null) {
                            updateList.add(changedInfo);
                        }
                        // With no local match, a new record is built from every server field and
                        // inserted right away.
                        if (!exists) {
                            FramePackageInfo newInfo = new FramePackageInfo();
                            newInfo.setFrameId(framePackage.getId());
                            newInfo.setIsFragment(framePackage.isFragment());
                            newInfo.setIsNeedVip(framePackage.isNeedVip());
                            newInfo.setIsAllowUnlock(framePackage.isAllowUnlock());
                            newInfo.setFramePath(framePackage.getFramePath());
                            newInfo.setFrameSum(framePackage.getFrameSum());
                            newInfo.setSortNumber(framePackage.getSortNumber());
                            newInfo.setFrameHash(framePackage.getFrameHash());
                            packageManager.insert(newInfo);
                        }
                    }
                    // All changed records are saved in a single update call after every server
                    // entry has been compared.
                    if (updateList.size() > 0) {
                        packageManager.update(updateList);
                    }

                    //逐个下载 frame 包
                    for (ResponseFramePackage framePackage : framePackages) {
                        FrameSyncManager syncManager = handler.syncManager;
                        String framePath = framePackage.getFramePath();
                        String frameHash = framePackage.getFrameHash();
                        boolean needVip = framePackage.isNeedVip();
                        boolean allowUnlock = framePackage.isAllowUnlock();
                        EmptyResultCallback listener = handler.listener;
                        // Packages without a frame path are skipped. The path itself is passed to
                        // the task as its frame name.
                        if (TextUtils.isEmpty(framePath)) {
                            continue;
                        }
                        FrameDownloadTask task = new FrameDownloadTask(syncManager, framePath, frameHash, needVip, allowUnlock, listener);
                        // Each task is its own Observable, running on the io scheduler and
                        // delivering to NoopConsumer on the main thread. One package's task
                        // therefore does not hold up the others.
                        Observable.create(task)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new NoopConsumer(syncManager));
                    }
                }
            }
        }
    }
}
