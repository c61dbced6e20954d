/*
 * Outcome of one save: code, path or message, public flag.
 */
package e.a.a.h.poster;

public class SaveResult {
    public int code;
    public String message;
    public boolean publicSaved;
}
