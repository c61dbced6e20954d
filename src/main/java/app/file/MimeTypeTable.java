/*
 * Maps file extensions to numeric MIME ids, and MIME type strings to the same ids. addMapping
 * fills both maps at once and stores a MimeTypeTable per extension that keeps only the id.
 */
package app.file;

import java.util.HashMap;

public final class MimeTypeTable {
    public int id = 0;

    public HashMap<String, MimeTypeTable> extensionMap = new HashMap();
    public HashMap<String, Integer> mimeIds = new HashMap();

    public MimeTypeTable() {
    }

    public MimeTypeTable(int id, String mimeType) {
        this.id = id;
    }

    public final void addMapping(String extension, int mimeId, String mimeType) {
        this.extensionMap.put(extension, new MimeTypeTable(mimeId, mimeType));
        this.mimeIds.put(mimeType, mimeId);
    }
}
