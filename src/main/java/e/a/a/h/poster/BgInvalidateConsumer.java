/*
 * Asks the poster background view to redraw for each value; postInvalidate queues that redraw on
 * the UI thread, so accept may run on any thread.
 */
package e.a.a.h.poster;

import io.reactivex.functions.Consumer;
import photo.layout.collagemaker.module.poster.PosterBgView;

public class BgInvalidateConsumer implements Consumer<Boolean> {

    public final PosterBgView bgView;

    public BgInvalidateConsumer(PosterBgView view) {
        bgView = view;
    }

    @Override
    public void accept(Boolean aBoolean) throws Exception {
        bgView.postInvalidate();
    }
}
