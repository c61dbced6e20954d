// Stand-in for Guava's com.google.common.util.concurrent.ListenableFuture, the future type the
// CameraX API hands out (ProcessCameraProvider.getInstance, CameraControl calls). The build does not
// serve the listenablefuture artifact, so this interface (same shape) is here for the CameraX
// stand-in.
package com.google.common.util.concurrent;

import java.util.concurrent.Executor;
import java.util.concurrent.Future;

public interface ListenableFuture<V> extends Future<V> {
    void addListener(Runnable listener, Executor executor);
}
