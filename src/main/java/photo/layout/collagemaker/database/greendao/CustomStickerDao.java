/*
 * Maps CustomSticker objects to rows of the CUSTOM_STICKER table and back, through hooks that
 * greenDAO's AbstractDao calls during insert, update, load and refresh. On the way in, bindValues
 * puts the id into statement parameter 1 and the sticker path into parameter 2. On the way out,
 * readEntity and readKey read the same two columns at cursor offset and offset plus 1. After an
 * insert, updateKeyAfterInsert copies the new row id onto the entity. The column order in
 * Properties, the bind indices and the cursor offsets must therefore stay in step.
 */
package photo.layout.collagemaker.database.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import app.database.schema.DaoSession;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import photo.layout.collagemaker.database.model.CustomSticker;

/**
 * DAO for table "CUSTOM_STICKER".
 */
public class CustomStickerDao extends AbstractDao<CustomSticker, Long> {

    public static final String TABLENAME = "CUSTOM_STICKER";

    /**
     * Properties of entity CustomSticker.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is both the cursor offset added in readEntity and one less than the bind
         * index, so Id binds at parameter 1. The true flag marks it as the primary key, stored in
         * column _id.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property StickerPath = new Property(1, String.class, "stickerPath", false, "STICKER_PATH");
    }

    public CustomStickerDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** @inheritdoc */
    @Override
    public void bindValues(SQLiteStatement stmt, CustomSticker entity) {
        // Clearing first drops any value left from a previous entity on the reused statement. A
        // null id or path is then left unbound and written as NULL rather than as an earlier row's
        // value.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String stickerPath = entity.getStickerPath();
        if (stickerPath != null) {
            stmt.bindString(2, stickerPath);
        }
    }

    /** @inheritdoc */
    @Override
    public Long getKey(CustomSticker entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(CustomSticker entity) {
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    public boolean isEntityUpdateable() {
        return true;
    }
    
    /** @inheritdoc */
    @Override
    public CustomSticker readEntity(Cursor cursor, int offset) {
        CustomSticker entity = new CustomSticker(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1) // stickerPath
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, CustomSticker entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setStickerPath(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
     }

    /** @inheritdoc */
    @Override
    public Long updateKeyAfterInsert(CustomSticker entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    /** @inheritdoc */
    @Override
    public void bindValues(DatabaseStatement stmt, CustomSticker entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String stickerPath = entity.getStickerPath();
        if (stickerPath != null) {
            stmt.bindString(2, stickerPath);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

}
