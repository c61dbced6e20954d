/*
 * Maps StickerPackageInfo objects to rows of STICKER_PACKAGE_INFO and back for greenDAO's
 * AbstractDao. bindValues writes field ordinal n to statement parameter n+1, readEntity reads it
 * from cursor column offset+n, and the nullable Long id in _id is the key. Two fields, stickers
 * and examplePaths, are List<String> in the entity but a single text column in the table, so each
 * passes through its own StringListConverter on both write and read. The converters are instance
 * fields shared by every bind and read on this DAO. Any change to column order must be made in
 * Properties and in all four mapping methods together.
 */
package photo.layout.collagemaker.database.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import app.core.storage.database.StringListConverter;
import app.database.schema.DaoSession;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.List;

import photo.layout.collagemaker.database.model.StickerPackageInfo;

/** 
 * DAO for table "STICKER_PACKAGE_INFO".
*/
public class StickerPackageInfoDao extends AbstractDao<StickerPackageInfo, Long> {

    /**
     * Holds the text conversion for the stickers list. A non-null list is encoded before binding
     * the STICKERS column, and non-null STICKERS text is decoded on read.
     */
    public final StringListConverter stickersConverter = new StringListConverter();
    /**
     * A separate converter for the examplePaths list and the EXAMPLE_PATHS column, used in the
     * same three methods as stickersConverter.
     */
    public final StringListConverter examplePathsConverter = new StringListConverter();

    public static final String TABLENAME = "STICKER_PACKAGE_INFO";

    /**
     * Properties of entity StickerPackageInfo.
    */
    public static class Properties {
        /**
         * Each Property is built from ordinal, type, name, primary-key flag and column. The
         * ordinal is the readEntity cursor offset and one less than the bindValues index. Id is
         * the single primary key, in column _id.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property PgId = new Property(1, String.class, "pgId", false, "PG_ID");
        public final static Property Name = new Property(2, String.class, "name", false, "NAME");
        public final static Property BannerPath = new Property(3, String.class, "bannerPath", false, "BANNER_PATH");
        public final static Property IconPath = new Property(4, String.class, "iconPath", false, "ICON_PATH");
        /**
         * Stickers and ExamplePaths are declared as String because the column holds the
         * converter's text, even though the entity field is a List<String>.
         */
        public final static Property Stickers = new Property(5, String.class, "stickers", false, "STICKERS");
        public final static Property ExamplePaths = new Property(6, String.class, "examplePaths", false, "EXAMPLE_PATHS");
        /**
         * The five boolean flags from IsNeedVip to IsDownload are stored as 1 or 0 and read back
         * as true for any nonzero value.
         */
        public final static Property IsNeedVip = new Property(7, boolean.class, "isNeedVip", false, "IS_NEED_VIP");
        public final static Property IsAllowBuy = new Property(8, boolean.class, "isAllowBuy", false, "IS_ALLOW_BUY");
        public final static Property IsAllowUnlock = new Property(9, boolean.class, "isAllowUnlock", false, "IS_ALLOW_UNLOCK");
        public final static Property IsUnlocked = new Property(10, boolean.class, "isUnlocked", false, "IS_UNLOCKED");
        public final static Property IsDownload = new Property(11, boolean.class, "isDownload", false, "IS_DOWNLOAD");
        public final static Property BackgroundColor = new Property(12, String.class, "backgroundColor", false, "BACKGROUND_COLOR");
        public final static Property ColumnInShop = new Property(13, int.class, "columnInShop", false, "COLUMN_IN_SHOP");
        public final static Property ColumnInLayout = new Property(14, int.class, "columnInLayout", false, "COLUMN_IN_LAYOUT");
        public final static Property StickerSum = new Property(15, int.class, "stickerSum", false, "STICKER_SUM");
        /**
         * Price is kept as text rather than a number, so it is bound with bindString and may be
         * NULL.
         */
        public final static Property Price = new Property(16, String.class, "price", false, "PRICE");
        public final static Property PurchaseSku = new Property(17, String.class, "purchaseSku", false, "PURCHASE_SKU");
        public final static Property SortNumber = new Property(18, int.class, "sortNumber", false, "SORT_NUMBER");
        /**
         * CreateDate, UpdateDate and SyncTime are primitive longs, so they are always bound and
         * never read back as null.
         */
        public final static Property CreateDate = new Property(19, long.class, "createDate", false, "CREATE_DATE");
        public final static Property UpdateDate = new Property(20, long.class, "updateDate", false, "UPDATE_DATE");
        public final static Property SyncTime = new Property(21, long.class, "syncTime", false, "SYNC_TIME");
        public final static Property StickerBannerHash = new Property(22, String.class, "stickerBannerHash", false, "STICKER_BANNER_HASH");
    }


    public StickerPackageInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Previous bindings are cleared first, so every null object field (id, the strings, either
     * list) leaves its parameter NULL rather than a stale value from an earlier entity. Lists are
     * converted to text only when they are non-null. For example, a null stickers list skips index
     * 6, and both readers later see NULL and return a null list, not an empty one.
     */
    @Override
    public void bindValues(SQLiteStatement stmt, StickerPackageInfo o) {
        StickerPackageInfo entity = (StickerPackageInfo) o;
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String pgId = entity.getPgId();
        if (pgId != null) {
            stmt.bindString(2, pgId);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
 
        String bannerPath = entity.getBannerPath();
        if (bannerPath != null) {
            stmt.bindString(4, bannerPath);
        }
 
        String iconPath = entity.getIconPath();
        if (iconPath != null) {
            stmt.bindString(5, iconPath);
        }
 
        // The converter is called only for a non-null list, so it is never handed null here.
        List<String> stickers = entity.getStickers();
        if (stickers != null) {
            stmt.bindString(6, stickersConverter.convertToDatabaseValue(stickers));
        }
 
        List<String> examplePaths = entity.getExamplePaths();
        if (examplePaths != null) {
            stmt.bindString(7, examplePathsConverter.convertToDatabaseValue(examplePaths));
        }
        // The booleans at ordinals 7 to 11 go to parameters 8 to 12 as 1L or 0L.
        stmt.bindLong(8, entity.getIsNeedVip() ? 1L: 0L);
        stmt.bindLong(9, entity.getIsAllowBuy() ? 1L: 0L);
        stmt.bindLong(10, entity.getIsAllowUnlock() ? 1L: 0L);
        stmt.bindLong(11, entity.getIsUnlocked() ? 1L: 0L);
        stmt.bindLong(12, entity.getIsDownload() ? 1L: 0L);
 
        String backgroundColor = entity.getBackgroundColor();
        if (backgroundColor != null) {
            stmt.bindString(13, backgroundColor);
        }
        stmt.bindLong(14, entity.getColumnInShop());
        stmt.bindLong(15, entity.getColumnInLayout());
        stmt.bindLong(16, entity.getStickerSum());
 
        String price = entity.getPrice();
        if (price != null) {
            stmt.bindString(17, price);
        }
 
        String purchaseSku = entity.getPurchaseSku();
        if (purchaseSku != null) {
            stmt.bindString(18, purchaseSku);
        }
        stmt.bindLong(19, entity.getSortNumber());
        stmt.bindLong(20, entity.getCreateDate());
        stmt.bindLong(21, entity.getUpdateDate());
        stmt.bindLong(22, entity.getSyncTime());
 
        String stickerBannerHash = entity.getStickerBannerHash();
        if (stickerBannerHash != null) {
            stmt.bindString(23, stickerBannerHash);
        }
    }

    /**
     * Mirrors the SQLiteStatement overload, but for greenDAO's DatabaseStatement wrapper. The
     * binding order and converter calls must be kept identical in both.
     */
    @Override
    public void bindValues(DatabaseStatement stmt, StickerPackageInfo o) {
        StickerPackageInfo entity = (StickerPackageInfo) o;
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String pgId = entity.getPgId();
        if (pgId != null) {
            stmt.bindString(2, pgId);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
 
        String bannerPath = entity.getBannerPath();
        if (bannerPath != null) {
            stmt.bindString(4, bannerPath);
        }
 
        String iconPath = entity.getIconPath();
        if (iconPath != null) {
            stmt.bindString(5, iconPath);
        }
 
        List<String> stickers = entity.getStickers();
        if (stickers != null) {
            stmt.bindString(6, stickersConverter.convertToDatabaseValue(stickers));
        }
 
        List<String> examplePaths = entity.getExamplePaths();
        if (examplePaths != null) {
            stmt.bindString(7, examplePathsConverter.convertToDatabaseValue(examplePaths));
        }
        stmt.bindLong(8, entity.getIsNeedVip() ? 1L: 0L);
        stmt.bindLong(9, entity.getIsAllowBuy() ? 1L: 0L);
        stmt.bindLong(10, entity.getIsAllowUnlock() ? 1L: 0L);
        stmt.bindLong(11, entity.getIsUnlocked() ? 1L: 0L);
        stmt.bindLong(12, entity.getIsDownload() ? 1L: 0L);
 
        String backgroundColor = entity.getBackgroundColor();
        if (backgroundColor != null) {
            stmt.bindString(13, backgroundColor);
        }
        stmt.bindLong(14, entity.getColumnInShop());
        stmt.bindLong(15, entity.getColumnInLayout());
        stmt.bindLong(16, entity.getStickerSum());
 
        String price = entity.getPrice();
        if (price != null) {
            stmt.bindString(17, price);
        }
 
        String purchaseSku = entity.getPurchaseSku();
        if (purchaseSku != null) {
            stmt.bindString(18, purchaseSku);
        }
        stmt.bindLong(19, entity.getSortNumber());
        stmt.bindLong(20, entity.getCreateDate());
        stmt.bindLong(21, entity.getUpdateDate());
        stmt.bindLong(22, entity.getSyncTime());
 
        String stickerBannerHash = entity.getStickerBannerHash();
        if (stickerBannerHash != null) {
            stmt.bindString(23, stickerBannerHash);
        }
    }

    /**
     * Reads just the key column at the offset, returning null for SQL NULL.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /**
     * Builds a new entity from the row starting at column offset. The two list columns are decoded
     * first into locals: each becomes null on SQL NULL and otherwise whatever its converter
     * parses. Every other field is read inline at offset+ordinal; for example, name comes from
     * offset+2.
     */
    @Override
    public StickerPackageInfo readEntity(Cursor cursor, int offset) {
        // list columns are stored as comma-separated text
        String stickersValue = cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5);
        // Reading uses the same converters as bindValues and the other readEntity, so the lists
        // come back as the converter wrote them.
        List<String> stickers = stickersValue != null ? stickersConverter.convertToEntityProperty(stickersValue) : null;
        // examplePaths is decoded the same way as stickers, from column offset+6 through its own
        // converter.
        String examplePathsValue = cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6);
        List<String> examplePaths = examplePathsValue != null ? examplePathsConverter.convertToEntityProperty(examplePathsValue) : null;
        // The constructor arguments follow the Properties ordinals, so reordering columns means
        // reordering these arguments too.
        StickerPackageInfo entity = new StickerPackageInfo(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // pgId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // name
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // bannerPath
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // iconPath
            stickers, // stickers
            examplePaths, // examplePaths
            cursor.getShort(offset + 7) != 0, // isNeedVip
            cursor.getShort(offset + 8) != 0, // isAllowBuy
            cursor.getShort(offset + 9) != 0, // isAllowUnlock
            cursor.getShort(offset + 10) != 0, // isUnlocked
            cursor.getShort(offset + 11) != 0, // isDownload
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // backgroundColor
            cursor.getInt(offset + 13), // columnInShop
            cursor.getInt(offset + 14), // columnInLayout
            cursor.getInt(offset + 15), // stickerSum
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // price
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // purchaseSku
            cursor.getInt(offset + 18), // sortNumber
            cursor.getLong(offset + 19), // createDate
            cursor.getLong(offset + 20), // updateDate
            cursor.getLong(offset + 21), // syncTime
            cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22) // stickerBannerHash
        );
        return entity;
    }

    /**
     * Refills an existing entity in place with the same mapping and converters as the
     * constructor-based readEntity. The null check on each list column comes before the converter
     * call, so the converters only receive non-null text.
     */
    @Override
    public void readEntity(Cursor cursor, StickerPackageInfo entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setPgId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setBannerPath(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setIconPath(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setStickers(cursor.isNull(offset + 5) ? null : stickersConverter.convertToEntityProperty(cursor.getString(offset + 5)));
        entity.setExamplePaths(cursor.isNull(offset + 6) ? null : examplePathsConverter.convertToEntityProperty(cursor.getString(offset + 6)));
        entity.setIsNeedVip(cursor.getShort(offset + 7) != 0);
        entity.setIsAllowBuy(cursor.getShort(offset + 8) != 0);
        entity.setIsAllowUnlock(cursor.getShort(offset + 9) != 0);
        entity.setIsUnlocked(cursor.getShort(offset + 10) != 0);
        entity.setIsDownload(cursor.getShort(offset + 11) != 0);
        entity.setBackgroundColor(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setColumnInShop(cursor.getInt(offset + 13));
        entity.setColumnInLayout(cursor.getInt(offset + 14));
        entity.setStickerSum(cursor.getInt(offset + 15));
        entity.setPrice(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setPurchaseSku(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setSortNumber(cursor.getInt(offset + 18));
        entity.setCreateDate(cursor.getLong(offset + 19));
        entity.setUpdateDate(cursor.getLong(offset + 20));
        entity.setSyncTime(cursor.getLong(offset + 21));
        entity.setStickerBannerHash(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
    }

    /**
     * An entity whose id is null is treated as having no key.
     */
    @Override
    public boolean hasKey(StickerPackageInfo entity) {
        return entity.getId() != null;
    }

    /**
     * Returning true lets AbstractDao write into existing entity objects, as updateKeyAfterInsert
     * does.
     */
    @Override
    public boolean isEntityUpdateable() {
        return true;
    }
    
    /**
     * Puts the row id from the insert into the entity and returns it as the key. For example, row
     * id 7 leaves getId() at 7.
     */
    @Override
    public Long updateKeyAfterInsert(StickerPackageInfo entity, long rowId) {
        ((StickerPackageInfo) entity).setId(rowId);
        return rowId;
    }
    
    /**
     * A null entity yields a null key instead of an exception. Otherwise it returns the id, which
     * may itself be null.
     */
    @Override
    public Long getKey(StickerPackageInfo o) {
        StickerPackageInfo entity = (StickerPackageInfo) o;
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }
    
}
