/*
 * Receives, on the main thread, the Boolean result of an earlier step, and for true starts loading
 * the file at savePath into the frame selection holder. It casts the listener to
 * FrameSelectScrollLayoutHolder, runs TrueEmitSubscriber on an io thread, and passes the path and
 * both flags to FrameLoadConsumer on the main thread. A false result or a null listener does
 * nothing.
 */
package app.server.download;

import android.text.TextUtils;

import e.a.a.h.d0.callbacks.EmptyResultCallback;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.internal.operators.observable.ObservableCreate;
import io.reactivex.schedulers.Schedulers;
import frame.ui.listener.FrameLoadConsumer;
import frame.ui.listener.TrueEmitSubscriber;
import photo.layout.collagemaker.module.frame.FrameSelectLayout.FrameSelectScrollLayoutHolder;

public class BooleanResultConsumer implements Consumer<Boolean> {
    public final EmptyResultCallback listener;

    public final String savePath;

    public final boolean needVip;

    public final boolean allowUnlock;

    /**
     * The FrameSyncManager argument is not kept.
     */
    public BooleanResultConsumer(FrameSyncManager frameSyncManager, EmptyResultCallback emptyResultCallback, String savePath, boolean needVip, boolean allowUnlock) {
        this.listener = emptyResultCallback;
        this.savePath = savePath;
        this.needVip = needVip;
        this.allowUnlock = allowUnlock;
    }

    @Override
    public void accept(Boolean bool) throws Exception {
        if (this.listener != null) {
            if (bool.booleanValue()) {
                // Precondition: a non-null listener must be a FrameSelectScrollLayoutHolder, or
                // this cast throws ClassCastException.
                FrameSelectScrollLayoutHolder holder = (FrameSelectScrollLayoutHolder) this.listener;
                // Nothing is loaded for an empty path, or once holder.owner reports destroyed.
                if (!TextUtils.isEmpty(this.savePath) && !holder.owner.destroyed) {
                    new ObservableCreate<>(new TrueEmitSubscriber(holder))
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new FrameLoadConsumer(holder, this.savePath, this.needVip, this.allowUnlock));
                }
            }
        }
    }
}
