/*
 * Error consumer that drops every Throwable it receives, without logging it.
 */
package app.server.download;

import io.reactivex.functions.Consumer;

public class ErrorIgnoreConsumer implements Consumer<Throwable> {
    @Override
    public void accept(Throwable th) throws Exception {
    }
}
