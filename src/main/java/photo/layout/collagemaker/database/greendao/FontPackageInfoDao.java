/*
 * Converts FontPackageInfo objects to and from rows of the FONT_PACKAGE_INFO table, through hooks
 * that greenDAO's AbstractDao calls for inserts, updates, loads and refreshes. The twenty columns
 * are declared once in Properties. bindValues writes them to statement parameters 1 to 20, and the
 * readEntity methods read them back from cursor offset plus 0 to 19. A property's ordinal, its
 * bind index minus one and its cursor offset must therefore agree. The id and strings may be null,
 * while int, long and boolean fields are always bound and read without a null check, with booleans
 * stored as 1 or 0.
 */
package photo.layout.collagemaker.database.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import app.database.schema.DaoSession;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import photo.layout.collagemaker.database.model.FontPackageInfo;

/**
 * DAO for table "FONT_PACKAGE_INFO".
 */
public class FontPackageInfoDao extends AbstractDao<FontPackageInfo, Long> {

    public static final String TABLENAME = "FONT_PACKAGE_INFO";

    /**
     * Properties of entity FontPackageInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Id is the only property flagged as primary key (the true argument) and maps to column
         * _id. Its type is Long, so it can be null before the first insert.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property PgId = new Property(1, String.class, "pgId", false, "PG_ID");
        public final static Property Name = new Property(2, String.class, "name", false, "NAME");
        public final static Property ShopTitle = new Property(3, String.class, "shopTitle", false, "SHOP_TITLE");
        public final static Property ShowText = new Property(4, String.class, "showText", false, "SHOW_TEXT");
        public final static Property BannerPath = new Property(5, String.class, "bannerPath", false, "BANNER_PATH");
        public final static Property FontPath = new Property(6, String.class, "fontPath", false, "FONT_PATH");
        /**
         * From here some types are primitive: ExampleSum and SortNumber are int, SyncTime is long,
         * and the five Is properties are boolean. bindValues always binds these, unlike the String
         * columns, which can be left NULL.
         */
        public final static Property ExampleSum = new Property(7, int.class, "exampleSum", false, "EXAMPLE_SUM");
        public final static Property IsNeedVip = new Property(8, boolean.class, "isNeedVip", false, "IS_NEED_VIP");
        public final static Property IsAllowBuy = new Property(9, boolean.class, "isAllowBuy", false, "IS_ALLOW_BUY");
        public final static Property IsAllowUnlock = new Property(10, boolean.class, "isAllowUnlock", false, "IS_ALLOW_UNLOCK");
        public final static Property IsUnlocked = new Property(11, boolean.class, "isUnlocked", false, "IS_UNLOCKED");
        public final static Property IsDownload = new Property(12, boolean.class, "isDownload", false, "IS_DOWNLOAD");
        public final static Property Size = new Property(13, String.class, "size", false, "SIZE");
        public final static Property Price = new Property(14, String.class, "price", false, "PRICE");
        public final static Property PurchaseSku = new Property(15, String.class, "purchaseSku", false, "PURCHASE_SKU");
        public final static Property SortNumber = new Property(16, int.class, "sortNumber", false, "SORT_NUMBER");
        /**
         * Worked example of the index rule: SyncTime has ordinal 17, so bindValues binds it at
         * parameter 18 and readEntity reads it with cursor.getLong(offset + 17).
         */
        public final static Property SyncTime = new Property(17, long.class, "syncTime", false, "SYNC_TIME");
        public final static Property FontBannerHash = new Property(18, String.class, "fontBannerHash", false, "FONT_BANNER_HASH");
        public final static Property FontHash = new Property(19, String.class, "fontHash", false, "FONT_HASH");
    }

    /**
     * The config and session go to AbstractDao unchanged. This class holds no instance state of
     * its own and only adds the mapping hooks below.
     */
    public FontPackageInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** @inheritdoc */
    @Override
    public void bindValues(SQLiteStatement stmt, FontPackageInfo entity) {
        // The statement can be reused across entities, so bindings are cleared first. Each null
        // String below is then skipped and stays NULL instead of keeping the previous entity's
        // value.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id is left unbound, so the id parameter is NULL. After an insert,
        // updateKeyAfterInsert copies the resulting row id back into the entity.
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

        String shopTitle = entity.getShopTitle();
        if (shopTitle != null) {
            stmt.bindString(4, shopTitle);
        }

        String showText = entity.getShowText();
        if (showText != null) {
            stmt.bindString(5, showText);
        }

        String bannerPath = entity.getBannerPath();
        if (bannerPath != null) {
            stmt.bindString(6, bannerPath);
        }

        String fontPath = entity.getFontPath();
        if (fontPath != null) {
            stmt.bindString(7, fontPath);
        }
        stmt.bindLong(8, entity.getExampleSum());
        // Booleans are stored as integers: true binds 1 and false binds 0, which matches the
        // getShort(...) != 0 test in readEntity.
        stmt.bindLong(9, entity.getIsNeedVip() ? 1L: 0L);
        stmt.bindLong(10, entity.getIsAllowBuy() ? 1L: 0L);
        stmt.bindLong(11, entity.getIsAllowUnlock() ? 1L: 0L);
        stmt.bindLong(12, entity.getIsUnlocked() ? 1L: 0L);
        stmt.bindLong(13, entity.getIsDownload() ? 1L: 0L);

        String size = entity.getSize();
        if (size != null) {
            stmt.bindString(14, size);
        }

        String price = entity.getPrice();
        if (price != null) {
            stmt.bindString(15, price);
        }

        String purchaseSku = entity.getPurchaseSku();
        if (purchaseSku != null) {
            stmt.bindString(16, purchaseSku);
        }
        // SortNumber and SyncTime are primitives and are bound on every call. For example, a
        // getSortNumber() of 5 binds 5L at parameter 17.
        stmt.bindLong(17, entity.getSortNumber());
        stmt.bindLong(18, entity.getSyncTime());

        String fontBannerHash = entity.getFontBannerHash();
        if (fontBannerHash != null) {
            stmt.bindString(19, fontBannerHash);
        }

        String fontHash = entity.getFontHash();
        if (fontHash != null) {
            stmt.bindString(20, fontHash);
        }
    }

    /** @inheritdoc */
    @Override
    public Long getKey(FontPackageInfo entity) {
        if(entity != null) {
            // A null entity yields a null key instead of throwing, whereas hasKey below
            // dereferences its argument.
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(FontPackageInfo entity) {
        // Requires a non-null entity. The key counts as present only when getId() is non-null.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    public boolean isEntityUpdateable() {
        // Returning true tells AbstractDao that an existing instance can be filled in place
        // through the three-argument readEntity, as in a refresh.
        return true;
    }
    
    /** @inheritdoc */
    @Override
    public FontPackageInfo readEntity(Cursor cursor, int offset) {
        // Each argument is read at offset plus the property's ordinal, so this entity's columns
        // can start partway through a cursor row, as in a joined query. Nullable columns go
        // through isNull first, while the primitive ones are read directly.
        FontPackageInfo entity = new FontPackageInfo(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // pgId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // name
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // shopTitle
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // showText
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // bannerPath
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // fontPath
            cursor.getInt(offset + 7), // exampleSum
            cursor.getShort(offset + 8) != 0, // isNeedVip
            cursor.getShort(offset + 9) != 0, // isAllowBuy
            cursor.getShort(offset + 10) != 0, // isAllowUnlock
            cursor.getShort(offset + 11) != 0, // isUnlocked
            cursor.getShort(offset + 12) != 0, // isDownload
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // size
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // price
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // purchaseSku
            cursor.getInt(offset + 16), // sortNumber
            cursor.getLong(offset + 17), // syncTime
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // fontBannerHash
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19) // fontHash
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, FontPackageInfo entity, int offset) {
        // Mirrors the constructor-based readEntity field for field but writes into an existing
        // instance. A change to one column must be made in both methods.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setPgId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setShopTitle(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setShowText(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setBannerPath(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setFontPath(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setExampleSum(cursor.getInt(offset + 7));
        // Any non-zero stored value reads back as true, so the 1 written by bindValues gives true
        // and 0 gives false.
        entity.setIsNeedVip(cursor.getShort(offset + 8) != 0);
        entity.setIsAllowBuy(cursor.getShort(offset + 9) != 0);
        entity.setIsAllowUnlock(cursor.getShort(offset + 10) != 0);
        entity.setIsUnlocked(cursor.getShort(offset + 11) != 0);
        entity.setIsDownload(cursor.getShort(offset + 12) != 0);
        entity.setSize(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setPrice(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setPurchaseSku(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setSortNumber(cursor.getInt(offset + 16));
        entity.setSyncTime(cursor.getLong(offset + 17));
        entity.setFontBannerHash(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setFontHash(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
     }

    /** @inheritdoc */
    @Override
    public Long updateKeyAfterInsert(FontPackageInfo entity, long rowId) {
        // rowId is the id produced by the insert, and storing it makes later hasKey calls return
        // true. For example, rowId 7 leaves getId() at 7 and returns 7.
        entity.setId(rowId);
        return rowId;
    }

    /** @inheritdoc */
    @Override
    public void bindValues(DatabaseStatement stmt, FontPackageInfo entity) {
        // Same bindings as the SQLiteStatement overload, but through greenDAO's DatabaseStatement
        // wrapper. Both must keep identical parameter indices, or the two paths would disagree on
        // column order.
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

        String shopTitle = entity.getShopTitle();
        if (shopTitle != null) {
            stmt.bindString(4, shopTitle);
        }

        String showText = entity.getShowText();
        if (showText != null) {
            stmt.bindString(5, showText);
        }

        String bannerPath = entity.getBannerPath();
        if (bannerPath != null) {
            stmt.bindString(6, bannerPath);
        }

        String fontPath = entity.getFontPath();
        if (fontPath != null) {
            stmt.bindString(7, fontPath);
        }
        stmt.bindLong(8, entity.getExampleSum());
        stmt.bindLong(9, entity.getIsNeedVip() ? 1L: 0L);
        stmt.bindLong(10, entity.getIsAllowBuy() ? 1L: 0L);
        stmt.bindLong(11, entity.getIsAllowUnlock() ? 1L: 0L);
        stmt.bindLong(12, entity.getIsUnlocked() ? 1L: 0L);
        stmt.bindLong(13, entity.getIsDownload() ? 1L: 0L);

        String size = entity.getSize();
        if (size != null) {
            stmt.bindString(14, size);
        }

        String price = entity.getPrice();
        if (price != null) {
            stmt.bindString(15, price);
        }

        String purchaseSku = entity.getPurchaseSku();
        if (purchaseSku != null) {
            stmt.bindString(16, purchaseSku);
        }
        stmt.bindLong(17, entity.getSortNumber());
        stmt.bindLong(18, entity.getSyncTime());

        String fontBannerHash = entity.getFontBannerHash();
        if (fontBannerHash != null) {
            stmt.bindString(19, fontBannerHash);
        }

        String fontHash = entity.getFontHash();
        if (fontHash != null) {
            stmt.bindString(20, fontHash);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the id column at offset plus 0 and returns null when it is NULL, without
        // building a full entity.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

}
