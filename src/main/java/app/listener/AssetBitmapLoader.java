package app.listener;

import android.graphics.Bitmap;

import app.permission.AppUtils;
import kotlin.jvm.internal.Intrinsics;

public final class AssetBitmapLoader<T> implements f0.a.f<Bitmap> {
    public final String assetPath;

    @Override
    public final void subscribe(f0.a.e_2<Bitmap> it) {
        Intrinsics.checkParameterIsNotNull(it, "it");
        // Emits once on success. If decoding returns null, nothing is emitted and no error is
        // signalled.
        Bitmap bitmap = AppUtils.getBitmapFromAsset(this.assetPath);
        if (bitmap != null) {
            ((f0.a.p.e.b.b.a) it).onNext(bitmap);
        }

    }

    public AssetBitmapLoader(String assetPath) {
        this.assetPath = assetPath;
    }
}
