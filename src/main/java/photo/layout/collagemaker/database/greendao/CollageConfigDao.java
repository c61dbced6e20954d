/*
 * greenDAO data-access object that stores CollageConfig entities in COLLAGE_CONFIG. Each row holds
 * a Long id in _id, a name, and one value column each of string, long, boolean and int type.
 * Column positions come from the Property ordinals 0 to 5: bindValues binds at ordinal+1 and
 * readEntity reads at offset+ordinal. The long, boolean and int columns are always written; only
 * id, name and strValue can be left NULL.
 */
package photo.layout.collagemaker.database.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import app.database.schema.DaoSession;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import photo.layout.collagemaker.database.model.CollageConfig;

public class CollageConfigDao extends AbstractDao<CollageConfig, Long> {
    public static final String TABLENAME = "COLLAGE_CONFIG";

    /**
     * The constants are listed alphabetically, but the ordinals give the actual column order: _id,
     * NAME, STR_VALUE, LONG_VALUE, BOOLEAN_VALUE, INT_VALUE.
     */
    public static class Properties {
        public static final Property BooleanValue = new Property(4, Boolean.TYPE, "booleanValue", false, "BOOLEAN_VALUE");
        public static final Property Id = new Property(0, Long.class, "id", true, "_id");
        public static final Property IntValue = new Property(5, Integer.TYPE, "intValue", false, "INT_VALUE");
        public static final Property LongValue = new Property(3, Long.TYPE, "longValue", false, "LONG_VALUE");
        public static final Property Name = new Property(1, String.class, "name", false, "NAME");
        public static final Property StrValue = new Property(2, String.class, "strValue", false, "STR_VALUE");
    }

    /**
     * Returns null for a null entity or for one that has no id yet.
     */
    @Override
    public Long getKey(CollageConfig entity) {
        CollageConfig collageConfig = (CollageConfig) entity;
        return collageConfig != null ? collageConfig.getId() : null;
    }

    public CollageConfigDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    @Override
    public void bindValues(SQLiteStatement statement, CollageConfig entity) {
        CollageConfig collageConfig = (CollageConfig) entity;
        statement.clearBindings();
        Long id = collageConfig.getId();
        // A null id stays unbound so the database assigns the row id on insert.
        if (id != null) {
            statement.bindLong(1, id.longValue());
        }
        String name = collageConfig.getName();
        if (name != null) {
            statement.bindString(2, name);
        }
        String strValue = collageConfig.getStrValue();
        if (strValue != null) {
            statement.bindString(3, strValue);
        }
        statement.bindLong(4, collageConfig.getLongValue());
        // The boolean is stored as 1 or 0 and decoded in readEntity as getShort != 0. The int on
        // the next line is widened to long for binding.
        statement.bindLong(5, collageConfig.getBooleanValue() ? 1 : 0);
        statement.bindLong(6, (long) collageConfig.getIntValue());
    }

    @Override
    public void bindValues(DatabaseStatement statement, CollageConfig entity) {
        CollageConfig collageConfig = (CollageConfig) entity;
        statement.clearBindings();
        Long id = collageConfig.getId();
        if (id != null) {
            statement.bindLong(1, id.longValue());
        }
        String name = collageConfig.getName();
        if (name != null) {
            statement.bindString(2, name);
        }
        String strValue = collageConfig.getStrValue();
        if (strValue != null) {
            statement.bindString(3, strValue);
        }
        statement.bindLong(4, collageConfig.getLongValue());
        statement.bindLong(5, collageConfig.getBooleanValue() ? 1 : 0);
        statement.bindLong(6, (long) collageConfig.getIntValue());
    }

    @Override
    public CollageConfig readEntity(Cursor cursor, int offset) {
        CollageConfig collageConfig = new CollageConfig(cursor.isNull(offset + 0) ? null : Long.valueOf(cursor.getLong(offset + 0)), cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), cursor.getLong(offset + 3), cursor.getShort(offset + 4) != 0, cursor.getInt(offset + 5));
        return collageConfig;
    }

    @Override
    public void readEntity(Cursor cursor, CollageConfig entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setStrValue(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setLongValue(cursor.getLong(offset + 3));
        entity.setBooleanValue(cursor.getShort(offset + 4) != 0);
        entity.setIntValue(cursor.getInt(offset + 5));
    }

    @Override
    public boolean hasKey(CollageConfig entity) {
        return entity.getId() != null;
    }

    @Override
    public boolean isEntityUpdateable() {
        return true;
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is read from the first of this entity's columns, at offset.
        int index = offset + 0;
        return cursor.isNull(index) ? null : Long.valueOf(cursor.getLong(index));
    }

    @Override
    public Long updateKeyAfterInsert(CollageConfig entity, long rowId) {
        CollageConfig collageConfig = (CollageConfig) entity;
        collageConfig.setId(Long.valueOf(rowId));
        return Long.valueOf(rowId);
    }
}
