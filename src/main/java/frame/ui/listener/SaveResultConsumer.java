/*
 * Turns a SaveResult into a call on FrameSaveCallback, and does nothing when no callback was
 * given; the view argument is not kept.
 */
package frame.ui.listener;

import photo.layout.collagemaker.module.frame.FrameEditView;

/**
 * 保存完成后的回调，回传结果
 */
public class SaveResultConsumer implements io.reactivex.functions.Consumer {
    public final FrameSaveCallback callback;

    public SaveResultConsumer(FrameEditView view, FrameSaveCallback callback) {
        this.callback = callback;
    }

    @Override
    public void accept(Object s) throws Exception {
        SaveResult result = (SaveResult) s;
        if (callback != null) {
            if (result != null) {
                // Only code 500 counts as success. Any other code is reported as 501, with the
                // result's path as the message, and a null result is reported as 508 with an empty
                // message.
                if (result.code == 500) {
                    callback.onSaveSuccess(result.path, result.inGallery);
                } else {
                    callback.onSaveFail(501, result.path);
                }
            } else {
                callback.onSaveFail(508, "");
            }
        }
    }
}
