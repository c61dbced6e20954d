/*
 * Repository over the session's blendBgPackageInfoDao, using BaseRepository's insert, update and
 * delete.
 */
package app.data;

import org.greenrobot.greendao.AbstractDao;

public class ItemRepository extends BaseRepository {
    public static ItemRepository instance = null;

    @Override
    public AbstractDao buildDao() {
        return DatabaseManager.getInstance().daoSession.blendBgPackageInfoDao;
    }
}
