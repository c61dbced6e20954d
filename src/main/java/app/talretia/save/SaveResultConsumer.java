/*
 * Maps a SaveResult onto SaveCallback calls. A null result fails with 508 and an empty message.
 * Code 500 succeeds with the path and storage flag, and any other code fails with 502 and the
 * message. When the callback is null the result is dropped.
 */
package app.talretia.save;

import io.reactivex.functions.Consumer;

import photo.layout.collagemaker.module.talretia.TalreTiaView;

public class SaveResultConsumer implements Consumer<SaveResult> {
    public final SaveCallback callback;

    public SaveResultConsumer(TalreTiaView talreTiaView, SaveCallback saveCallback) {
        this.callback = saveCallback;
    }

    @Override
    public void accept(SaveResult saveResult) throws Exception {
        SaveCallback saveCallback = this.callback;
        if (saveCallback != null) {
            if (saveResult == null) {
                saveCallback.onSaveFail(508, "");
            } else if (saveResult.code == 500) {
                saveCallback.onSaveSuccess(saveResult.message, saveResult.publicStorage);
            } else {
                saveCallback.onSaveFail(502, saveResult.message);
            }
        }
    }
}
