/*
 * Sends a package-list fetch again after BlendBgPackagesCallback received error type 251. It reads
 * downloader, retryCount and callback from that observer, which this$1 holds. Success stores the
 * new header and fetches again with the same count; failure fetches again with the count raised by
 * one, and fetchBlendBgPackages stops at 5.
 */
package app.server.download;

import app.collage.util.CollageUtils;
import photo.layout.collagemaker.AppApplication;

    public class PackagesRetryCallback implements ServerKissCallback {
       public final BlendBgPackagesCallback this$1;

        public PackagesRetryCallback(BlendBgPackagesCallback packagesCallback) {
            this.this$1 = packagesCallback;
        }

        @Override
        public void onSuccess(String kiss) {
            AppApplication.authHeader = CollageUtils.encryptText("#YOUR_AUTH_PREFIX@", kiss);
            BlendBgPackagesCallback blendBgPackagesCallback = this.this$1;
            blendBgPackagesCallback.downloader.fetchBlendBgPackages(blendBgPackagesCallback.retryCount, blendBgPackagesCallback.callback);
        }

        @Override
        public void onFail() {
            BlendBgPackagesCallback blendBgPackagesCallback = this.this$1;
            blendBgPackagesCallback.downloader.fetchBlendBgPackages(blendBgPackagesCallback.retryCount + 1, blendBgPackagesCallback.callback);
        }
    }
