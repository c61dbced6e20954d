/*
 * Turns a SaveResult into SaveCallback calls. Code 500 reports success with the path and public
 * flag, any other code reports failure 501 with the message, and a null result reports 508 with an
 * empty message. Without a callback nothing happens.
 */
package e.a.a.h.poster;

import io.reactivex.functions.Consumer;
import photo.layout.collagemaker.module.poster.PosterEditView;

public class SaveResultConsumer implements Consumer<SaveResult> {

    public final SaveCallback callback;

    public SaveResultConsumer(PosterEditView view, SaveCallback outCallback) {
        callback = outCallback;
    }

    @Override
    public void accept(SaveResult saveResult) throws Exception {
        if (callback != null) {
            if (saveResult == null) {
                callback.onSaveFail(508, "");
            } else if (saveResult.code == 500) {
                callback.onSaveSuccess(saveResult.message, saveResult.publicSaved);
            } else {
                callback.onSaveFail(501, saveResult.message);
            }
        }
    }

}
