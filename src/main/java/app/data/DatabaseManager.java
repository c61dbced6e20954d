/*
 * Opens the app's SQLite database file through DatabaseHelper and wraps it for greenDAO, exposing
 * a DaoMaster and one DaoSession that each repository takes its DAO from. The manager is created
 * on the first getInstance call.
 */
package app.data;

import android.database.sqlite.SQLiteDatabase;

import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

import app.database.schema.DaoMaster;
import app.database.schema.DaoSession;
import photo.layout.collagemaker.AppApplication;

public class DatabaseManager {
    public DaoMaster daoMaster;
    public DaoSession daoSession;

    public static DatabaseManager instance = null;
    public static DatabaseManager getInstance() {
        if (instance == null) {
            instance = new DatabaseManager();
        }

        return instance;
    }

    public DatabaseManager() {
        // Uses AppApplication.instance as the context, so the application object must be set
        // before the first getInstance call.
        DatabaseHelper helper = new DatabaseHelper(AppApplication.instance, "blue_collagemaker.db");
        SQLiteDatabase db = helper.getWritableDatabase();
        StandardDatabase database = new StandardDatabase(db);
        daoMaster = new DaoMaster(database);
        // Session identity scope caches loaded entities per session, so repeated queries for the
        // same row return the same object.
        daoSession = daoMaster.newSession(IdentityScopeType.Session);
    }
}
