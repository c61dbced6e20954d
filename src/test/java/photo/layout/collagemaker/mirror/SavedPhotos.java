/*
 * A content provider for Robolectric tests, registered under the media authority, that maps row
 * ids to files held in two parallel lists. add appends a file and its MIME type and returns a
 * content URI whose id is the new list size. file, query, getType and openFile turn that id back
 * into an index by subtracting one. insert chooses a path under the cache dir's saved folder, and
 * decode lets a test read back a picture by URI.
 */
package photo.layout.collagemaker.mirror;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import org.robolectric.Robolectric;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

/**
 * The `media` authority for these tests: each insert gets a file under the cache dir (named by
 * its DISPLAY_NAME, with its MIME_TYPE kept); photos the test wrote can be added as rows too.
 */
public class SavedPhotos extends ContentProvider {
    /**
     * Indexed by id minus one and kept in step with mimeTypes, because add appends to both.
     */
    final List<File> files = new ArrayList<>();
    final List<String> mimeTypes = new ArrayList<>();

    /**
     * Each call makes a fresh instance with empty lists, so ids start again at 1.
     */
    static SavedPhotos register() {
        return Robolectric.setupContentProvider(SavedPhotos.class, "media");
    }

    Uri add(File file, String mimeType) {
        files.add(file);
        mimeTypes.add(mimeType);
        // The id is the list size after appending, so the first file gets id 1 and the second id
        // 2.
        return ContentUris.withAppendedId(Uri.parse("content://media/external/images/media"), files.size());
    }

    File file(Uri uri) throws FileNotFoundException {
        // Id 0, or id 3 when two files exist, throws rather than indexing. A URI with no last
        // segment parses to -1, giving -2, which also throws.
        int i = (int) ContentUris.parseId(uri) - 1;
        if (i < 0 || i >= files.size()) throw new FileNotFoundException(uri.toString());
        return files.get(i);
    }

    Bitmap decode(String uri) throws FileNotFoundException {
        return BitmapFactory.decodeFile(file(Uri.parse(uri)).getPath());
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        File dir = new File(getContext().getCacheDir(), "saved");
        // The result of mkdirs is ignored because it returns false when an earlier insert already
        // made the folder.
        dir.mkdirs();
        // The file is not created here; only its path is recorded against the new id.
        return add(new File(dir, values.getAsString("_display_name")), values.getAsString("mime_type"));
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        return ParcelFileDescriptor.open(file(uri), ParcelFileDescriptor.parseMode(mode));
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
        MatrixCursor c = new MatrixCursor(new String[]{"_data", "mime_type"});
        try {
            // An unknown id, or a last segment that is not a number, throws and is caught below,
            // so the cursor is returned with no rows.
            int i = (int) ContentUris.parseId(uri) - 1;
            c.addRow(new Object[]{file(uri).getPath(), mimeTypes.get(i)});
        } catch (Exception ignored) {
            // not one of ours: no row
        }
        return c;
    }

    @Override
    public String getType(Uri uri) {
        int i = (int) ContentUris.parseId(uri) - 1;
        // Unlike file(), an out-of-range id returns null instead of throwing.
        return i >= 0 && i < mimeTypes.size() ? mimeTypes.get(i) : null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        // Rows are never removed, so every id that add has issued stays valid.
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }
}
