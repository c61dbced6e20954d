/*
 * Emits Boolean.TRUE once on subscription and does not complete; the holder given to the
 * constructor is not kept.
 */
package frame.ui.listener;

import photo.layout.collagemaker.module.frame.FrameSelectLayout;

/**
 * 直接发出 Boolean.TRUE
 */
public class TrueEmitSubscriber implements io.reactivex.ObservableOnSubscribe<Boolean> {
    public TrueEmitSubscriber(FrameSelectLayout.FrameSelectScrollLayoutHolder holder) {
    }

    @Override
    public void subscribe(io.reactivex.ObservableEmitter<Boolean> emitter) {
        emitter.onNext(Boolean.TRUE);
    }
}
