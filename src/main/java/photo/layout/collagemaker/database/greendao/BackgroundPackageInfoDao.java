/*
 * greenDAO data-access object that maps BackgroundPackageInfo entities to rows of
 * BACKGROUND_PACKAGE_INFO, keyed by a Long in column _id. Properties fixes the column order: each
 * ordinal is a 0-based column position, bindValues binds that column at index ordinal+1, and
 * readEntity reads it at offset+ordinal, so all three must change together. Booleans are stored as
 * 0/1 integers and read back as nonzero-is-true. Null strings and a null id are left unbound and
 * so are written as SQL NULL. After an insert, updateKeyAfterInsert copies the new row id into the
 * entity.
 */
package photo.layout.collagemaker.database.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import app.database.schema.DaoSession;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import photo.layout.collagemaker.database.model.BackgroundPackageInfo;

public class BackgroundPackageInfoDao extends AbstractDao<BackgroundPackageInfo, Long> {
    public static final String TABLENAME = "BACKGROUND_PACKAGE_INFO";

    /**
     * Each Property is (ordinal, Java type, entity field name, primary-key flag, column name), so
     * queries can name columns through these constants, e.g. Properties.PgId for PG_ID. Only Id is
     * flagged as primary key.
     */
    public static class Properties {
        public static final Property Id = new Property(0, Long.class, "id", true, "_id");
        public static final Property PgId = new Property(1, String.class, "pgId", false, "PG_ID");
        public static final Property Name = new Property(2, String.class, "name", false, "NAME");
        public static final Property BannerPath = new Property(3, String.class, "bannerPath", false, "BANNER_PATH");
        public static final Property IconPath = new Property(4, String.class, "iconPath", false, "ICON_PATH");
        /**
         * Boolean.TYPE marks a primitive boolean field: it cannot be null and is always stored as
         * 1 or 0.
         */
        public static final Property IsNeedVip = new Property(5, Boolean.TYPE, "isNeedVip", false, "IS_NEED_VIP");
        public static final Property IsAllowBuy = new Property(6, Boolean.TYPE, "isAllowBuy", false, "IS_ALLOW_BUY");
        public static final Property IsAllowUnlock = new Property(7, Boolean.TYPE, "isAllowUnlock", false, "IS_ALLOW_UNLOCK");
        public static final Property IsUnlocked = new Property(8, Boolean.TYPE, "isUnlocked", false, "IS_UNLOCKED");
        public static final Property IsDownload = new Property(9, Boolean.TYPE, "isDownload", false, "IS_DOWNLOAD");
        public static final Property IsFlat = new Property(10, Boolean.TYPE, "isFlat", false, "IS_FLAT");
        public static final Property Price = new Property(11, String.class, "price", false, "PRICE");
        public static final Property PurchaseSku = new Property(12, String.class, "purchaseSku", false, "PURCHASE_SKU");
        /**
         * Integer.TYPE and Long.TYPE mark primitive fields, which bindValues always binds and
         * never leaves NULL.
         */
        public static final Property BgSum = new Property(13, Integer.TYPE, "bgSum", false, "BG_SUM");
        public static final Property SortNumber = new Property(14, Integer.TYPE, "sortNumber", false, "SORT_NUMBER");
        public static final Property SyncTime = new Property(15, Long.TYPE, "syncTime", false, "SYNC_TIME");
        public static final Property BgBannerHash = new Property(16, String.class, "bgBannerHash", false, "BG_BANNER_HASH");
    }

    @Override
    public Long getKey(BackgroundPackageInfo entity) {
        BackgroundPackageInfo backgroundPackageInfo = (BackgroundPackageInfo) entity;
        return backgroundPackageInfo != null ? backgroundPackageInfo.getId() : null;
    }

    public BackgroundPackageInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    @Override
    public void bindValues(SQLiteStatement statement, BackgroundPackageInfo entity) {
        BackgroundPackageInfo backgroundPackageInfo = (BackgroundPackageInfo) entity;
        statement.clearBindings();
        Long id = backgroundPackageInfo.getId();
        // Starts at 1 and drops to 0 below when isFlat is false, the same 0/1 encoding the
        // ternaries use for the other booleans.
        long flatValue = 1;
        // A null id stays unbound (NULL), so the database assigns the row id on insert;
        // updateKeyAfterInsert then stores that id on the entity.
        if (id != null) {
            statement.bindLong(1, id.longValue());
        }
        String pgId = backgroundPackageInfo.getPgId();
        if (pgId != null) {
            statement.bindString(2, pgId);
        }
        String name = backgroundPackageInfo.getName();
        if (name != null) {
            statement.bindString(3, name);
        }
        String bannerPath = backgroundPackageInfo.getBannerPath();
        if (bannerPath != null) {
            statement.bindString(4, bannerPath);
        }
        String iconPath = backgroundPackageInfo.getIconPath();
        if (iconPath != null) {
            statement.bindString(5, iconPath);
        }
        // true binds 1 and false binds 0, matching the getShort(...) != 0 decoding in readEntity.
        statement.bindLong(6, backgroundPackageInfo.getIsNeedVip() ? 1 : 0);
        statement.bindLong(7, backgroundPackageInfo.getIsAllowBuy() ? 1 : 0);
        statement.bindLong(8, backgroundPackageInfo.getIsAllowUnlock() ? 1 : 0);
        statement.bindLong(9, backgroundPackageInfo.getIsUnlocked() ? 1 : 0);
        statement.bindLong(10, backgroundPackageInfo.getIsDownload() ? 1 : 0);
        if (!backgroundPackageInfo.getIsFlat()) {
            flatValue = 0;
        }
        statement.bindLong(11, flatValue);
        String price = backgroundPackageInfo.getPrice();
        if (price != null) {
            statement.bindString(12, price);
        }
        String purchaseSku = backgroundPackageInfo.getPurchaseSku();
        if (purchaseSku != null) {
            statement.bindString(13, purchaseSku);
        }
        // The int fields are widened to long because statements bind integers only as long.
        statement.bindLong(14, (long) backgroundPackageInfo.getBgSum());
        statement.bindLong(15, (long) backgroundPackageInfo.getSortNumber());
        statement.bindLong(16, backgroundPackageInfo.getSyncTime());
        String bgBannerHash = backgroundPackageInfo.getBgBannerHash();
        if (bgBannerHash != null) {
            statement.bindString(17, bgBannerHash);
        }
    }

    @Override
    public void bindValues(DatabaseStatement statement, BackgroundPackageInfo entity) {
        BackgroundPackageInfo backgroundPackageInfo = (BackgroundPackageInfo) entity;
        statement.clearBindings();
        Long id = backgroundPackageInfo.getId();
        long flatValue = 1;
        if (id != null) {
            statement.bindLong(1, id.longValue());
        }
        String pgId = backgroundPackageInfo.getPgId();
        if (pgId != null) {
            statement.bindString(2, pgId);
        }
        String name = backgroundPackageInfo.getName();
        if (name != null) {
            statement.bindString(3, name);
        }
        String bannerPath = backgroundPackageInfo.getBannerPath();
        if (bannerPath != null) {
            statement.bindString(4, bannerPath);
        }
        String iconPath = backgroundPackageInfo.getIconPath();
        if (iconPath != null) {
            statement.bindString(5, iconPath);
        }
        statement.bindLong(6, backgroundPackageInfo.getIsNeedVip() ? 1 : 0);
        statement.bindLong(7, backgroundPackageInfo.getIsAllowBuy() ? 1 : 0);
        statement.bindLong(8, backgroundPackageInfo.getIsAllowUnlock() ? 1 : 0);
        statement.bindLong(9, backgroundPackageInfo.getIsUnlocked() ? 1 : 0);
        statement.bindLong(10, backgroundPackageInfo.getIsDownload() ? 1 : 0);
        if (!backgroundPackageInfo.getIsFlat()) {
            flatValue = 0;
        }
        statement.bindLong(11, flatValue);
        String price = backgroundPackageInfo.getPrice();
        if (price != null) {
            statement.bindString(12, price);
        }
        String purchaseSku = backgroundPackageInfo.getPurchaseSku();
        if (purchaseSku != null) {
            statement.bindString(13, purchaseSku);
        }
        statement.bindLong(14, (long) backgroundPackageInfo.getBgSum());
        statement.bindLong(15, (long) backgroundPackageInfo.getSortNumber());
        statement.bindLong(16, backgroundPackageInfo.getSyncTime());
        String bgBannerHash = backgroundPackageInfo.getBgBannerHash();
        if (bgBannerHash != null) {
            statement.bindString(17, bgBannerHash);
        }
    }

    @Override
    public BackgroundPackageInfo readEntity(Cursor cursor, int offset) {
        BackgroundPackageInfo backgroundPackageInfo = new BackgroundPackageInfo(cursor.isNull(offset + 0) ? null : Long.valueOf(cursor.getLong(offset + 0)), cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), cursor.getShort(offset + 5) != 0, cursor.getShort(offset + 6) != 0, cursor.getShort(offset + 7) != 0, cursor.getShort(offset + 8) != 0, cursor.getShort(offset + 9) != 0, cursor.getShort(offset + 10) != 0, cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), cursor.getInt(offset + 13), cursor.getInt(offset + 14), cursor.getLong(offset + 15), cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        return backgroundPackageInfo;
    }

    @Override
    public void readEntity(Cursor cursor, BackgroundPackageInfo entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setPgId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setBannerPath(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setIconPath(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setIsNeedVip(cursor.getShort(offset + 5) != 0);
        entity.setIsAllowBuy(cursor.getShort(offset + 6) != 0);
        entity.setIsAllowUnlock(cursor.getShort(offset + 7) != 0);
        entity.setIsUnlocked(cursor.getShort(offset + 8) != 0);
        entity.setIsDownload(cursor.getShort(offset + 9) != 0);
        entity.setIsFlat(cursor.getShort(offset + 10) != 0);
        entity.setPrice(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setPurchaseSku(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setBgSum(cursor.getInt(offset + 13));
        entity.setSortNumber(cursor.getInt(offset + 14));
        entity.setSyncTime(cursor.getLong(offset + 15));
        entity.setBgBannerHash(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
    }

    @Override
    public boolean hasKey(BackgroundPackageInfo entity) {
        return entity.getId() != null;
    }

    @Override
    public boolean isEntityUpdateable() {
        return true;
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        int index = offset + 0;
        return cursor.isNull(index) ? null : Long.valueOf(cursor.getLong(index));
    }

    @Override
    public Long updateKeyAfterInsert(BackgroundPackageInfo entity, long rowId) {
        BackgroundPackageInfo backgroundPackageInfo = (BackgroundPackageInfo) entity;
        backgroundPackageInfo.setId(Long.valueOf(rowId));
        return Long.valueOf(rowId);
    }
}
