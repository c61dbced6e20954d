/*
 * Reads the font package rows from the greenDAO table whose DAO buildDao takes from
 * DatabaseManager's session; a single shared instance is created on first use.
 */
package app.data;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.query.QueryBuilder;
import photo.layout.collagemaker.database.greendao.FontPackageInfoDao;
import photo.layout.collagemaker.database.model.FontPackageInfo;

public class FontPackageManager extends BaseRepository {
    public static FontPackageManager instance;

    public static FontPackageManager getInstance() {
        if (instance == null) {
            instance = new FontPackageManager();
        }
        return instance;
    }

    @Override
    public AbstractDao buildDao() {
        return DatabaseManager.getInstance().daoSession.fontPackageInfoDao;
    }

    /**
     * Returns every row with no filter, in the query builder's default order; an empty table gives
     * an empty list.
     */
    public List<FontPackageInfo> getAllFontPackages() {
        QueryBuilder<FontPackageInfo> queryBuilder = ((FontPackageInfoDao) dao).queryBuilder();
        return queryBuilder.list();
    }
}
