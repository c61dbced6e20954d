/*
 * greenDAO data-access object that maps BlendBgPackageInfo entities to BLEND_BG_PACKAGE_INFO rows,
 * keyed by the Long id in _id. Column positions come from the Property ordinals, not from the
 * order in which the constants are declared: bindValues uses ordinal+1 as the bind index and
 * readEntity reads offset+ordinal. Booleans are stored as 0/1, null strings and a null id are left
 * unbound as NULL, and updateKeyAfterInsert puts the new row id on the entity.
 */
package photo.layout.collagemaker.database.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import app.database.schema.DaoSession;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import photo.layout.collagemaker.database.model.BlendBgPackageInfo;

public class BlendBgPackageInfoDao extends AbstractDao<BlendBgPackageInfo, Long> {
    public static final String TABLENAME = "BLEND_BG_PACKAGE_INFO";

    /**
     * The constants are declared alphabetically, but only the ordinals matter. The column order is
     * _id, BLEND_BG_ID, IS_NEED_VIP, IS_ALLOW_UNLOCK, BLEND_BG_PATH, UNLOCK_TIME, SORT_NUMBER,
     * SYNC_TIME, BLEND_BG_HASH (0 to 8). Reordering these lines changes nothing, but changing an
     * ordinal needs matching edits in bindValues and both readEntity methods.
     */
    public static class Properties {
        public static final Property BlendBgHash = new Property(8, String.class, "blendBgHash", false, "BLEND_BG_HASH");
        public static final Property BlendBgId = new Property(1, String.class, "blendBgId", false, "BLEND_BG_ID");
        public static final Property BlendBgPath = new Property(4, String.class, "blendBgPath", false, "BLEND_BG_PATH");
        public static final Property Id = new Property(0, Long.class, "id", true, "_id");
        public static final Property IsAllowUnlock = new Property(3, Boolean.TYPE, "isAllowUnlock", false, "IS_ALLOW_UNLOCK");
        public static final Property IsNeedVip = new Property(2, Boolean.TYPE, "isNeedVip", false, "IS_NEED_VIP");
        public static final Property SortNumber = new Property(6, Integer.TYPE, "sortNumber", false, "SORT_NUMBER");
        public static final Property SyncTime = new Property(7, Long.TYPE, "syncTime", false, "SYNC_TIME");
        public static final Property UnlockTime = new Property(5, Long.TYPE, "unlockTime", false, "UNLOCK_TIME");
    }

    @Override
    public Long getKey(BlendBgPackageInfo entity) {
        BlendBgPackageInfo blendBgPackageInfo = (BlendBgPackageInfo) entity;
        return blendBgPackageInfo != null ? blendBgPackageInfo.getId() : null;
    }

    public BlendBgPackageInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    @Override
    public void bindValues(SQLiteStatement statement, BlendBgPackageInfo entity) {
        BlendBgPackageInfo blendBgPackageInfo = (BlendBgPackageInfo) entity;
        statement.clearBindings();
        Long id = blendBgPackageInfo.getId();
        // A null id stays unbound so the database picks the row id, which updateKeyAfterInsert
        // later writes back.
        if (id != null) {
            statement.bindLong(1, id.longValue());
        }
        String blendBgId = blendBgPackageInfo.getBlendBgId();
        if (blendBgId != null) {
            statement.bindString(2, blendBgId);
        }
        // true binds 1 and false binds 0; readEntity turns any nonzero short back into true.
        statement.bindLong(3, blendBgPackageInfo.getIsNeedVip() ? 1 : 0);
        statement.bindLong(4, blendBgPackageInfo.getIsAllowUnlock() ? 1 : 0);
        String blendBgPath = blendBgPackageInfo.getBlendBgPath();
        if (blendBgPath != null) {
            statement.bindString(5, blendBgPath);
        }
        // UnlockTime and SyncTime are primitive longs and are always bound; SortNumber is an int
        // widened to long.
        statement.bindLong(6, blendBgPackageInfo.getUnlockTime());
        statement.bindLong(7, (long) blendBgPackageInfo.getSortNumber());
        statement.bindLong(8, blendBgPackageInfo.getSyncTime());
        String blendBgHash = blendBgPackageInfo.getBlendBgHash();
        if (blendBgHash != null) {
            statement.bindString(9, blendBgHash);
        }
    }

    @Override
    public void bindValues(DatabaseStatement statement, BlendBgPackageInfo entity) {
        BlendBgPackageInfo blendBgPackageInfo = (BlendBgPackageInfo) entity;
        statement.clearBindings();
        Long id = blendBgPackageInfo.getId();
        if (id != null) {
            statement.bindLong(1, id.longValue());
        }
        String blendBgId = blendBgPackageInfo.getBlendBgId();
        if (blendBgId != null) {
            statement.bindString(2, blendBgId);
        }
        statement.bindLong(3, blendBgPackageInfo.getIsNeedVip() ? 1 : 0);
        statement.bindLong(4, blendBgPackageInfo.getIsAllowUnlock() ? 1 : 0);
        String blendBgPath = blendBgPackageInfo.getBlendBgPath();
        if (blendBgPath != null) {
            statement.bindString(5, blendBgPath);
        }
        statement.bindLong(6, blendBgPackageInfo.getUnlockTime());
        statement.bindLong(7, (long) blendBgPackageInfo.getSortNumber());
        statement.bindLong(8, blendBgPackageInfo.getSyncTime());
        String blendBgHash = blendBgPackageInfo.getBlendBgHash();
        if (blendBgHash != null) {
            statement.bindString(9, blendBgHash);
        }
    }

    @Override
    public BlendBgPackageInfo readEntity(Cursor cursor, int offset) {
        BlendBgPackageInfo blendBgPackageInfo = new BlendBgPackageInfo(cursor.isNull(offset + 0) ? null : Long.valueOf(cursor.getLong(offset + 0)), cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), cursor.getShort(offset + 2) != 0, cursor.getShort(offset + 3) != 0, cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), cursor.getLong(offset + 5), cursor.getInt(offset + 6), cursor.getLong(offset + 7), cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        return blendBgPackageInfo;
    }

    @Override
    public void readEntity(Cursor cursor, BlendBgPackageInfo entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setBlendBgId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setIsNeedVip(cursor.getShort(offset + 2) != 0);
        entity.setIsAllowUnlock(cursor.getShort(offset + 3) != 0);
        entity.setBlendBgPath(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setUnlockTime(cursor.getLong(offset + 5));
        entity.setSortNumber(cursor.getInt(offset + 6));
        entity.setSyncTime(cursor.getLong(offset + 7));
        entity.setBlendBgHash(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
    }

    @Override
    public boolean hasKey(BlendBgPackageInfo entity) {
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
    public Long updateKeyAfterInsert(BlendBgPackageInfo entity, long rowId) {
        BlendBgPackageInfo blendBgPackageInfo = (BlendBgPackageInfo) entity;
        blendBgPackageInfo.setId(Long.valueOf(rowId));
        return Long.valueOf(rowId);
    }
}
