/*
 * Stores app settings as name/value rows in a greenDAO config table, one row per key such as
 * "app_language", "key_month_price", "key_year_price", "key_server_address" and
 * "key_is_show_frame_refresh_tip". The getters query by name and return the row's string value, or
 * an empty string when no row exists. The setters look up the same key and either update the row
 * in place or insert a new one. The instance is created on first use, and its DAO comes from the
 * DatabaseManager session that the other repositories share.
 */
package app.data;

import android.text.TextUtils;

import org.greenrobot.greendao.query.QueryBuilder;

import photo.layout.collagemaker.database.greendao.CollageConfigDao;
import photo.layout.collagemaker.database.model.CollageConfig;

public class ConfigRepository extends BaseRepository<CollageConfigDao, CollageConfig> {
    public static ConfigRepository instance = null;
    public static ConfigRepository getInstance() {
        if (instance == null) {
            instance = new ConfigRepository();
        }

        return instance;
    }

    @Override
    public CollageConfigDao buildDao() {
        return DatabaseManager.getInstance().daoSession.collageConfigDao;
    }

    public String getLanguage() {
        QueryBuilder<CollageConfig> queryBuilder = dao.queryBuilder();
        queryBuilder.where(CollageConfigDao.Properties.Name.eq("app_language"));
        // unique throws if more than one row carries this name.
        CollageConfig config = queryBuilder.unique();

        if (config != null) {
            return config.getStrValue();
        } else {
            // A missing key reads as an empty string; a row whose value is null still returns
            // null.
            return "";
        }
    }

    /**
     * 获取本地月费用
     */
    public String getLocalMonthPrice() {
        QueryBuilder<CollageConfig> queryBuilder = dao.queryBuilder();
        queryBuilder.where(CollageConfigDao.Properties.Name.eq("key_month_price"));
        CollageConfig config = queryBuilder.unique();
        if (config != null) {
            return config.getStrValue();
        } else {
            return "";
        }
    }
    /**
     * 获取本地年费用
     */
    public String getLocalYearPrice() {
        QueryBuilder<CollageConfig> queryBuilder = dao.queryBuilder();
        queryBuilder.where(CollageConfigDao.Properties.Name.eq("key_year_price"));
        CollageConfig config = queryBuilder.unique();
        if (config != null) {
            return config.getStrValue();
        } else {
            return "";
        }
    }
    /**
     * 设置本地月费用
     */
    public void setLocalMonthPrice(String price) {
        // Update-or-insert: an existing row keeps its identity and only its value changes, so the
        // key is never duplicated through this method.
        QueryBuilder<CollageConfig> queryBuilder = dao.queryBuilder();
        queryBuilder.where(CollageConfigDao.Properties.Name.eq("key_month_price"));
        CollageConfig config = queryBuilder.unique();
        if (config != null) {
            config.setStrValue(price);
            update(config);
        } else {
            config = new CollageConfig();
            config.setName("key_month_price");
            config.setStrValue(price);
            insert(config);
        }
    }

    /**
     * 设置本地年费用
     */
    public void setLocalYearPrice(String price) {
        QueryBuilder<CollageConfig> queryBuilder = dao.queryBuilder();
        queryBuilder.where(CollageConfigDao.Properties.Name.eq("key_year_price"));
        CollageConfig config = queryBuilder.unique();
        if (config != null) {
            config.setStrValue(price);
            update(config);
        } else {
            config = new CollageConfig();
            config.setName("key_year_price");
            config.setStrValue(price);
            insert(config);
        }
    }

    /**
     * 设置服务器IP地址
     */
    public void setServerAddress(String address) {
        QueryBuilder<CollageConfig> queryBuilder = dao.queryBuilder();
        queryBuilder.where(CollageConfigDao.Properties.Name.eq("key_server_address"));
        CollageConfig config = queryBuilder.unique();
        if (config != null) {
            String saveAddress = config.getStrValue();
            // A stored address is replaced only when both the old and new values are non-empty and
            // different. A null or empty argument never overwrites, and an empty stored value is
            // never replaced by this method.
            if (!TextUtils.isEmpty(saveAddress) && !TextUtils.isEmpty(address) && !saveAddress.equals(address)) {
                config.setStrValue(address);
                update(config);
            }
        } else {
            // On the first call the argument is stored as given, even if it is empty or null.
            config = new CollageConfig();
            config.setName("key_server_address");
            config.setStrValue(address);
            insert(config);
        }
    }

    /**
     * 设置显示框架刷新提示
     */
    public void setShowFrameRefreshTip() {
        // Query or write failures, such as duplicate rows making unique throw, are printed and
        // swallowed, so the caller is not told that nothing was saved.
        try {
            QueryBuilder<CollageConfig> queryBuilder = dao.queryBuilder();
            queryBuilder.where(CollageConfigDao.Properties.Name.eq("key_is_show_frame_refresh_tip"));
            CollageConfig config = queryBuilder.unique();
            if (config != null) {
                // The flag is only ever set to true; this class has no method that clears it.
                config.setBooleanValue(true);
                update(config);
            } else {
                config = new CollageConfig();
                config.setName("key_is_show_frame_refresh_tip");
                config.setBooleanValue(true);
                insert(config);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
