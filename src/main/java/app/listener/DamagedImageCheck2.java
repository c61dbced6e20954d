package app.listener;

import app.file.FileUtils;
import kotlin.jvm.internal.Intrinsics;

/**
 * Checks the file on subscribe and emits one Boolean saying whether the image is damaged.
 */
public final class DamagedImageCheck2<T> implements f0.a.f<Boolean> {
    public final String filePath;

    public DamagedImageCheck2(String str) {
        this.filePath = str;
    }


    @Override // f0.a.f
    public final void subscribe(f0.a.e_2<Boolean> it) {
        // A null emitter always ends in an exception.
        if (it != null) {
            Boolean damagedImage = FileUtils.isDamagedImage(filePath);
            ((f0.a.p.e.b.b.a) it).onNext(damagedImage);
        } else {
            Intrinsics.b("it");
            throw null;
        }
    }

}
