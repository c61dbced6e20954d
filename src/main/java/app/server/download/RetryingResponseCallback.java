/*
 * Handles the Retrofit reply for one frame file download. A failed call or an unsuccessful HTTP
 * status calls FrameSyncManager.downloadFrameWithRetry with retryCount plus one. A successful body
 * goes to FrameSyncManager.downloadBlend together with a Runnable that continues with
 * downloadIncompleteFrame. Every stored argument is passed on unchanged except the count.
 */
package app.server.download;

import e.a.a.h.d0.callbacks.EmptyResultCallback;

public class RetryingResponseCallback implements retrofit2.Callback<okhttp3.ResponseBody> {
    public final String blendKey;
    public final boolean useCache;
    public final boolean forceRefresh;
    public final String cacheKey;
    /**
     * Attempt number of this request; each re-issue passes retryCount + 1, so 2 becomes 3. This
     * class checks no upper limit.
     */
    public final int retryCount;
    public final String fileName;
    public final EmptyResultCallback listener;
    public final FrameSyncManager owner;

    public RetryingResponseCallback(FrameSyncManager manager, EmptyResultCallback resultCallback, String cacheKey, String fileName, boolean forceRefresh, boolean useCache, final String blendKey, final int retryCount) {
        this.owner = manager;
        this.listener = resultCallback;
        this.cacheKey = cacheKey;
        this.fileName = fileName;
        this.forceRefresh = forceRefresh;
        this.useCache = useCache;
        this.blendKey = blendKey;
        this.retryCount = retryCount;
    }

    @Override
    public void onFailure(retrofit2.Call<okhttp3.ResponseBody> call, Throwable throwable) {
        FrameSyncManager manager = this.owner;
        FrameSyncManager.downloadFrameWithRetry(manager, this.retryCount + 1, this.blendKey, this.fileName, this.cacheKey, this.forceRefresh, this.useCache, this.listener);
    }

    @Override
    public void onResponse(retrofit2.Call<okhttp3.ResponseBody> call, retrofit2.Response<okhttp3.ResponseBody> response) {
        // An unsuccessful response is re-issued the same way as a failure.
        if (response.isSuccessful()) {
            // With a listener set, an empty body (contentLength 0) ends here with no callback at
            // all; without a listener it still goes to downloadBlend. A length of -1, meaning
            // unknown, is not treated as empty.
            if (response.body().contentLength() == 0) {
                // Empty body: nothing to save for a listening caller
                if (this.listener != null) {
                    return;
                }
            }
            FrameSyncManager manager = this.owner;
            final String cacheKey = this.cacheKey;
            final String fileName = this.fileName;
            final boolean forceRefresh = this.forceRefresh;
            boolean useCache = this.useCache;
            final EmptyResultCallback resultCallback = this.listener;
            okhttp3.ResponseBody body = response.body();
            final String blendKey = this.blendKey;
            final String frameFileName = this.fileName;
            // Runs once the body has been handled. It resumes downloadIncompleteFrame with
            // cacheKey in the path position, reading the flags and the listener through the outer
            // instance.
            Runnable onSaved = new Runnable() {
                @Override
                public void run() {
                    FrameSyncManager manager = RetryingResponseCallback.this.owner;
                    FrameSyncManager.downloadIncompleteFrame(manager, blendKey, frameFileName, RetryingResponseCallback.this.cacheKey, RetryingResponseCallback.this.forceRefresh, RetryingResponseCallback.this.useCache, RetryingResponseCallback.this.listener);
                }
            };
            // Saving the body and invoking onSaved are left to downloadBlend; this callback does
            // not close the body itself.
            FrameSyncManager.downloadBlend(manager, cacheKey, fileName, forceRefresh, useCache, body, resultCallback, onSaved);
        } else {
            FrameSyncManager.downloadFrameWithRetry(this.owner, this.retryCount + 1, this.blendKey, this.fileName, this.cacheKey, this.forceRefresh, this.useCache, this.listener);
        }
    }
}
