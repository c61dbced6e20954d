/*
 * Receives a save outcome: either the saved path with its gallery flag, or a failure code with a
 * message.
 */
package frame.ui.listener;

public interface FrameSaveCallback {

    void onSaveSuccess(String path, boolean inGallery);

    void onSaveFail(int code, String message);
}
