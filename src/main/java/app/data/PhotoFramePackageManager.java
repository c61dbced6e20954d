/*
 * Stores photo frame package rows in greenDAO and keeps them in step with package lists from a
 * server response. setPhotoFramePackages loads all stored rows once and pairs each response entry
 * with a stored row by frame id. It copies changed fields onto that row and collects it for one
 * batch update, while unmatched entries are inserted at once. The lookups filter by package name,
 * by name plus frame path, or by frame id, and unlockFrame stamps the current time on a single
 * row.
 */
package app.data;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.query.QueryBuilder;
import photo.layout.collagemaker.database.greendao.PhotoFramePackageInfoDao;
import photo.layout.collagemaker.database.model.PhotoFramePackageInfo;
import photo.layout.collagemaker.module.server.response.ResponsePhotoFramePackage;

public class PhotoFramePackageManager extends BaseRepository {
    public static PhotoFramePackageManager instance;

    public static PhotoFramePackageManager getInstance() {
        if (instance == null) {
            instance = new PhotoFramePackageManager();
        }
        return instance;
    }

    @Override
    public AbstractDao buildDao() {
        return DatabaseManager.getInstance().daoSession.photoFramePackageInfoDao;
    }

    /**
     * Both arguments must be non-empty or null is returned. unique() gives null when no row has
     * this package name and frame path, and greenDAO throws when more than one does.
     */
    public PhotoFramePackageInfo getFramePgInfo(String pgId,String framePath){
        if(TextUtils.isEmpty(pgId)) return null;
        if (TextUtils.isEmpty(framePath)) return null;
        QueryBuilder<PhotoFramePackageInfo> queryBuilder = ((PhotoFramePackageInfoDao) dao).queryBuilder();
        queryBuilder.where(PhotoFramePackageInfoDao.Properties.PgName.eq(pgId),
				PhotoFramePackageInfoDao.Properties.FramePath.eq(framePath));
        PhotoFramePackageInfo frameInfo = queryBuilder.unique();
        return frameInfo==null? null:frameInfo;
    }

    /**
     * An empty name gives null, while a name with no rows gives an empty list, so callers must
     * handle both.
     */
    public List<PhotoFramePackageInfo> getPhotoFramePackages(String pgName) {
        if(TextUtils.isEmpty(pgName)) return null;
        QueryBuilder<PhotoFramePackageInfo> queryBuilder = ((PhotoFramePackageInfoDao) dao).queryBuilder();
        queryBuilder.where(PhotoFramePackageInfoDao.Properties.PgName.eq(pgName));
        return queryBuilder.list();
    }

    /**
     * Returns true if at least one row was inserted or updated. An empty list returns false
     * without touching the database.
     */
    public boolean setPhotoFramePackages(List<ResponsePhotoFramePackage> lsPd){
        boolean haveUpdate = false;
        if (!lsPd.isEmpty()){
            List<PhotoFramePackageInfo> lsUpdate = new ArrayList<>();
            QueryBuilder<PhotoFramePackageInfo> queryList = ((PhotoFramePackageInfoDao) dao).queryBuilder();
            // All stored rows are read once before the loop. Rows inserted later in this call are
            // not in this list, so two response entries with the same new id each insert a row.
            List<PhotoFramePackageInfo> lsFrame = queryList.list();
            for (ResponsePhotoFramePackage pg : lsPd){
                PhotoFramePackageInfo pdInfoToUpdate = null;
                boolean containID = false;
                for(PhotoFramePackageInfo pdInfo : lsFrame){
                    // Entries match only on equal, non-empty ids. An entry with an empty id never
                    // matches and is inserted as a new row on every call.
                    if(!TextUtils.isEmpty(pg.getId()) && !TextUtils.isEmpty(pdInfo.getFrameId())
                            && pg.getId().equals(pdInfo.getFrameId())){
                        containID = true;
                        // A string field changes only when the response value is non-null and
                        // differs, so a null from the response never clears a stored value. For
                        // example, stored "A" with response null keeps "A", while stored null with
                        // response "B" becomes "B".
                        boolean needUpdate = (pdInfo.getPgName() == null && pg.getPgName()!=null)
                                || (pdInfo.getPgName()!=null
                                && pg.getPgName()!=null && !pdInfo.getPgName().equals(pg.getPgName()));
                        if (needUpdate){
                            pdInfo.setPgName(pg.getPgName());
                            pdInfoToUpdate = pdInfo;
                        }
                        if (pdInfo.getIsFragment() != pg.isFragment()){
                            // pdInfoToUpdate starts null and is set to the matched row by the
                            // first field that differs, so one row is queued once however many
                            // fields change.
                            pdInfoToUpdate = (pdInfoToUpdate != null) ? pdInfoToUpdate : pdInfo;
                            pdInfoToUpdate.setIsFragment(pg.isFragment());
                        }
                        if (pdInfo.getIsNeedVip() != pg.isNeedVip()){
                            pdInfoToUpdate = (pdInfoToUpdate != null) ? pdInfoToUpdate : pdInfo;
                            pdInfoToUpdate.setIsNeedVip(pg.isNeedVip());
                        }
                        if (pdInfo.getIsAllowUnlock() != pg.isAllowUnlock()) {
                            pdInfoToUpdate = (pdInfoToUpdate != null) ? pdInfoToUpdate : pdInfo;
                            pdInfoToUpdate.setIsAllowUnlock(pg.isAllowUnlock());
                        }
                        if (pdInfo.getIsFrameAble() != pg.isFrameAble()){
                            pdInfoToUpdate = (pdInfoToUpdate != null) ? pdInfoToUpdate : pdInfo;
                            pdInfoToUpdate.setIsFrameAble(pg.isFrameAble());
                        }
                        if (pdInfo.getIsBlankBg() != pg.isBlankBg()){
                            pdInfoToUpdate = (pdInfoToUpdate != null) ? pdInfoToUpdate : pdInfo;
                            pdInfoToUpdate.setIsBlankBg(pg.isBlankBg());
                        }
                        if (pdInfo.getFrameSum() != pg.getFrameSum()){
                            pdInfoToUpdate = (pdInfoToUpdate != null) ? pdInfoToUpdate : pdInfo;
                            pdInfoToUpdate.setFrameSum(pg.getFrameSum());
                        }
                        needUpdate = (pdInfo.getFramePath() == null && pg.getFramePath()!=null)
                                || (pdInfo.getFramePath()!=null
                                && pg.getFramePath()!=null && !pdInfo.getFramePath().equals(pg.getFramePath()));
                        if (needUpdate){
                            pdInfoToUpdate = (pdInfoToUpdate != null) ? pdInfoToUpdate : pdInfo;
                            pdInfoToUpdate.setFramePath(pg.getFramePath());
                        }
                        if (pdInfo.getSortNumber()!= pg.getSortNumber()){
                            pdInfoToUpdate = (pdInfoToUpdate != null) ? pdInfoToUpdate : pdInfo;
                            pdInfoToUpdate.setSortNumber(pg.getSortNumber());
                        }
                        needUpdate = (pdInfo.getPhotoFrameHash() == null && pg.getPhotoFrameHash()!= null)
								|| (pdInfo.getPhotoFrameHash()!=null
								&& pg.getPhotoFrameHash()!=null && !pdInfo.getPhotoFrameHash().equals(pg.getPhotoFrameHash()));
						if (needUpdate){
                            pdInfoToUpdate = (pdInfoToUpdate != null) ? pdInfoToUpdate : pdInfo;
                            pdInfoToUpdate.setPhotoFrameHash(pg.getPhotoFrameHash());
                        }
                        // Only the first stored row with this id is compared and updated.
                        break;
                    }
                }
                // The changed row is only queued here; it reaches the database in the batch update
                // after the loop.
                if(pdInfoToUpdate!=null) lsUpdate.add(pdInfoToUpdate);
                if(!containID){
                    // An unmatched entry copies every compared field into a new row, which is
                    // inserted at once; the unlock time is not set here.
                    PhotoFramePackageInfo pdInfo = new PhotoFramePackageInfo();
                    pdInfo.setFrameId(pg.getId());
                    pdInfo.setPgName(pg.getPgName());
                    pdInfo.setIsFragment(pg.isFragment());
                    pdInfo.setIsNeedVip(pg.isNeedVip());
                    pdInfo.setIsAllowUnlock(pg.isAllowUnlock());
                    pdInfo.setIsFrameAble(pg.isFrameAble());
                    pdInfo.setIsBlankBg(pg.isBlankBg());
                    pdInfo.setFramePath(pg.getFramePath());
                    pdInfo.setFrameSum(pg.getFrameSum());
                    pdInfo.setSortNumber(pg.getSortNumber());
                    pdInfo.setPhotoFrameHash(pg.getPhotoFrameHash());

                    insert(pdInfo);
                    haveUpdate = true;
                }
            }
            // All changed rows are written in one update call. Fields that are never compared,
            // such as the unlock time, keep their stored values.
            if (lsUpdate.size() > 0) {
                update(lsUpdate);
                haveUpdate = true;
            }
        }
        return haveUpdate;
    }

    /**
     * Empty ids and ids with no row are ignored. Otherwise the row's unlock time becomes the
     * current epoch milliseconds and is saved. unique() throws if more than one row has this id.
     */
    public void unlockFrame(String frameId) {
        if (TextUtils.isEmpty(frameId)) return;
        QueryBuilder<PhotoFramePackageInfo> queryBuilder = ((PhotoFramePackageInfoDao) dao).queryBuilder();
        queryBuilder.where(PhotoFramePackageInfoDao.Properties.FrameId.eq(frameId));
        PhotoFramePackageInfo photoFrame = queryBuilder.unique();
        if(photoFrame == null) return;
        photoFrame.setUnlockTime(System.currentTimeMillis());
        update(photoFrame);
    }
}
