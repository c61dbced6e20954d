/*
 * Keeps a local greenDAO table of background packages in step with a server list.
 * getAllBackgroundPackages reads every row, setBackgroundPackages matches each remote package to a
 * local row by name, copies changed fields onto that row and inserts remote packages with no
 * match, and unlockBgPackage marks a named row as downloaded and unlocked. New rows are inserted
 * one at a time during the sync loop, while changed rows are gathered and written in one
 * transaction at the end. The DAO comes from the DatabaseManager session, so every repository
 * works against the same database.
 */
package app.data;

import android.text.TextUtils;

import org.greenrobot.greendao.query.QueryBuilder;

import java.util.ArrayList;
import java.util.List;

import photo.layout.collagemaker.database.greendao.BackgroundPackageInfoDao;
import photo.layout.collagemaker.database.model.BackgroundPackageInfo;
import photo.layout.collagemaker.module.server.response.ResponseBackgroundPackage;

/**
 * BaseRepository's constructor calls buildDao, so the DAO is resolved when getInstance first
 * constructs this object.
 */
public class BackgroundPackageRepository extends BaseRepository<BackgroundPackageInfoDao, BackgroundPackageInfo> {
    public static BackgroundPackageRepository instance = null;

    /**
     * Creates the shared instance on the first call and returns that same object on later calls.
     */
    public static BackgroundPackageRepository getInstance() {
        if (instance == null) {
            instance = new BackgroundPackageRepository();
        }

        return instance;
    }

    @Override
    public BackgroundPackageInfoDao buildDao() {
        // Calling DatabaseManager.getInstance here opens the database if no earlier repository has
        // done so.
        return DatabaseManager.getInstance().daoSession.backgroundPackageInfoDao;
    }

    /**
     * 获取所有
     */
    public List<BackgroundPackageInfo> getAllBackgroundPackages() {
        // The query has no filter, so it returns every stored package row.
        return dao.queryBuilder().list();
    }

    /**
     * 设置背景数据
     */
    public boolean setBackgroundPackages(List<ResponseBackgroundPackage> response) {
        // Set to true when at least one row is inserted or updated, and returned to the caller.
        boolean isChanged = false;

        // Holds local rows that differ from their remote counterpart, with one entry for each
        // remote package that matched and differed.
        List<BackgroundPackageInfo> tempBackgroundInfos = new ArrayList<>();
        // Read once before the loop, so rows inserted during the loop are not in this list; two
        // remote packages with the same name are both inserted.
        List<BackgroundPackageInfo> localBackgroundInfos = getAllBackgroundPackages();

        for (ResponseBackgroundPackage remoteBPackageInfo : response) {
            boolean isSameBGPackage = false;

            BackgroundPackageInfo tempBackgroundInfo = null;

            for (BackgroundPackageInfo localBPackageInfo : localBackgroundInfos) {
                // A package with an empty or null name on either side never matches, so an unnamed
                // remote package always goes down the insert path.
                if (!TextUtils.isEmpty(remoteBPackageInfo.getName()) && !TextUtils.isEmpty(localBPackageInfo.getName())) {
                    if (remoteBPackageInfo.getName().equals(localBPackageInfo.getName())) {
                        isSameBGPackage = true;

                        boolean isDiff = false;

                        // A null remote id never overwrites a stored id, and a stored null id is
                        // replaced by any non-null remote id; the banner path and hash checks
                        // below follow the same rule.
                        if (localBPackageInfo.getPgId() == null && remoteBPackageInfo.getId() != null) {
                            isDiff = true;
                        } else if (localBPackageInfo.getPgId() != null && remoteBPackageInfo.getId() != null) {
                            if (!localBPackageInfo.getPgId().equals(remoteBPackageInfo.getId())) {
                                isDiff = true;
                            }
                        }
                        // tempBackgroundInfo is the local entity itself, so each setter below
                        // edits the object that is later passed to update.
                        if (isDiff) {
                            localBPackageInfo.setPgId(remoteBPackageInfo.getId());
                            tempBackgroundInfo = localBPackageInfo;
                        }

                        // For each of the following fields, the first difference chooses the local
                        // row for saving and later differences write onto that same object. For
                        // example, if only sortNumber differs, stored 3 against remote 5, the row
                        // gets 5 and is queued once.
                        if (localBPackageInfo.getIsAllowBuy() != remoteBPackageInfo.isAllowBuy()) {
                            if (tempBackgroundInfo == null) {
                                tempBackgroundInfo = localBPackageInfo;
                            }
                            tempBackgroundInfo.setIsAllowBuy(remoteBPackageInfo.isAllowBuy());
                        }
                        if (localBPackageInfo.getIsNeedVip() != remoteBPackageInfo.isNeedVip()) {
                            if (tempBackgroundInfo == null) {
                                tempBackgroundInfo = localBPackageInfo;
                            }
                            tempBackgroundInfo.setIsNeedVip(remoteBPackageInfo.isNeedVip());
                        }
                        if (localBPackageInfo.getIsAllowUnlock() != remoteBPackageInfo.isAllowUnlock()) {
                            if (tempBackgroundInfo == null) {
                                tempBackgroundInfo = localBPackageInfo;
                            }
                            tempBackgroundInfo.setIsAllowUnlock(remoteBPackageInfo.isAllowUnlock());
                        }


                        if (localBPackageInfo.getBgSum() != remoteBPackageInfo.getBgSum()) {
                            if (tempBackgroundInfo == null) {
                                tempBackgroundInfo = localBPackageInfo;
                            }
                            tempBackgroundInfo.setBgSum(remoteBPackageInfo.getBgSum());
                        }
                        if (localBPackageInfo.getIsFlat() != remoteBPackageInfo.isFlat()) {
                            if (tempBackgroundInfo == null) {
                                tempBackgroundInfo = localBPackageInfo;
                            }
                            tempBackgroundInfo.setFlat(remoteBPackageInfo.isFlat());
                        }
                        if (localBPackageInfo.getSortNumber() != remoteBPackageInfo.getSortNumber()) {
                            if (tempBackgroundInfo == null) {
                                tempBackgroundInfo = localBPackageInfo;
                            }
                            tempBackgroundInfo.setSortNumber(remoteBPackageInfo.getSortNumber());
                        }

                        // Reset so that an id difference does not count as a banner path
                        // difference.
                        isDiff = false;
                        if (localBPackageInfo.getBannerPath() == null && remoteBPackageInfo.getBannerPath() != null) {
                            isDiff = true;
                        } else if (localBPackageInfo.getBannerPath() != null && remoteBPackageInfo.getBannerPath() != null) {
                            if (!localBPackageInfo.getBannerPath().equals(remoteBPackageInfo.getBannerPath())) {
                                isDiff = true;
                            }
                        }
                        if (isDiff) {
                            if (tempBackgroundInfo == null) {
                                tempBackgroundInfo = localBPackageInfo;
                            }
                            tempBackgroundInfo.setBannerPath(remoteBPackageInfo.getBannerPath());
                        }

                        isDiff = false;
                        if (localBPackageInfo.getBgBannerHash() == null && remoteBPackageInfo.getBgBannerHash() != null) {
                            isDiff = true;
                        } else if (localBPackageInfo.getBgBannerHash() != null && remoteBPackageInfo.getBgBannerHash() != null) {
                            if (!localBPackageInfo.getBgBannerHash().equals(remoteBPackageInfo.getBgBannerHash())) {
                                isDiff = true;
                            }
                        }

                        if (isDiff) {
                            if (tempBackgroundInfo == null) {
                                tempBackgroundInfo = localBPackageInfo;
                            }
                            tempBackgroundInfo.setBgBannerHash(remoteBPackageInfo.getBgBannerHash());
                        }

                        // Stops at the first local row with the same name, so any later local row
                        // sharing that name is left unchanged.
                        break;
                    }
                }
            }

            // A row is queued only if at least one field was copied from the remote package.
            if (tempBackgroundInfo != null) {
                tempBackgroundInfos.add(tempBackgroundInfo);
            }

            // No local row matched by name, so a new row is built from every remote field; the
            // download and unlocked flags are not set here.
            if (!isSameBGPackage) {
                BackgroundPackageInfo backgroundPackageInfo = new BackgroundPackageInfo();
                backgroundPackageInfo.setPgId(remoteBPackageInfo.getId());
                backgroundPackageInfo.setName(remoteBPackageInfo.getName());
                backgroundPackageInfo.setIsNeedVip(remoteBPackageInfo.isNeedVip());
                backgroundPackageInfo.setIsAllowBuy(remoteBPackageInfo.isAllowBuy());
                backgroundPackageInfo.setIsAllowUnlock(remoteBPackageInfo.isAllowUnlock());
                backgroundPackageInfo.setBgSum(remoteBPackageInfo.getBgSum());
                backgroundPackageInfo.setFlat(remoteBPackageInfo.isFlat());
                backgroundPackageInfo.setBannerPath(remoteBPackageInfo.getBannerPath());
                backgroundPackageInfo.setSortNumber(remoteBPackageInfo.getSortNumber());
                backgroundPackageInfo.setBgBannerHash(remoteBPackageInfo.getBgBannerHash());
                insert(backgroundPackageInfo);

                isChanged = true;
            }
        }

        // All changed rows are written in a single batch through BaseRepository.update(List),
        // which uses updateInTx.
        if (tempBackgroundInfos.size() > 0) {
            update(tempBackgroundInfos);

            isChanged = true;
        }

        return isChanged;
    }

    /**
     * 解锁背景包
     */
    public void unlockBgPackage(String packageName) {
        // A null or empty name does nothing.
        if (TextUtils.isEmpty(packageName)) {
            return;
        }

        QueryBuilder<BackgroundPackageInfo> queryBuilder = dao.queryBuilder();
        queryBuilder.where(BackgroundPackageInfoDao.Properties.Name.eq(packageName));
        // unique returns null when no row has this name and throws if more than one row does.
        BackgroundPackageInfo backgroundPackageInfo = queryBuilder.unique();

        if (backgroundPackageInfo != null) {
            // Both flags are set, so an unlocked package also counts as downloaded.
            backgroundPackageInfo.setDownload(true);
            backgroundPackageInfo.setUnlocked(true);

            update(backgroundPackageInfo);
        }
    }
}
