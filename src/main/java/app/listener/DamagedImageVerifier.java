package app.listener;

import app.file.FileUtils;

/**
 * Emits FileUtils' damaged-image check for path as one value. A null subscriber argument is
 * rejected first.
 */
public final class DamagedImageVerifier<T> implements f0.a.f<Boolean> {
    public final String path;

    @Override
    public final void subscribe(f0.a.e_2<Boolean> it) {
        if (it != null) {
            Boolean isDamaged = FileUtils.INSTANCE.isDamagedImage(path);
            ((f0.a.p.e.b.b.a) it).onNext(isDamaged);
        } else {
            g0.i.a.d.b("it");
            throw null;
        }
    }

    public DamagedImageVerifier(String path) {
        this.path = path;
    }

}
