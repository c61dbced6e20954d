/*
 * Reports a save's outcome: saved path and storage flag, or status and message.
 */
package app.talretia.save;

public interface SaveCallback {
    void onSaveSuccess(String path, boolean isPublic);

    void onSaveFail(int status, String msg);
}
