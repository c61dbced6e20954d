/*
 * Converts FramePackageInfo objects to and from rows of the FRAME_PACKAGE_INFO table, through
 * hooks that greenDAO's AbstractDao calls to insert, update, load and refresh entities. Eleven
 * columns are listed in Properties. bindValues fills statement parameters 1 to 11 and the
 * readEntity methods read cursor offset plus 0 to 10, so each ordinal is its bind index minus one.
 * The id, frameId, framePath and frameHash may be null, the three booleans are stored as 1 or 0,
 * and the int and long fields are always bound. updateKeyAfterInsert writes the new row id back
 * onto the entity.
 */
package photo.layout.collagemaker.database.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import app.database.schema.DaoSession;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import photo.layout.collagemaker.database.model.FramePackageInfo;

/**
 * DAO for table "FRAME_PACKAGE_INFO".
 */
public class FramePackageInfoDao extends AbstractDao<FramePackageInfo, Long> {

    public static final String TABLENAME = "FRAME_PACKAGE_INFO";

    /**
     * Properties of entity FramePackageInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Primary key (the true flag), stored in column _id. Being a Long, it stays null until an
         * insert supplies the row id.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property FrameId = new Property(1, String.class, "frameId", false, "FRAME_ID");
        public final static Property IsFragment = new Property(2, boolean.class, "isFragment", false, "IS_FRAGMENT");
        public final static Property IsNeedVip = new Property(3, boolean.class, "isNeedVip", false, "IS_NEED_VIP");
        public final static Property IsAllowUnlock = new Property(4, boolean.class, "isAllowUnlock", false, "IS_ALLOW_UNLOCK");
        public final static Property FramePath = new Property(5, String.class, "framePath", false, "FRAME_PATH");
        public final static Property FrameSum = new Property(6, int.class, "frameSum", false, "FRAME_SUM");
        /**
         * UnlockTime and SyncTime are primitive longs and FrameSum and SortNumber are primitive
         * ints, so bindValues binds all four on every call.
         */
        public final static Property UnlockTime = new Property(7, long.class, "unlockTime", false, "UNLOCK_TIME");
        public final static Property SortNumber = new Property(8, int.class, "sortNumber", false, "SORT_NUMBER");
        public final static Property SyncTime = new Property(9, long.class, "syncTime", false, "SYNC_TIME");
        public final static Property FrameHash = new Property(10, String.class, "frameHash", false, "FRAME_HASH");
    }

    public FramePackageInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** @inheritdoc */
    @Override
    public void bindValues(SQLiteStatement stmt, FramePackageInfo entity) {
        // Bindings are cleared so that skipping a null String or id leaves that parameter NULL
        // rather than holding a value from the prior entity.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String frameId = entity.getFrameId();
        if (frameId != null) {
            stmt.bindString(2, frameId);
        }
        // Booleans become 1L for true and 0L for false, and readEntity reverses this with
        // getShort(...) != 0.
        stmt.bindLong(3, entity.getIsFragment() ? 1L: 0L);
        stmt.bindLong(4, entity.getIsNeedVip() ? 1L: 0L);
        stmt.bindLong(5, entity.getIsAllowUnlock() ? 1L: 0L);

        String framePath = entity.getFramePath();
        if (framePath != null) {
            stmt.bindString(6, framePath);
        }
        // Example of the index rule: FrameFragment has ordinal 6 and binds at parameter 7, and
        // UnlockTime, with ordinal 7, binds at 8.
        stmt.bindLong(7, entity.getFrameSum());
        stmt.bindLong(8, entity.getUnlockTime());
        stmt.bindLong(9, entity.getSortNumber());
        stmt.bindLong(10, entity.getSyncTime());

        String frameHash = entity.getFrameHash();
        if (frameHash != null) {
            stmt.bindString(11, frameHash);
        }
    }

    /** @inheritdoc */
    @Override
    public Long getKey(FramePackageInfo entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(FramePackageInfo entity) {
        // Dereferences the entity, so the argument must not be null. The key counts as present
        // only when getId() is non-null.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    public boolean isEntityUpdateable() {
        // True lets AbstractDao refresh an existing instance in place through the three-argument
        // readEntity.
        return true;
    }
    
    /** @inheritdoc */
    @Override
    public FramePackageInfo readEntity(Cursor cursor, int offset) {
        // Arguments are read at offset plus ordinal, so this works when the entity's columns start
        // partway through a joined row. Only the nullable columns are checked with isNull.
        FramePackageInfo entity = new FramePackageInfo(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // frameId
            cursor.getShort(offset + 2) != 0, // isFragment
            cursor.getShort(offset + 3) != 0, // isNeedVip
            cursor.getShort(offset + 4) != 0, // isAllowUnlock
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // framePath
            cursor.getInt(offset + 6), // frameSum
            cursor.getLong(offset + 7), // unlockTime
            cursor.getInt(offset + 8), // sortNumber
            cursor.getLong(offset + 9), // syncTime
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10) // frameHash
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, FramePackageInfo entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setFrameId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        // Any non-zero stored value yields true, so 1 gives true and 0 gives false.
        entity.setIsFragment(cursor.getShort(offset + 2) != 0);
        entity.setIsNeedVip(cursor.getShort(offset + 3) != 0);
        entity.setIsAllowUnlock(cursor.getShort(offset + 4) != 0);
        entity.setFramePath(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setFrameSum(cursor.getInt(offset + 6));
        entity.setUnlockTime(cursor.getLong(offset + 7));
        entity.setSortNumber(cursor.getInt(offset + 8));
        entity.setSyncTime(cursor.getLong(offset + 9));
        entity.setFrameHash(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
     }

    /** @inheritdoc */
    @Override
    public Long updateKeyAfterInsert(FramePackageInfo entity, long rowId) {
        // Stores the insert's row id on the entity and returns it. For example, rowId 12 makes
        // getId() 12 and hasKey true.
        entity.setId(rowId);
        return rowId;
    }

    /** @inheritdoc */
    @Override
    public void bindValues(DatabaseStatement stmt, FramePackageInfo entity) {
        // Same bindings through greenDAO's DatabaseStatement, and the indices must match the
        // SQLiteStatement overload exactly.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String frameId = entity.getFrameId();
        if (frameId != null) {
            stmt.bindString(2, frameId);
        }
        stmt.bindLong(3, entity.getIsFragment() ? 1L: 0L);
        stmt.bindLong(4, entity.getIsNeedVip() ? 1L: 0L);
        stmt.bindLong(5, entity.getIsAllowUnlock() ? 1L: 0L);

        String framePath = entity.getFramePath();
        if (framePath != null) {
            stmt.bindString(6, framePath);
        }
        stmt.bindLong(7, entity.getFrameSum());
        stmt.bindLong(8, entity.getUnlockTime());
        stmt.bindLong(9, entity.getSortNumber());
        stmt.bindLong(10, entity.getSyncTime());

        String frameHash = entity.getFrameHash();
        if (frameHash != null) {
            stmt.bindString(11, frameHash);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Returns just the id at offset plus 0, or null when that column is NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

}
