/*
 * Receives a mirror save outcome: saved path and public-storage flag, or failure code and message.
 */
package app.mirror.ui;

public interface MirrorSaveCallback {
    void onSaveSuccess(String path, boolean isPublic);

    void onSaveFail(int code, String msg);
}
