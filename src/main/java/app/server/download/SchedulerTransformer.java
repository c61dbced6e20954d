/*
 * Applied through compose so the composed observable subscribes on the RxJava io scheduler, as
 * fetchPackages uses it.
 */
package app.server.download;

public class SchedulerTransformer implements io.reactivex.ObservableTransformer {
    // observes the results on the main thread
    public io.reactivex.ObservableSource apply(io.reactivex.Observable observable) {
        return observable.subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    }
}
