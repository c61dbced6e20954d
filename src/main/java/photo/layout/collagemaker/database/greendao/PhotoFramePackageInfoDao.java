/*
 * Maps PhotoFramePackageInfo objects to rows of the PHOTO_FRAME_PACKAGE_INFO table and back for
 * greenDAO's AbstractDao, which calls these overrides during insert, update, load and query.
 * Writing goes through bindValues, which puts each field into statement parameter ordinal+1.
 * Reading goes through readEntity, which takes each field from cursor column offset+ordinal.
 * Properties, both bindValues overloads and both readEntity methods must therefore keep the same
 * column order. The key is the nullable Long id in column _id: hasKey and getKey read it, and
 * updateKeyAfterInsert fills it from the row id after an insert.
 */
package photo.layout.collagemaker.database.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import app.database.schema.DaoSession;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import photo.layout.collagemaker.database.model.PhotoFramePackageInfo;

/** 
 * DAO for table "PHOTO_FRAME_PACKAGE_INFO".
*/
public class PhotoFramePackageInfoDao extends AbstractDao<PhotoFramePackageInfo, Long> {

    public static final String TABLENAME = "PHOTO_FRAME_PACKAGE_INFO";

    /**
     * Properties of entity PhotoFramePackageInfo.
    */
    public static class Properties {
        /**
         * Each Property gives the ordinal, Java type, field name, primary-key flag and column
         * name. The ordinal is the cursor offset readEntity uses and one less than the index
         * bindValues uses. Id is the only primary key and lives in column _id.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property FrameId = new Property(1, String.class, "frameId", false, "FRAME_ID");
        public final static Property PgName = new Property(2, String.class, "pgName", false, "PG_NAME");
        /**
         * The boolean properties from IsFragment to IsBlankBg are stored as the integers 1 or 0 by
         * bindValues. readEntity reads them back as true for any nonzero value.
         */
        public final static Property IsFragment = new Property(3, boolean.class, "isFragment", false, "IS_FRAGMENT");
        public final static Property IsNeedVip = new Property(4, boolean.class, "isNeedVip", false, "IS_NEED_VIP");
        public final static Property IsAllowUnlock = new Property(5, boolean.class, "isAllowUnlock", false, "IS_ALLOW_UNLOCK");
        public final static Property IsFrameAble = new Property(6, boolean.class, "isFrameAble", false, "IS_FRAME_ABLE");
        public final static Property IsBlankBg = new Property(7, boolean.class, "isBlankBg", false, "IS_BLANK_BG");
        public final static Property FrameSum = new Property(8, int.class, "frameSum", false, "FRAME_SUM");
        public final static Property FramePath = new Property(9, String.class, "framePath", false, "FRAME_PATH");
        public final static Property SortNumber = new Property(10, int.class, "sortNumber", false, "SORT_NUMBER");
        public final static Property UnlockTime = new Property(11, long.class, "unlockTime", false, "UNLOCK_TIME");
        public final static Property SyncTime = new Property(12, long.class, "syncTime", false, "SYNC_TIME");
        public final static Property PhotoFrameHash = new Property(13, String.class, "photoFrameHash", false, "PHOTO_FRAME_HASH");
    }


    public PhotoFramePackageInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Old bindings are cleared first, so a null id, frameId, pgName, framePath or photoFrameHash
     * leaves its parameter NULL instead of keeping a value from an earlier entity bound to the
     * same statement. Primitive fields are always bound. Example: if frameId is null, index 2 is
     * skipped, the row stores NULL, and readEntity then returns frameId as null.
     */
    @Override
    public void bindValues(SQLiteStatement stmt, PhotoFramePackageInfo o) {
        PhotoFramePackageInfo entity = (PhotoFramePackageInfo) o;
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String frameId = entity.getFrameId();
        if (frameId != null) {
            stmt.bindString(2, frameId);
        }
 
        String pgName = entity.getPgName();
        if (pgName != null) {
            stmt.bindString(3, pgName);
        }
        stmt.bindLong(4, entity.getIsFragment() ? 1L: 0L);
        stmt.bindLong(5, entity.getIsNeedVip() ? 1L: 0L);
        stmt.bindLong(6, entity.getIsAllowUnlock() ? 1L: 0L);
        stmt.bindLong(7, entity.getIsFrameAble() ? 1L: 0L);
        stmt.bindLong(8, entity.getIsBlankBg() ? 1L: 0L);
        stmt.bindLong(9, entity.getFrameSum());
 
        String framePath = entity.getFramePath();
        if (framePath != null) {
            stmt.bindString(10, framePath);
        }
        stmt.bindLong(11, entity.getSortNumber());
        stmt.bindLong(12, entity.getUnlockTime());
        stmt.bindLong(13, entity.getSyncTime());
 
        String photoFrameHash = entity.getPhotoFrameHash();
        if (photoFrameHash != null) {
            stmt.bindString(14, photoFrameHash);
        }
    }

    /**
     * This does the same binding as the SQLiteStatement overload, but for greenDAO's
     * DatabaseStatement wrapper. The two bodies must be changed together, or rows written through
     * one path would differ from rows written through the other.
     */
    @Override
    public void bindValues(DatabaseStatement stmt, PhotoFramePackageInfo o) {
        PhotoFramePackageInfo entity = (PhotoFramePackageInfo) o;
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String frameId = entity.getFrameId();
        if (frameId != null) {
            stmt.bindString(2, frameId);
        }
 
        String pgName = entity.getPgName();
        if (pgName != null) {
            stmt.bindString(3, pgName);
        }
        stmt.bindLong(4, entity.getIsFragment() ? 1L: 0L);
        stmt.bindLong(5, entity.getIsNeedVip() ? 1L: 0L);
        stmt.bindLong(6, entity.getIsAllowUnlock() ? 1L: 0L);
        stmt.bindLong(7, entity.getIsFrameAble() ? 1L: 0L);
        stmt.bindLong(8, entity.getIsBlankBg() ? 1L: 0L);
        stmt.bindLong(9, entity.getFrameSum());
 
        String framePath = entity.getFramePath();
        if (framePath != null) {
            stmt.bindString(10, framePath);
        }
        stmt.bindLong(11, entity.getSortNumber());
        stmt.bindLong(12, entity.getUnlockTime());
        stmt.bindLong(13, entity.getSyncTime());
 
        String photoFrameHash = entity.getPhotoFrameHash();
        if (photoFrameHash != null) {
            stmt.bindString(14, photoFrameHash);
        }
    }

    /**
     * Reads only the key column at the given offset and returns null when it holds SQL NULL.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /**
     * Builds a new entity from one cursor row, reading column offset+ordinal for each field; with
     * offset 3, frameId comes from column 4. Nullable object columns become null on SQL NULL,
     * while int, long and boolean columns are read without a null check.
     */
    @Override
    public PhotoFramePackageInfo readEntity(Cursor cursor, int offset) {
        PhotoFramePackageInfo entity = new PhotoFramePackageInfo(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // frameId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // pgName
            cursor.getShort(offset + 3) != 0, // isFragment
            cursor.getShort(offset + 4) != 0, // isNeedVip
            cursor.getShort(offset + 5) != 0, // isAllowUnlock
            cursor.getShort(offset + 6) != 0, // isFrameAble
            cursor.getShort(offset + 7) != 0, // isBlankBg
            cursor.getInt(offset + 8), // frameSum
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // framePath
            cursor.getInt(offset + 10), // sortNumber
            cursor.getLong(offset + 11), // unlockTime
            cursor.getLong(offset + 12), // syncTime
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13) // photoFrameHash
        );
        return entity;
    }

    /**
     * Refills an existing entity in place using the same column mapping as the constructor-based
     * readEntity, so the two methods must stay aligned.
     */
    @Override
    public void readEntity(Cursor cursor, PhotoFramePackageInfo entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setFrameId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setPgName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setIsFragment(cursor.getShort(offset + 3) != 0);
        entity.setIsNeedVip(cursor.getShort(offset + 4) != 0);
        entity.setIsAllowUnlock(cursor.getShort(offset + 5) != 0);
        entity.setIsFrameAble(cursor.getShort(offset + 6) != 0);
        entity.setIsBlankBg(cursor.getShort(offset + 7) != 0);
        entity.setFrameSum(cursor.getInt(offset + 8));
        entity.setFramePath(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setSortNumber(cursor.getInt(offset + 10));
        entity.setUnlockTime(cursor.getLong(offset + 11));
        entity.setSyncTime(cursor.getLong(offset + 12));
        entity.setPhotoFrameHash(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
    }

    /**
     * An entity whose id is null is treated as having no key.
     */
    @Override
    public boolean hasKey(PhotoFramePackageInfo entity) {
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
     * Stores the row id returned by the insert as the entity's id and also returns it as the key.
     * For example, an insert that returns row id 42 leaves getId() equal to 42.
     */
    @Override
    public Long updateKeyAfterInsert(PhotoFramePackageInfo entity, long rowId) {
        ((PhotoFramePackageInfo) entity).setId(rowId);
        return rowId;
    }
    
    /**
     * Returns null for a null entity instead of failing. Otherwise it returns the current id,
     * which is itself null until a key is assigned.
     */
    @Override
    public Long getKey(PhotoFramePackageInfo o) {
        PhotoFramePackageInfo entity = (PhotoFramePackageInfo) o;
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }
    
}
