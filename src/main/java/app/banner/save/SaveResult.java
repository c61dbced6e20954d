/*
 * Holds one save outcome: status code, saved path or error message, public-storage flag.
 */
package app.banner.save;

public class SaveResult {
    public int code;
    public String path;
    public boolean publicStorage;
}
