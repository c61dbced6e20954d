/*
 * Mutable save outcome: status code, path or error message, public-storage flag.
 */
package app.mirror.ui;

public class MirrorSaveResult {
    public int code;
    public String message;
    public boolean publicStorage;
}
