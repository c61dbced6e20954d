/*
 * Keeps a list of user sticker file paths in a greenDAO table. Paths are added one row each,
 * removed by exact path match and read back as plain strings. buildDao hands over the custom
 * sticker DAO from DatabaseManager's session, and each method casts the inherited dao field to
 * CustomStickerDao for its queries.
 */
package app.data;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.query.QueryBuilder;
import photo.layout.collagemaker.database.greendao.CustomStickerDao;
import photo.layout.collagemaker.database.model.CustomSticker;

public class CustomStickerManager extends BaseRepository{
    public static CustomStickerManager instance;

    /**
     * Creates the shared instance on the first call and returns that same object on every later
     * call.
     */
    public static CustomStickerManager getInstance() {
        if (instance == null) {
            instance = new CustomStickerManager();
        }
        return instance;
    }

    @Override
    public AbstractDao buildDao() {
        return DatabaseManager.getInstance().daoSession.customStickerDao;
    }

    /**
     * Null or empty paths are dropped. No check for an existing row is made, so adding one path
     * twice stores two rows.
     */
    public void addCustomSticker(String path){
        if (TextUtils.isEmpty(path)) return;
        CustomSticker customSticker = new CustomSticker();
        customSticker.setStickerPath(path);
        insert(customSticker);
    }

    public void deleteCustomSticker(String path){
        if (TextUtils.isEmpty(path)) return;
        QueryBuilder<CustomSticker> queryBuilder = ((CustomStickerDao) dao).queryBuilder();
        queryBuilder.where(CustomStickerDao.Properties.StickerPath.eq(path));
        // Every row that shares this path is removed; nothing happens when no row matches.
        for (CustomSticker customSticker : queryBuilder.list()) delete(customSticker);
    }

    /**
     * Rows with a null or empty path are skipped, and an empty table gives an empty list, not
     * null.
     */
    public List<String> getAllCustomStickers(){
        QueryBuilder<CustomSticker> queryBuilder = ((CustomStickerDao) dao).queryBuilder();
        List<CustomSticker> all = queryBuilder.list();
        List<String> rs = new ArrayList<>();
        if (!all.isEmpty()){
            for (CustomSticker info : all) {
                if (!TextUtils.isEmpty(info.getStickerPath())) rs.add(info.getStickerPath());
            }
        }
        return rs;
    }
}
