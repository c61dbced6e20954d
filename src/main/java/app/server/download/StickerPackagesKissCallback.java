/*
 * Continues a sticker package request after error type 0x00fb. A new pass is stored as the shared
 * key and the fetch is repeated with the same attempt number. A failed pass repeats it with the
 * attempt raised by one.
 */
package app.server.download;

import photo.layout.collagemaker.AppApplication;

public class StickerPackagesKissCallback implements ServerKissCallback {
    final StickerPackagesCallback owner;
    public StickerPackagesKissCallback(StickerPackagesCallback owner) {
        this.owner = owner;
    }
    @Override
    public void onSuccess(String blueprintPass) {
        String blueprintKey = "YOUR_KEY_PREFIX" + blueprintPass;
        AppApplication.instance.blueprintKey = blueprintKey;
        owner.outer.fetchStickerPackages(owner.attempt, owner.callback);
    }

    @Override
    public void onFail() {
        owner.outer.fetchStickerPackages(owner.attempt + 1, owner.callback);
    }
}
