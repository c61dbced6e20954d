/*
 * Reads the frame package rows from the greenDAO table whose DAO buildDao takes from
 * DatabaseManager's session; a single shared instance is created on first use.
 */
package app.data;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.query.QueryBuilder;
import photo.layout.collagemaker.database.greendao.FramePackageInfoDao;
import photo.layout.collagemaker.database.model.FramePackageInfo;

public class FramePackageManager extends BaseRepository {
    public static FramePackageManager instance;

    public static FramePackageManager getInstance() {
        if (instance == null) {
            instance = new FramePackageManager();
        }
        return instance;
    }

    @Override
    public AbstractDao buildDao() {
        return DatabaseManager.getInstance().daoSession.framePackageInfoDao;
    }

    /**
     * Returns every row with no filter, in the query builder's default order; an empty table gives
     * an empty list.
     */
    public List<FramePackageInfo> getAllFramePackages() {
        QueryBuilder<FramePackageInfo> queryBuilder = ((FramePackageInfoDao) dao).queryBuilder();
        return queryBuilder.list();
    }
}
