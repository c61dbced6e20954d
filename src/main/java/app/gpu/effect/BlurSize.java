package app.gpu.effect;

/**
 * Neighbourhood sizes for the adaptive threshold filters (the sketch looks). radius is the half
 * size of the box the local mean is taken over; offset is how far below that mean a pixel must be
 * to turn black. The "M" sizes keep more mid tones (a smaller offset draws more lines).
 */
public enum BlurSize {
    BLURSIZE_BASE(2, 10),
    BLURSIZE_1(4, 12),
    BLURSIZE_1M(4, 6),
    BLURSIZE_2(8, 12),
    BLURSIZE_2M(8, 6);

    public final int radius;
    public final int offset;

    BlurSize(int radius, int offset) {
        this.radius = radius;
        this.offset = offset;
    }
}
