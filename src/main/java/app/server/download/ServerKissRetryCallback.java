/*
 * Retries the frame package list sync after a key request made by FramePackagesCallback. It reads
 * the manager, callback and attempt number from that outer callback.
 */
package app.server.download;

import photo.layout.collagemaker.AppApplication;

public class ServerKissRetryCallback implements ServerKissCallback {
    public final FramePackagesCallback outer;

    public ServerKissRetryCallback(FramePackagesCallback outer) {
        this.outer = outer;
    }

    @Override
    public void onFail() {
        // Failure uses up one attempt, so syncFramePackages stops once the count reaches 5.
        outer.manager.syncFramePackages(outer.attempt + 1, outer.callback);
    }

    @Override
    public void onSuccess(String serverKey) {
        AppApplication.instance.blueprintKey = "#Blueprints.Collage@" + serverKey;
        // Success keeps the same attempt number, because the list request itself has not failed
        // yet.
        outer.manager.syncFramePackages(outer.attempt, outer.callback);
    }
}
