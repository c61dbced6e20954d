package app.server.download;

/**
 * Ignores every value. Subscribing with it only runs the source's side effects.
 */
public class NoopBooleanConsumer implements f0.a.o.b<Boolean> {

    public NoopBooleanConsumer(BlendBgDownloader downloader) {
    }

    @Override
    public void accept(Boolean bool) throws Exception {
    }
}
