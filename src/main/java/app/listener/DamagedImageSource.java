package app.listener;

import app.collage.core.file.FileUtils;

/**
 * Emits whether the image at path is damaged, as reported by FileUtils.
 */
public final class DamagedImageSource<T> implements f0.a.f<Boolean> {
    public final String path;

    public DamagedImageSource(String str) {
        this.path = str;
    }

    @Override
    public final void subscribe(f0.a.e_2<Boolean> it) {
        Boolean isDamaged = FileUtils.instance.isDamagedImage(this.path);
        ((f0.a.p.e.b.b.a) it).onNext(isDamaged);
    }
}
