package app.collage.template;

/**
 * Result of writing a collage picture: code 500 is saved, with path holding the saved path or URI;
 * any other code failed, with path holding the error message.
 */
public class SaveResult {
    public int code;
    public String path;
    public boolean isUri;
}
