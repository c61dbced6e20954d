package app.server.download;

import f0.a.o.Consumer;

/**
 * Discards errors, so a failed stream reaches no callback and starts no retry.
 */
public class ErrorIgnoreConsumer implements Consumer<Throwable> {
    @Override
    public void accept(Throwable th) throws Exception {
    }
}
