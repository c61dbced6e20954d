/*
 * Defines the SQLite schema of nine tables and links it to greenDAO. createAllTables and
 * dropAllTables issue the DDL, and OpenHelper runs createAllTables when Android first creates the
 * database. The DaoMaster constructor registers one DaoConfig per DAO class, and newSession hands
 * that shared config map to a DaoSession, which builds the DAOs used for queries. Calls go in this
 * order: open a Database through an OpenHelper subclass, wrap it in a DaoMaster, then open one or
 * more sessions from it.
 */
package app.database.schema;

import android.content.Context;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

import photo.layout.collagemaker.database.greendao.BackgroundPackageInfoDao;
import photo.layout.collagemaker.database.greendao.BlendBgPackageInfoDao;
import photo.layout.collagemaker.database.greendao.CollageConfigDao;
import photo.layout.collagemaker.database.greendao.CustomStickerDao;
import photo.layout.collagemaker.database.greendao.FontPackageInfoDao;
import photo.layout.collagemaker.database.greendao.FrameFragmentInfoDao;
import photo.layout.collagemaker.database.greendao.FramePackageInfoDao;
import photo.layout.collagemaker.database.greendao.PhotoFramePackageInfoDao;
import photo.layout.collagemaker.database.greendao.StickerPackageInfoDao;

/**
 *  master生成数据库表
 */
public class DaoMaster extends AbstractDaoMaster {
    /**
     * Passed to SQLiteOpenHelper through OpenHelper's constructor. When a database on disk carries
     * a lower version, Android calls onUpgrade instead of onCreate, so an existing database keeps
     * its old tables unless this number is raised along with any change to the definitions below.
     */
    public static final int SCHEMA_VERSION = 6;

    /**
     * With ifNotExists true, each statement reads like CREATE TABLE IF NOT EXISTS "CUSTOM_STICKER"
     * (...), so tables already present are left untouched. With false, execSQL throws at the first
     * table that already exists and the statements after it never run. The trailing space in the
     * constraint string keeps it apart from the quoted table name.
     */
    public static void createAllTables(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Flags such as IS_NEED_VIP are INTEGER NOT NULL because SQLite has no boolean type, so
        // true and false are held as integers. "_id" INTEGER PRIMARY KEY aliases SQLite's rowid,
        // so inserting a row with a null id lets SQLite assign the next key.
        db.execSQL("CREATE TABLE " + constraint + "\"BACKGROUND_PACKAGE_INFO\" (\"_id\" INTEGER PRIMARY KEY ,\"PG_ID\" TEXT,\"NAME\" TEXT,\"BANNER_PATH\" TEXT,\"ICON_PATH\" TEXT,\"IS_NEED_VIP\" INTEGER NOT NULL ,\"IS_ALLOW_BUY\" INTEGER NOT NULL ,\"IS_ALLOW_UNLOCK\" INTEGER NOT NULL ,\"IS_UNLOCKED\" INTEGER NOT NULL ,\"IS_DOWNLOAD\" INTEGER NOT NULL ,\"IS_FLAT\" INTEGER NOT NULL ,\"PRICE\" TEXT,\"PURCHASE_SKU\" TEXT,\"BG_SUM\" INTEGER NOT NULL ,\"SORT_NUMBER\" INTEGER NOT NULL ,\"SYNC_TIME\" INTEGER NOT NULL ,\"BG_BANNER_HASH\" TEXT);");
        db.execSQL("CREATE TABLE " + constraint + "\"BLEND_BG_PACKAGE_INFO\" (\"_id\" INTEGER PRIMARY KEY ,\"BLEND_BG_ID\" TEXT,\"IS_NEED_VIP\" INTEGER NOT NULL ,\"IS_ALLOW_UNLOCK\" INTEGER NOT NULL ,\"BLEND_BG_PATH\" TEXT,\"UNLOCK_TIME\" INTEGER NOT NULL ,\"SORT_NUMBER\" INTEGER NOT NULL ,\"SYNC_TIME\" INTEGER NOT NULL ,\"BLEND_BG_HASH\" TEXT);");
        db.execSQL("CREATE TABLE " + constraint + "\"COLLAGE_CONFIG\" (\"_id\" INTEGER PRIMARY KEY ,\"NAME\" TEXT,\"STR_VALUE\" TEXT,\"LONG_VALUE\" INTEGER NOT NULL ,\"BOOLEAN_VALUE\" INTEGER NOT NULL ,\"INT_VALUE\" INTEGER NOT NULL );");
        db.execSQL("CREATE TABLE " + constraint + "\"CUSTOM_STICKER\" (\"_id\" INTEGER PRIMARY KEY ,\"STICKER_PATH\" TEXT);");
        db.execSQL("CREATE TABLE " + constraint + "\"FONT_PACKAGE_INFO\" (\"_id\" INTEGER PRIMARY KEY ,\"PG_ID\" TEXT,\"NAME\" TEXT,\"SHOP_TITLE\" TEXT,\"SHOW_TEXT\" TEXT,\"BANNER_PATH\" TEXT,\"FONT_PATH\" TEXT,\"EXAMPLE_SUM\" INTEGER NOT NULL ,\"IS_NEED_VIP\" INTEGER NOT NULL ,\"IS_ALLOW_BUY\" INTEGER NOT NULL ,\"IS_ALLOW_UNLOCK\" INTEGER NOT NULL ,\"IS_UNLOCKED\" INTEGER NOT NULL ,\"IS_DOWNLOAD\" INTEGER NOT NULL ,\"SIZE\" TEXT,\"PRICE\" TEXT,\"PURCHASE_SKU\" TEXT,\"SORT_NUMBER\" INTEGER NOT NULL ,\"SYNC_TIME\" INTEGER NOT NULL ,\"FONT_BANNER_HASH\" TEXT,\"FONT_HASH\" TEXT);");
        db.execSQL("CREATE TABLE " + constraint + "\"FRAME_FRAGMENT_INFO\" (\"_id\" INTEGER PRIMARY KEY ,\"NAME\" TEXT,\"LEFT_MARGIN\" REAL NOT NULL ,\"TOP_MARGIN\" REAL NOT NULL ,\"WIDTH_RATIO\" REAL NOT NULL ,\"HTIGHT_RATIO\" REAL NOT NULL );");
        db.execSQL("CREATE TABLE " + constraint + "\"FRAME_PACKAGE_INFO\" (\"_id\" INTEGER PRIMARY KEY ,\"FRAME_ID\" TEXT,\"IS_FRAGMENT\" INTEGER NOT NULL ,\"IS_NEED_VIP\" INTEGER NOT NULL ,\"IS_ALLOW_UNLOCK\" INTEGER NOT NULL ,\"FRAME_PATH\" TEXT,\"FRAME_SUM\" INTEGER NOT NULL ,\"UNLOCK_TIME\" INTEGER NOT NULL ,\"SORT_NUMBER\" INTEGER NOT NULL ,\"SYNC_TIME\" INTEGER NOT NULL ,\"FRAME_HASH\" TEXT);");
        db.execSQL("CREATE TABLE " + constraint + "\"PHOTO_FRAME_PACKAGE_INFO\" (\"_id\" INTEGER PRIMARY KEY ,\"FRAME_ID\" TEXT,\"PG_NAME\" TEXT,\"IS_FRAGMENT\" INTEGER NOT NULL ,\"IS_NEED_VIP\" INTEGER NOT NULL ,\"IS_ALLOW_UNLOCK\" INTEGER NOT NULL ,\"IS_FRAME_ABLE\" INTEGER NOT NULL ,\"IS_BLANK_BG\" INTEGER NOT NULL ,\"FRAME_SUM\" INTEGER NOT NULL ,\"FRAME_PATH\" TEXT,\"SORT_NUMBER\" INTEGER NOT NULL ,\"UNLOCK_TIME\" INTEGER NOT NULL ,\"SYNC_TIME\" INTEGER NOT NULL ,\"PHOTO_FRAME_HASH\" TEXT);");
        db.execSQL("CREATE TABLE " + constraint + "\"STICKER_PACKAGE_INFO\" (\"_id\" INTEGER PRIMARY KEY ,\"PG_ID\" TEXT,\"NAME\" TEXT,\"BANNER_PATH\" TEXT,\"ICON_PATH\" TEXT,\"STICKERS\" TEXT,\"EXAMPLE_PATHS\" TEXT,\"IS_NEED_VIP\" INTEGER NOT NULL ,\"IS_ALLOW_BUY\" INTEGER NOT NULL ,\"IS_ALLOW_UNLOCK\" INTEGER NOT NULL ,\"IS_UNLOCKED\" INTEGER NOT NULL ,\"IS_DOWNLOAD\" INTEGER NOT NULL ,\"BACKGROUND_COLOR\" TEXT,\"COLUMN_IN_SHOP\" INTEGER NOT NULL ,\"COLUMN_IN_LAYOUT\" INTEGER NOT NULL ,\"STICKER_SUM\" INTEGER NOT NULL ,\"PRICE\" TEXT,\"PURCHASE_SKU\" TEXT,\"SORT_NUMBER\" INTEGER NOT NULL ,\"CREATE_DATE\" INTEGER NOT NULL ,\"UPDATE_DATE\" INTEGER NOT NULL ,\"SYNC_TIME\" INTEGER NOT NULL ,\"STICKER_BANNER_HASH\" TEXT);");
    }

    /**
     * Mirrors createAllTables. With ifExists true a missing table is skipped; with false, the
     * first missing table makes execSQL throw and stops the remaining drops. Dropping removes the
     * rows too, so calling this and then createAllTables leaves every table empty.
     */
    public static void dropAllTables(Database db, boolean ifExists) {
        String constraint = ifExists ? "IF EXISTS " : "";
        db.execSQL("DROP TABLE " + constraint + "\"BACKGROUND_PACKAGE_INFO\"");
        db.execSQL("DROP TABLE " + constraint + "\"BLEND_BG_PACKAGE_INFO\"");
        db.execSQL("DROP TABLE " + constraint + "\"COLLAGE_CONFIG\"");
        db.execSQL("DROP TABLE " + constraint + "\"CUSTOM_STICKER\"");
        db.execSQL("DROP TABLE " + constraint + "\"FONT_PACKAGE_INFO\"");
        db.execSQL("DROP TABLE " + constraint + "\"FRAME_FRAGMENT_INFO\"");
        db.execSQL("DROP TABLE " + constraint + "\"FRAME_PACKAGE_INFO\"");
        db.execSQL("DROP TABLE " + constraint + "\"PHOTO_FRAME_PACKAGE_INFO\"");
        db.execSQL("DROP TABLE " + constraint + "\"STICKER_PACKAGE_INFO\"");
    }

    /**
     * Binds Android's open and create cycle to this schema. The constructor fixes the version to
     * SCHEMA_VERSION, and onCreate, which runs only for a newly created database, creates the
     * tables without IF NOT EXISTS because none can be present yet.
     */
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            createAllTables(db, false);
        }
    }

    /**
     * Concrete subclass that callers can instantiate, since OpenHelper is abstract. It adds only
     * the constructor and inherits table creation and version handling from OpenHelper and
     * greenDAO's DatabaseOpenHelper.
     */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }
    }

    /**
     * Hands the open database and the schema version to AbstractDaoMaster before registering the
     * nine DAO classes. A DAO class left out of this list has no entry in daoConfigMap for
     * DaoSession to copy.
     */
    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        // register a DAO config per DAO class in the inherited config map
        registerDaoClass(BackgroundPackageInfoDao.class);
        registerDaoClass(BlendBgPackageInfoDao.class);
        registerDaoClass(CollageConfigDao.class);
        registerDaoClass(CustomStickerDao.class);
        registerDaoClass(FontPackageInfoDao.class);
        registerDaoClass(FrameFragmentInfoDao.class);
        registerDaoClass(FramePackageInfoDao.class);
        registerDaoClass(PhotoFramePackageInfoDao.class);
        registerDaoClass(StickerPackageInfoDao.class);
    }

    /**
     * Each call returns a new DaoSession with its own identity scope over the shared configs. The
     * Session scope caches loaded entities by key, so loading the same row twice through one
     * session returns the same object.
     */
    public DaoSession newSession() {
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    /**
     * Same as newSession(), but the caller chooses the scope; for example, IdentityScopeType.None
     * yields a fresh object on every load.
     */
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

}
