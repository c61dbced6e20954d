// Stand-in for Google Mobile Ads 19.x (com.google.android.gms.ads.formats.NativeAd): base of native
// ads, with the Image type their assets use.
package com.google.android.gms.ads.formats;

import android.graphics.drawable.Drawable;
import android.net.Uri;

public abstract class NativeAd {
    public abstract static class Image {
        public abstract Drawable getDrawable();

        public abstract Uri getUri();

        public abstract double getScale();
    }
}
