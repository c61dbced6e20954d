/*
 * Continues a background package fetch after a server key refresh triggered by error 251. On
 * success it stores the prefixed key in AppApplication.serverKiss and fetches again with the same
 * attempt count. On failure it fetches again with the attempt count plus one and stores no key;
 * this class applies no limit of its own.
 */
package app.server.download;

import photo.layout.collagemaker.AppApplication;

class BlueprintCallback implements ServerKissCallback {

    private final BgPackagesCallback owner;

    BlueprintCallback(BgPackagesCallback bgPackagesCallback) {
        this.owner = bgPackagesCallback;
    }

    @Override
    public void onFail() {
        BgPackagesCallback bgPackagesCallback = this.owner;
        bgPackagesCallback.owner.fetchBackgroundPackages(bgPackagesCallback.attempt + 1, bgPackagesCallback.callback);
    }

    @Override
    public void onSuccess(String blueprint) {
        AppApplication.serverKiss = "#Blueprints.Collage@" + blueprint;
        BgPackagesCallback bgPackagesCallback = this.owner;
        bgPackagesCallback.owner.fetchBackgroundPackages(bgPackagesCallback.attempt, bgPackagesCallback.callback);
    }
}
