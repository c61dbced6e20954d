package app.server.download;

/**
 * Applies the same scheduler pair used for frame downloads in PhotoFrameManager.
 */
public class SchedulerTransformer implements f0.a.h {
    // observes the results on the main thread
    public f0.a.g apply(f0.a.d observable) {
        return observable.subscribeOn(f0.a.q.a.a_4).observeOn(f0.a.l.a.a.mainThread());
    }
}
