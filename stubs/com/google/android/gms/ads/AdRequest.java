// Stand-in for Google Mobile Ads 19.x (com.google.android.gms.ads.AdRequest): the request passed to
// every load. The stand-in serves no ads, so every load ends with ERROR_CODE_NO_FILL.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

public final class AdRequest {
    public static final int ERROR_CODE_INTERNAL_ERROR = 0;
    public static final int ERROR_CODE_INVALID_REQUEST = 1;
    public static final int ERROR_CODE_NETWORK_ERROR = 2;
    public static final int ERROR_CODE_NO_FILL = 3;
    public static final String NO_FILL_MESSAGE = "No fill.";
    public static final String ERROR_DOMAIN = "com.google.android.gms.ads";

    private AdRequest() {
    }

    /**
     * The answer every load gets here: no ad to show.
     */
    static LoadAdError noFill() {
        return new LoadAdError(ERROR_CODE_NO_FILL, NO_FILL_MESSAGE, ERROR_DOMAIN);
    }

    /**
     * Load results arrive later on the main thread, as from the real SDK.
     */
    static void post(Runnable result) {
        new Handler(Looper.getMainLooper()).post(result);
    }

    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
