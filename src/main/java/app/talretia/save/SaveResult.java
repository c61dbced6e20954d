/*
 * Mutable save outcome: status code, path or error message, public-storage flag.
 */
package app.talretia.save;

public class SaveResult {
    public int code;
    public String message;
    public boolean publicStorage;
}
