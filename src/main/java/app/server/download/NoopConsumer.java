/*
 * Accepts any value and discards it; the FrameSyncManager constructor argument is not stored.
 */
package app.server.download;

public class NoopConsumer implements io.reactivex.functions.Consumer {
    public NoopConsumer(FrameSyncManager manager) {
    }

    // The result is ignored.
    @Override
    public void accept(Object o) throws Exception {
    }
}
