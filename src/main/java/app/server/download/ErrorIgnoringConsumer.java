/*
 * Discards every Boolean it receives; the listener given to the constructor is not kept.
 */
package app.server.download;

import io.reactivex.functions.Consumer;

public class ErrorIgnoringConsumer implements Consumer<Boolean> {

    public ErrorIgnoringConsumer(StickerDownloader.Listener listener) {

    }

    @Override
    public void accept(Boolean bool) {
    }
}
