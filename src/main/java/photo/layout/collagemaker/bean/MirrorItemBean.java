/*
 * Pairs an icon resource id with a VIP flag; the class has no setters, so both are fixed in the
 * constructor.
 */
package photo.layout.collagemaker.bean;

public final class MirrorItemBean {
    private int iconResId;
    private boolean isVip;

    public final int getIconResId() {
        return this.iconResId;
    }

    public final boolean isVip() {
        return this.isVip;
    }

    public MirrorItemBean(int iconResId, boolean isVip) {
        this.iconResId = iconResId;
        this.isVip = isVip;
    }
}
