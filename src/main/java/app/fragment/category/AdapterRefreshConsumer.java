/*
 * Reacts to a Boolean emission by having the PhotoFrameFragment rebuild its adapter and then
 * download its pending frames; the emitted value itself is ignored.
 */
package app.fragment.category;

import io.reactivex.functions.Consumer;

public final class AdapterRefreshConsumer<T> implements Consumer<Boolean> {
    public final PhotoFrameFragment host;

    @Override // io.reactivex.functions.Consumer
    public void accept(Boolean bool) {
        this.host.setAdapter();
        this.host.downloadPendingFrames();
    }

    public AdapterRefreshConsumer(PhotoFrameFragment host) {
        this.host = host;
    }
}
