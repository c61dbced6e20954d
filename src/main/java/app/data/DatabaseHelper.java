package app.data;

import android.content.Context;

import org.greenrobot.greendao.database.Database;

import app.database.schema.DaoMaster;

/**
 * Opens the app database at DaoMaster.SCHEMA_VERSION and creates the DaoMaster tables.
 */
public class DatabaseHelper extends DaoMaster.OpenHelper {

    public DatabaseHelper(Context context, String name) {
        super(context, name);
    }

    /**
     * A new database gets all nine tables.
     */
    @Override
    public void onCreate(Database db) {
        DaoMaster.createAllTables(db, false);
    }

    /**
     * Stored rows (settings, unlocked and downloaded packages) are kept; only the tables an older
     * schema lacks are added.
     */
    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        DaoMaster.createAllTables(db, true);
    }
}
