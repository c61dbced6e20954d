package app.collage.template;

/**
 * Receives the outcome of a collage save. isUri is true when the picture went through the
 * Android Q and later public storage, so the path is a content URI string.
 */
public interface SaveCallback {
    void onSaveSuccess(String path, boolean isUri);

    /**
     * code 501 is a failed render, 502 a failed write (msg holds the error), 508 no result.
     */
    void onSaveFail(int code, String msg);
}
