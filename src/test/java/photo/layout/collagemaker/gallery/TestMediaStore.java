/*
 * Serves a media content provider from one in-memory SQLite table while keeping real files on
 * disk. register creates the provider, and onCreate builds the table. addPhoto (files the test
 * already wrote) and insert (new files named by relative path and display name) both finish in
 * insertRow. insertRow fills the bucket and size columns, stores the row, and attaches read and
 * write stream suppliers for the row's uri to Robolectric's shadow resolver. query, delete,
 * update, getType and openFile all filter rows through where(), which narrows by the uri's
 * collection and trailing id.
 */
package photo.layout.collagemaker.gallery;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Environment;
import android.os.ParcelFileDescriptor;

import static org.robolectric.Shadows.shadowOf;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowContentResolver;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;

/**
 * The host's MediaStore for tests: one SQLite table of files under the `media` authority.
 * `external/images/media[/id]` sees the images, `external/file[/id]` every row. Inserts
 * (RELATIVE_PATH + DISPLAY_NAME) get a real file under the external storage root; a row's uri
 * opens its `_data` file for reading and writing; delete removes the rows and their files.
 */
public class TestMediaStore extends ContentProvider {
    /**
     * Created in onCreate, so every provider from register starts with an empty table.
     */
    private SQLiteDatabase db;

    /** Registers a fresh store for the `media` authority. */
    public static TestMediaStore register() {
        // Robolectric constructs the provider, calls onCreate and binds it to the "media"
        // authority, replacing any store registered for it earlier.
        return Robolectric.setupContentProvider(TestMediaStore.class, "media");
    }

    /** Adds a photo file the test wrote; returns its images content uri. */
    public Uri addPhoto(File file, long dateTaken) {
        ContentValues v = new ContentValues();
        v.put("_data", file.getAbsolutePath());
        v.put("datetaken", dateTaken);
        // datetaken is in milliseconds while date_modified is in seconds, e.g. 5000 ms gives 5.
        v.put("date_modified", dateTaken / 1000);
        // No mime_type is set here, so getType returns null for photos added this way.
        return insertRow(v, file);
    }

    @Override
    public boolean onCreate() {
        // A null path makes SQLiteDatabase open an in-memory database, which is gone once the
        // provider is dropped.
        db = SQLiteDatabase.create(null);
        // media_type defaults to 1, so rows count as images in where() unless a caller sets
        // another type.
        db.execSQL("CREATE TABLE files (_id INTEGER PRIMARY KEY AUTOINCREMENT, _data TEXT, bucket_id TEXT,"
                + " bucket_display_name TEXT, _display_name TEXT, title TEXT, description TEXT, relative_path TEXT,"
                + " mime_type TEXT, media_type INTEGER DEFAULT 1, date_added INTEGER, date_modified INTEGER,"
                + " datetaken INTEGER, orientation INTEGER DEFAULT 0, width INTEGER, height INTEGER,"
                + " _size INTEGER, duration INTEGER, is_pending INTEGER DEFAULT 0)");
        return true;
    }

    /**
     * Shared final step of addPhoto and insert; file must have a parent folder, since its path
     * gives the bucket columns.
     */
    private Uri insertRow(ContentValues v, File file) {
        File dir = file.getParentFile();
        v.put("_data", file.getAbsolutePath());
        // Files in the same folder get the same bucket id, whatever the letter case of the path.
        v.put("bucket_id", String.valueOf(dir.getAbsolutePath().toLowerCase().hashCode()));
        v.put("bucket_display_name", dir.getName());
        // A display name or media type supplied by the caller is kept; only missing ones are
        // filled in.
        if (!v.containsKey("_display_name")) v.put("_display_name", file.getName());
        if (!v.containsKey("media_type")) v.put("media_type", 1);
        // Clamped to at least 1, so a file that insert has just created empty still reports a size
        // of one byte.
        v.put("_size", Math.max(1L, file.length()));
        long id = db.insert("files", null, v);
        // The returned uri is always in the images collection, whatever media_type the row holds.
        Uri uri = ContentUris.withAppendedId(Uri.parse("content://media/external/images/media"), id);
        // Robolectric's resolver serves these streams (closing a ParcelFileDescriptor needs JDK internals)
        ShadowContentResolver resolver = shadowOf(getContext().getContentResolver());
        // Each read opens a fresh stream on the file; a file missing at that moment surfaces as an
        // IllegalStateException.
        resolver.registerInputStreamSupplier(uri, () -> {
            try {
                return new FileInputStream(file);
            } catch (FileNotFoundException e) {
                throw new IllegalStateException(e);
            }
        });
        resolver.registerOutputStreamSupplier(uri, () -> {
            try {
                // The folder is recreated first, so writing works even if it was removed after the
                // insert.
                file.getParentFile().mkdirs();
                return new FileOutputStream(file);
            } catch (FileNotFoundException e) {
                throw new IllegalStateException(e);
            }
        });
        return uri;
    }

    /**
     * Builds the WHERE clause: the images collection keeps media_type=1 rows, other paths all
     * rows, and a numeric last segment adds the id. For example, .../images/media/7 with selection
     * "x=?" gives "media_type=1 AND _id=7 AND (x=?)".
     */
    private String where(Uri uri, String selection) {
        String w = uri.getPath().contains("/images/") ? "media_type=1" : "1=1";
        if (uri.getLastPathSegment().matches("\\d+")) w += " AND _id=" + ContentUris.parseId(uri);
        return selection == null || selection.isEmpty() ? w : w + " AND (" + selection + ")";
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
        // it keeps no thumbnails: Glide then decodes the photo itself
        if (uri.getPath().contains("/thumbnails")) {
            // Returns an empty cursor with the requested columns (or just _data), so callers see
            // no thumbnail rows.
            return new MatrixCursor(projection == null ? new String[]{"_data"} : projection);
        }
        return db.query("files", projection, where(uri, selection), args, null, null, sort);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // The caller's values are copied, so the dates and the final name added below never change
        // the caller's object.
        ContentValues v = new ContentValues(values);
        String rel = v.getAsString("relative_path");
        File root = Environment.getExternalStorageDirectory();
        // Without relative_path the file goes straight into the external storage root.
        File dir = rel == null ? root : new File(root, rel);
        dir.mkdirs();
        long now = System.currentTimeMillis();
        // As in addPhoto, the added and modified dates are in seconds and datetaken in
        // milliseconds.
        v.put("date_added", now / 1000);
        v.put("date_modified", now / 1000);
        v.put("datetaken", now);
        // like MediaStore, a name already taken becomes "name (1).ext"
        String name = v.getAsString("_display_name");
        File file = new File(dir, name);
        // Example: if "a.jpg" exists, "a (1).jpg" is tried, then "a (2).jpg", and so on; a name
        // without a dot becomes "a (1)".
        for (int n = 1; file.exists(); n++) {
            int dot = name.lastIndexOf('.');
            file = new File(dir, dot < 0 ? name + " (" + n + ")" : name.substring(0, dot) + " (" + n + ")" + name.substring(dot));
        }
        // The stored name is the one actually used on disk, which may carry a numeric suffix.
        v.put("_display_name", file.getName());
        try {
            // The empty file is created now, so the next insert of the same name sees it taken and
            // insertRow can read its length.
            file.createNewFile();
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        return insertRow(v, file);
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        // The files are deleted first, while their rows still hold the _data paths; the same uri
        // and selection then remove the rows.
        try (Cursor c = query(uri, new String[]{"_data"}, selection, args, null)) {
            while (c.moveToNext()) new File(c.getString(0)).delete();
        }
        return db.delete("files", where(uri, selection), args);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        // Only the row is changed; the file on disk is never moved or renamed.
        return db.update("files", values, where(uri, selection), args);
    }

    @Override
    public String getType(Uri uri) {
        // Gives the mime_type of the first matching row, or null when no row matches.
        try (Cursor c = query(uri, new String[]{"mime_type"}, null, null, null)) {
            return c.moveToFirst() ? c.getString(0) : null;
        }
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        // Throws FileNotFoundException when no row matches. The parent folder is created so write
        // modes can create the file, and the mode string (e.g. "r" or "rw") is converted with
        // parseMode.
        try (Cursor c = query(uri, new String[]{"_data"}, null, null, null)) {
            if (!c.moveToFirst()) throw new FileNotFoundException(uri.toString());
            File file = new File(c.getString(0));
            file.getParentFile().mkdirs();
            return ParcelFileDescriptor.open(file, ParcelFileDescriptor.parseMode(mode));
        }
    }
}
