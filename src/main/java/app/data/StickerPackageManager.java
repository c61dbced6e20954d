/*
 * Stores sticker package rows in greenDAO and merges server package lists into them.
 * setStickerPackages reads all stored rows once through getAllStickerPackages and matches each
 * response entry to a stored row by name or by id. It copies differing fields onto that row,
 * batches it for one update, and inserts entries that match nothing. buildDao supplies the DAO
 * that the inherited dao field is cast to, and a single shared instance is created on first use.
 */
package app.data;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.query.QueryBuilder;
import photo.layout.collagemaker.database.greendao.StickerPackageInfoDao;
import photo.layout.collagemaker.database.model.StickerPackageInfo;
import photo.layout.collagemaker.module.server.response.ResponseStickerPackage;

public class StickerPackageManager extends BaseRepository {
    public static StickerPackageManager instance;

    public static StickerPackageManager getInstance() {
        if (instance == null) {
            instance = new StickerPackageManager();
        }
        return instance;
    }

    @Override
    public AbstractDao buildDao() {
        return DatabaseManager.getInstance().daoSession.stickerPackageInfoDao;
    }

    /**
     * Returns every stored package with no filter; setStickerPackages uses it as its snapshot of
     * existing rows.
     */
    public List<StickerPackageInfo> getAllStickerPackages() {
        QueryBuilder<StickerPackageInfo> queryBuilder = ((StickerPackageInfoDao) dao).queryBuilder();
        return queryBuilder.list();
    }

    /**
     * Returns true when any row was inserted or updated; a null or empty list returns false with
     * no query.
     */
    public boolean setStickerPackages(List<ResponseStickerPackage> lsPd) {
        boolean haveUpdate = false;
        if (lsPd != null && !lsPd.isEmpty()) {
            List<StickerPackageInfo> lsUpdate = new ArrayList<>();
            // The snapshot is not refreshed after inserts, so two entries that both miss it insert
            // two rows even if they share a name or id.
            List<StickerPackageInfo> lsPackage = getAllStickerPackages();
            for (ResponseStickerPackage pg : lsPd){
                StickerPackageInfo pdInfoToUpdate = null;
                boolean containID = false;
                for(StickerPackageInfo pdInfo : lsPackage){
                    // A match needs an equal non-empty name or an equal non-empty id. For example,
                    // a stored row named "A" with no id matches an entry named "A" with id "7",
                    // and the id check below then sets the stored id to "7".
                    if((!TextUtils.isEmpty(pg.getName()) && !TextUtils.isEmpty(pdInfo.getName()) && pg.getName().equals(pdInfo.getName())
                            || (!TextUtils.isEmpty(pg.getId()) && !TextUtils.isEmpty(pdInfo.getPgId()) && pg.getId().equals(pdInfo.getPgId())))){
                        containID = true;
                        // As with the other strings compared this way, a null from the response
                        // never clears the stored id.
                        boolean needUpdate = (pdInfo.getPgId() == null && pg.getId()!=null)
                                || (pdInfo.getPgId()!=null
                                && pg.getId()!=null && !pdInfo.getPgId().equals(pg.getId()));
                        if (needUpdate){
                            pdInfo.setPgId(pg.getId());
                            pdInfoToUpdate = pdInfo;
                        }

                        // Check name
                        needUpdate = (pdInfo.getName() == null && pg.getName()!=null)
                                || (pdInfo.getName()!=null
                                && pg.getName()!=null && !pdInfo.getName().equals(pg.getName()));
                        if (needUpdate){
                            // The matched row is taken as pdInfoToUpdate by the first differing
                            // field, so it is queued once however many fields change.
                            pdInfoToUpdate = (pdInfoToUpdate != null) ? pdInfoToUpdate : pdInfo;
                            pdInfoToUpdate.setName(pg.getName());
                        }

                        // Booleans and ints are compared by value and overwritten whenever they
                        // differ.
                        if(pdInfo.getIsAllowBuy() != pg.isAllowBuy()){
                            pdInfoToUpdate = (pdInfoToUpdate != null) ? pdInfoToUpdate : pdInfo;
                            pdInfoToUpdate.setIsAllowBuy(pg.isAllowBuy());
                        }

                        if(pdInfo.getIsNeedVip() != pg.isNeedVip()){
                            pdInfoToUpdate = (pdInfoToUpdate != null) ? pdInfoToUpdate : pdInfo;
                            pdInfoToUpdate.setIsNeedVip(pg.isNeedVip());
                        }

                        if(pdInfo.getIsAllowUnlock() != pg.isAllowUnlock()){
                            pdInfoToUpdate = (pdInfoToUpdate != null) ? pdInfoToUpdate : pdInfo;
                            pdInfoToUpdate.setIsAllowUnlock(pg.isAllowUnlock());
                        }

                        // A null stored color compares without throwing. Unlike the other
                        // strings, a null color from the response replaces the stored one.
                        if(!TextUtils.equals(pdInfo.getBackgroundColor(), pg.getBackgroundColor())){
                            pdInfoToUpdate = (pdInfoToUpdate != null) ? pdInfoToUpdate : pdInfo;
                            pdInfoToUpdate.setBackgroundColor(pg.getBackgroundColor());
                        }

                        if(pdInfo.getColumnInShop() != pg.getColumnInShop()){
                            pdInfoToUpdate = (pdInfoToUpdate != null) ? pdInfoToUpdate : pdInfo;
                            pdInfoToUpdate.setColumnInShop(pg.getColumnInShop());
                        }

                        if(pdInfo.getColumnInLayout() != pg.getColumnInLayout()){
                            pdInfoToUpdate = (pdInfoToUpdate != null) ? pdInfoToUpdate : pdInfo;
                            pdInfoToUpdate.setColumnInLayout(pg.getColumnInLayout());
                        }

                        if (pdInfo.getStickerSum() != pg.getStickerSum()){
                            pdInfoToUpdate = (pdInfoToUpdate != null) ? pdInfoToUpdate : pdInfo;
                            pdInfoToUpdate.setStickerSum(pg.getStickerSum());
                        }

                        // Banner path and hash follow the same rule as id and name: only a
                        // non-null, different response value replaces the stored one.
                        needUpdate = (pdInfo.getBannerPath() == null && pg.getBannerPath()!=null)
                                || (pdInfo.getBannerPath()!=null
                                && pg.getBannerPath()!=null && !pdInfo.getBannerPath().equals(pg.getBannerPath()));
                        if (needUpdate){
                            pdInfoToUpdate = (pdInfoToUpdate != null) ? pdInfoToUpdate : pdInfo;
                            pdInfoToUpdate.setBannerPath(pg.getBannerPath());
                        }
                        if (pdInfo.getSortNumber() != pg.getSortNumber()){
                            pdInfoToUpdate = (pdInfoToUpdate != null) ? pdInfoToUpdate : pdInfo;
                            pdInfoToUpdate.setSortNumber(pg.getSortNumber());
                        }
                        needUpdate = (pdInfo.getStickerBannerHash()==null && pg.getStickerBannerHash()!=null) || (pdInfo.getStickerBannerHash() != null
                                && pg.getStickerBannerHash()!=null && !pdInfo.getStickerBannerHash().equals(pg.getStickerBannerHash()));
                        if (needUpdate){
                            pdInfoToUpdate = (pdInfoToUpdate != null) ? pdInfoToUpdate : pdInfo;
                            pdInfoToUpdate.setStickerBannerHash(pg.getStickerBannerHash());
                        }
                        // Only the first matching stored row is updated; a later row with the same
                        // name or id is left as it is.
                        break;
                    }
                }
                // Queued rows are written together in the batch update after the loop.
                if(pdInfoToUpdate!=null) lsUpdate.add(pdInfoToUpdate);
                if(!containID){
                    // A new row takes every response field plus a creation time of the current
                    // epoch milliseconds; matched rows never have their creation time changed.
                    StickerPackageInfo pdInfo = new StickerPackageInfo();
                    pdInfo.setPgId(pg.getId());
                    pdInfo.setName(pg.getName());
                    pdInfo.setIsNeedVip(pg.isNeedVip());
                    pdInfo.setIsAllowBuy(pg.isAllowBuy());
                    pdInfo.setIsAllowUnlock(pg.isAllowUnlock());
                    pdInfo.setBackgroundColor(pg.getBackgroundColor());
                    pdInfo.setBannerPath(pg.getBannerPath());
                    pdInfo.setColumnInShop(pg.getColumnInShop());
                    pdInfo.setColumnInLayout(pg.getColumnInLayout());
                    pdInfo.setStickerSum(pg.getStickerSum());
                    pdInfo.setSortNumber(pg.getSortNumber());
                    pdInfo.setCreateDate(System.currentTimeMillis());
                    pdInfo.setStickerBannerHash(pg.getStickerBannerHash());

                    insert(pdInfo);
                    haveUpdate = true;
                }
            }
            // One update call writes all changed rows; fields not compared above keep their stored
            // values.
            if (lsUpdate.size() > 0) {
                update(lsUpdate);
                haveUpdate = true;
            }
        }
        return haveUpdate;
    }
}
