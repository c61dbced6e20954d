package app.collage.template;

import io.reactivex.functions.Consumer;
import photo.layout.collagemaker.module.collage.CollageView;

/**
 * Passes a collage save result to the callback: code 500 reports success, any other code 502
 * with the error text, and a null result 508.
 */
public class ExportConsumer implements Consumer<SaveResult> {
    public final SaveCallback callback;

    public ExportConsumer(CollageView collageView, SaveCallback callback) {
        this.callback = callback;
    }

    @Override
    public void accept(SaveResult result) throws Exception {
        // Without a callback the result is dropped.
        if (callback == null) {
            return;
        }
        if (result == null) {
            callback.onSaveFail(508, "");
        } else if (result.code == 500) {
            callback.onSaveSuccess(result.path, result.isUri);
        } else {
            callback.onSaveFail(502, result.path);
        }
    }
}
