/*
 * Consumer that ignores each Boolean, and ignores the downloader passed in.
 */
package app.server.download;

public class NoopBooleanConsumer implements io.reactivex.functions.Consumer<Boolean> {

    public NoopBooleanConsumer(BlendBgDownloader downloader) {
    }

    @Override
    public void accept(Boolean bool) throws Exception {
    }
}
