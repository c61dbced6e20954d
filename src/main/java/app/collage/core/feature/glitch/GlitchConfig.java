package app.collage.core.feature.glitch;

/**
 * Glitch effects of the editor: their names in list order (index 0 is "none") and the ones that
 * need VIP.
 */
public final class GlitchConfig {
    public static final String[] effectNames = {"None", "RGB", "Slice", "Wave", "Block", "Noise", "VHS",
            "Pixel", "Mirror", "Invert", "Zoom", "Swap", "Glitch", "Shake", "Soul"};

    /** Effects a non-VIP user must buy before applying. */
    public static final int[] vipEffectIndexes = {9, 10, 11, 12, 13, 14};

    private GlitchConfig() {
    }

    public static boolean isVipEffect(int index) {
        for (int i : vipEffectIndexes) {
            if (i == index) return true;
        }
        return false;
    }
}
