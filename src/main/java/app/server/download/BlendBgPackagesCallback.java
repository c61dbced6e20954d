/*
 * Handles the parsed package-list reply requested by BlendBgDownloader.fetchBlendBgPackages. On
 * success, it merges the server list into the stored BlendBgPackageInfo rows, using the repository
 * and DAO of the DownloadModule passed as callback. It then starts one background cache job for
 * each package that has a path. On a failure with error type 251, it asks getServerKiss for a new
 * value, and PackagesRetryCallback sends the fetch again with the retryCount kept here. Nothing
 * happens when the callback is null, the reply is another type, or the list is null or empty.
 */
package app.server.download;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import app.data.BaseRepository;
import app.permission.AppUtils;
import e.a.a.h.d0.callbacks.DownloadExistCallback;
import e.a.a.h.d0.callbacks.NoOpFileCallback;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.internal.operators.observable.ObservableCreate;
import io.reactivex.schedulers.Schedulers;
import org.greenrobot.greendao.query.QueryBuilder;
import photo.layout.collagemaker.database.greendao.BlendBgPackageInfoDao;
import photo.layout.collagemaker.database.model.BlendBgPackageInfo;
import photo.layout.collagemaker.module.server.response.BaseResponse;
import photo.layout.collagemaker.module.server.response.ResponseBlendBgPackage;
import photo.layout.collagemaker.module.server.response.ResponseBlendBgPackages;
import photo.layout.collagemaker.module.server.response.ResponseErrorMsg;

public class BlendBgPackagesCallback extends ApiResponseObserver {

        public final BlendBgDownloader downloader;

        public final NoOpFileCallback callback;

        /**
         * Attempt count of the fetch that produced this observer; PackagesRetryCallback reads it
         * back.
         */
        public final int retryCount;

        public BlendBgPackagesCallback(BlendBgDownloader blendBgDownloader, NoOpFileCallback booleanResultCallback, int retryCount) {
            this.downloader = blendBgDownloader;
            this.callback = booleanResultCallback;
            this.retryCount = retryCount;
        }

        @Override
        public void onSuccess(BaseResponse baseResponse) {
            if ((baseResponse instanceof ResponseBlendBgPackages) && ((ResponseBlendBgPackages) baseResponse).getPackages() != null) {
                ResponseBlendBgPackages responseBlendBgPackages = (ResponseBlendBgPackages) baseResponse;
                NoOpFileCallback booleanResultCallback = this.callback;
                if (booleanResultCallback != null) {
                    List<ResponseBlendBgPackage> packages = responseBlendBgPackages.getPackages();
                    // Precondition: a non-null callback must be a DownloadModule, or this
                    // cast throws.
                    DownloadModule listener = (DownloadModule) booleanResultCallback;
                    // An empty list changes nothing in the database and starts no downloads.
                    if (packages != null && packages.size() != 0) {
                        BaseRepository repository = listener.repository;
                        // Bring the stored package info in line with the server list
                        if (!packages.isEmpty()) {
                            List<BlendBgPackageInfo> changedInfos = new ArrayList<>();
                            BlendBgPackageInfoDao dao = (BlendBgPackageInfoDao) repository.dao;
                            // All stored rows are loaded once and searched in order for each
                            // server package, so the merge takes at most packages × rows
                            // comparisons; for example, 20 packages and 30 rows take at most 600.
                            // Rows that are missing from the server list are left as they are and
                            // never deleted.
                            List<BlendBgPackageInfo> storedInfos = dao.queryBuilder().list();
                            for (ResponseBlendBgPackage responseBlendBgPackage : packages) {
                                // changedInfo stays null unless some field differs, so an
                                // unchanged row is not written back. found tells a match with no
                                // changes apart from no match at all.
                                BlendBgPackageInfo changedInfo = null;
                                boolean found = false;
                                for (BlendBgPackageInfo storedInfo : storedInfos) {
                                    // Rows match by id only. An empty id on either side never
                                    // matches, so a server package with an empty id is always
                                    // inserted as a new row.
                                    if (TextUtils.isEmpty(responseBlendBgPackage.getId()) || TextUtils.isEmpty(storedInfo.getBlendBgId())
                                            || !responseBlendBgPackage.getId().equals(storedInfo.getBlendBgId())) {
                                        continue;
                                    }
                                    if (storedInfo.getIsNeedVip() != responseBlendBgPackage.isNeedVip()) {
                                        storedInfo.setIsNeedVip(responseBlendBgPackage.isNeedVip());
                                        changedInfo = storedInfo;
                                    }
                                    if (storedInfo.getIsAllowUnlock() != responseBlendBgPackage.isAllowUnlock()) {
                                        storedInfo.setIsAllowUnlock(responseBlendBgPackage.isAllowUnlock());
                                        changedInfo = storedInfo;
                                    }
                                    // The path is copied when it is new or different, but a null
                                    // server path never clears a stored path.
                                    if (storedInfo.getBlendBgPath() == null && responseBlendBgPackage.getBlendBgPath() != null
                                            || storedInfo.getBlendBgPath() != null && responseBlendBgPackage.getBlendBgPath() != null
                                            && !storedInfo.getBlendBgPath().equals(responseBlendBgPackage.getBlendBgPath())) {
                                        storedInfo.setBlendBgPath(responseBlendBgPackage.getBlendBgPath());
                                        changedInfo = storedInfo;
                                    }
                                    if (storedInfo.getSortNumber() != responseBlendBgPackage.getSortNumber()) {
                                        storedInfo.setSortNumber(responseBlendBgPackage.getSortNumber());
                                        changedInfo = storedInfo;
                                    }
                                    // Same rule as for the path: a null server hash leaves the
                                    // stored hash in place.
                                    if (storedInfo.getBlendBgHash() == null && responseBlendBgPackage.getBlendBgHash() != null
                                            || storedInfo.getBlendBgHash() != null && responseBlendBgPackage.getBlendBgHash() != null
                                            && !storedInfo.getBlendBgHash().equals(responseBlendBgPackage.getBlendBgHash())) {
                                        storedInfo.setBlendBgHash(responseBlendBgPackage.getBlendBgHash());
                                        changedInfo = storedInfo;
                                    }
                                    // Because of the break, only the first stored row with this id
                                    // is compared; later rows with the same id are never updated.
                                    found = true;
                                    break;
                                }
                                if (changedInfo != null) {
                                    changedInfos.add(changedInfo);
                                }
                                if (!found) {
                                    BlendBgPackageInfo newInfo = new BlendBgPackageInfo();
                                    newInfo.setBlendBgId(responseBlendBgPackage.getId());
                                    newInfo.setIsNeedVip(responseBlendBgPackage.isNeedVip());
                                    newInfo.setIsAllowUnlock(responseBlendBgPackage.isAllowUnlock());
                                    newInfo.setBlendBgPath(responseBlendBgPackage.getBlendBgPath());
                                    newInfo.setSortNumber(responseBlendBgPackage.getSortNumber());
                                    newInfo.setBlendBgHash(responseBlendBgPackage.getBlendBgHash());
                                    // New rows are inserted one at a time as they are found, while
                                    // changed rows are collected and written in one update after
                                    // the loop.
                                    repository.insert(newInfo);
                                }
                            }
                            if (changedInfos.size() > 0) {
                                repository.update(changedInfos);
                            }
                        }
                        // A cache job starts for every listed package, changed or not, after the
                        // database merge. Each job runs on an io thread, and NoopBooleanConsumer
                        // receives its result on the main thread.
                        for (ResponseBlendBgPackage responseBlendBgPackage : packages) {
                            BlendBgDownloader blendBgDownloader = listener.downloader;
                            String blendBgPath = responseBlendBgPackage.getBlendBgPath();
                            String blendBgHash = responseBlendBgPackage.getBlendBgHash();
                            boolean needVip = responseBlendBgPackage.isNeedVip();
                            boolean allowUnlock = responseBlendBgPackage.isAllowUnlock();
                            DownloadExistCallback downloadCallback = listener.downloadCallback;
                            // A package with an empty path still has its row stored, but it starts
                            // no cache job.
                            if (TextUtils.isEmpty(blendBgPath)) {
                                continue;
                            }
                            new ObservableCreate<>(new BlendBgCacheSubscriber(blendBgDownloader, blendBgPath, blendBgHash, needVip, allowUnlock, downloadCallback))
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new NoopBooleanConsumer(blendBgDownloader));
                        }
                    }
                }
            }
        }

        @Override
        public void onFailure(ResponseErrorMsg responseErrorMsg) {
            // Only error type 251 leads to a new header and a retry; any other error ends the
            // fetch without telling the callback.
            if (responseErrorMsg.getErrorType() == 251) {
                AppUtils.getServerKiss(new PackagesRetryCallback(this));
            }
        }
    }
