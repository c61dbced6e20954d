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
     * Stored rows (settings, unlocked and downloaded packages) are kept; only the tables an older
     * schema lacks are added.
     */
    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        DaoMaster.createAllTables(db, true);
    }
}
