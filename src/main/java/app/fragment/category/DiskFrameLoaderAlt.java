/*
 * On subscribe, calls PhotoFrameFragment.loadGroupDiskFrames for the host's current groupName on
 * the subscribing thread. It then emits TRUE once and does not complete.
 */
package app.fragment.category;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;


public final class DiskFrameLoaderAlt<T> implements ObservableOnSubscribe<Boolean> {
    public final PhotoFrameFragment loaderHost;

    public DiskFrameLoaderAlt(PhotoFrameFragment loaderHost) {
        this.loaderHost = loaderHost;
    }

    @Override // io.reactivex.ObservableOnSubscribe
    public final void subscribe(ObservableEmitter<Boolean> it) {
        if (it != null) {
            // groupName is read when subscribed, so a change made after construction is picked up.
            PhotoFrameFragment.loadGroupDiskFrames(this.loaderHost, this.loaderHost.groupName);
            it.onNext(Boolean.TRUE);
        } else {
            throw new NullPointerException("it");
        }
    }
}
