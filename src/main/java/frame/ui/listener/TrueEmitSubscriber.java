package frame.ui.listener;

import photo.layout.collagemaker.module.frame.FrameSelectLayout;

/**
 * 直接发出 Boolean.TRUE
 */
public class TrueEmitSubscriber implements f0.a.f<Boolean> {
    public TrueEmitSubscriber(FrameSelectLayout.FrameSelectScrollLayoutHolder holder) {
    }

    @Override
    public void subscribe(f0.a.e_2<Boolean> emitter) {
        ((f0.a.p.e.b.b.a) emitter).onNext(Boolean.TRUE);
    }
}
