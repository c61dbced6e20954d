/*
 * Maps FrameFragmentInfo objects to rows of the FRAME_FRAGMENT_INFO table and back for greenDAO's
 * AbstractDao. Each row holds an id, a name and four float values. bindValues writes them to
 * parameters 1 to 6, and the readEntity methods read them from cursor offset plus 0 to 5.
 * updateKeyAfterInsert stores the row id from an insert on the entity. Property ordinals, bind
 * indices and cursor offsets must stay aligned.
 */
package photo.layout.collagemaker.database.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import app.database.schema.DaoSession;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import photo.layout.collagemaker.database.model.FrameFragmentInfo;

/**
 * DAO for table "FRAME_FRAGMENT_INFO".
 */
public class FrameFragmentInfoDao extends AbstractDao<FrameFragmentInfo, Long> {

    public static final String TABLENAME = "FRAME_FRAGMENT_INFO";

    /**
     * Properties of entity FrameFragmentInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        /**
         * The four float properties are primitive, so every bindValues call binds them and
         * readEntity reads them without an isNull check.
         */
        public final static Property LeftMargin = new Property(2, float.class, "leftMargin", false, "LEFT_MARGIN");
        public final static Property TopMargin = new Property(3, float.class, "topMargin", false, "TOP_MARGIN");
        public final static Property WidthRatio = new Property(4, float.class, "widthRatio", false, "WIDTH_RATIO");
        /**
         * HtightRatio uses this same spelling in the property, its accessors and its column name.
         * The code below refers to it exactly so, and a rename has to cover all of them together.
         */
        public final static Property HtightRatio = new Property(5, float.class, "htightRatio", false, "HTIGHT_RATIO");
    }

    public FrameFragmentInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** @inheritdoc */
    @Override
    public void bindValues(SQLiteStatement stmt, FrameFragmentInfo entity) {
        // Clearing old bindings keeps a null id or name from inheriting a value left on the reused
        // statement, so such a field is written as NULL.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
        // Floats are widened to double for bindDouble, which is exact, and read back with
        // getFloat. For example, a leftMargin of 0.25f binds 0.25 and reads back as 0.25f.
        stmt.bindDouble(3, entity.getLeftMargin());
        stmt.bindDouble(4, entity.getTopMargin());
        stmt.bindDouble(5, entity.getWidthRatio());
        stmt.bindDouble(6, entity.getHtightRatio());
    }

    /** @inheritdoc */
    @Override
    public Long getKey(FrameFragmentInfo entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(FrameFragmentInfo entity) {
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    public boolean isEntityUpdateable() {
        return true;
    }
    
    /** @inheritdoc */
    @Override
    public FrameFragmentInfo readEntity(Cursor cursor, int offset) {
        // Columns are read at offset plus their ordinal, so the entity may start partway through a
        // wider row. Only id and name can come back null.
        FrameFragmentInfo entity = new FrameFragmentInfo(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.getFloat(offset + 2), // leftMargin
            cursor.getFloat(offset + 3), // topMargin
            cursor.getFloat(offset + 4), // widthRatio
            cursor.getFloat(offset + 5) // htightRatio
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, FrameFragmentInfo entity, int offset) {
        // Fills an existing instance using the same column mapping as the constructor form above,
        // so keep the two in step.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setLeftMargin(cursor.getFloat(offset + 2));
        entity.setTopMargin(cursor.getFloat(offset + 3));
        entity.setWidthRatio(cursor.getFloat(offset + 4));
        entity.setHtightRatio(cursor.getFloat(offset + 5));
     }

    /** @inheritdoc */
    @Override
    public Long updateKeyAfterInsert(FrameFragmentInfo entity, long rowId) {
        // Copies the row id from the insert into the entity. For example, rowId 3 makes getId()
        // return 3.
        entity.setId(rowId);
        return rowId;
    }

    /** @inheritdoc */
    @Override
    public void bindValues(DatabaseStatement stmt, FrameFragmentInfo entity) {
        // DatabaseStatement twin of the SQLiteStatement overload, and its parameter indices must
        // match that overload exactly.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
        stmt.bindDouble(3, entity.getLeftMargin());
        stmt.bindDouble(4, entity.getTopMargin());
        stmt.bindDouble(5, entity.getWidthRatio());
        stmt.bindDouble(6, entity.getHtightRatio());
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

}
