/*
 * Discards every Boolean it receives; the BackgroundDownloader listener argument is ignored.
 */
package app.server.download;

import io.reactivex.functions.Consumer;

public class NoopResultConsumer implements Consumer<Boolean> {
    public NoopResultConsumer(BackgroundDownloader.Listener listener) {
    }

    @Override
    public void accept(Boolean bool) {
    }
}
