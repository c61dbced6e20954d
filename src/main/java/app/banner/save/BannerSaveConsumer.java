/*
 * Turns each emitted SaveResult into one BannerSaveCallback call: code 500 becomes onSaveSuccess
 * with path and storage flag, any other code becomes onSaveFail(501), and a null result becomes
 * onSaveFail(508).
 */
package app.banner.save;

import photo.layout.collagemaker.module.banner.BannerEditView;
import io.reactivex.functions.Consumer;

public class BannerSaveConsumer implements Consumer<Object> {
    public final BannerSaveCallback callback;

    public BannerSaveConsumer(BannerEditView bannerView, BannerSaveCallback callback) {
        this.callback = callback;
    }

    @Override
    public void accept(Object o) throws Exception {
        SaveResult saveResult = (SaveResult) o;
        // With no callback set, the result is dropped silently.
        if (callback == null) return;
        if (saveResult==null) {
            callback.onSaveFail(508, "");
        } else {
            if (saveResult.code == 500) {
                callback.onSaveSuccess(saveResult.path, saveResult.publicStorage);
            } else {
                // The incoming code, for example 502, is not passed on; 501 is reported, and path,
                // which holds the error message on failure, becomes the message.
                callback.onSaveFail(501, saveResult.path);
            }
        }
    }

}
