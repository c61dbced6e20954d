/*
 * Describes one background option by an int patternResOrColor, an optional image path, gradient
 * data, group name and title, a TYPE_* code and flags for back, flat, parent, VIP and unlock
 * state. Each constructor sets groupName to "" and type to TYPE_IMAGE before applying its own
 * arguments. Apart from setGroupName, the setters store values without checks, so type may end up
 * holding any int.
 */
package photo.layout.collagemaker.bean;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class BackgroundBean {

    /**
     * Instance of an empty nested class; it has no members to call.
     */
    public static final Companion Companion = new Companion(null);
    private String bgImagePath;
    private GradientData gradientData;
    private String groupName;
    private boolean isAllowUnlock;
    private boolean isBack;
    private boolean isFlat;
    private boolean isParent;
    private boolean isUnlocked;
    private boolean isVip;
    private int patternResOrColor;

    private String title;

    /**
     * Defaults to TYPE_IMAGE (2) in each constructor; setType and the three-argument constructor
     * accept values outside the TYPE_* set.
     */
    private int type;

    /**
     * Leaves title, bgImagePath and gradientData null and every flag false.
     */
    public BackgroundBean(int patternResOrColor) {
        this.patternResOrColor = patternResOrColor;
        groupName = "";
        type = TYPE_IMAGE;
    }

    /**
     * Type codes run from 1 to 5; no constant uses 0.
     */
    public static final int TYPE_ADD = 5;
    public static final int TYPE_COLOR = 1;
    public static final int TYPE_GRADIENT = 3;
    public static final int TYPE_IMAGE = 2;
    public static final int TYPE_IMAGE_PATH = 4;

    public final String getBgImagePath() {
        return bgImagePath;
    }

    public final GradientData getGradientData() {
        return gradientData;
    }

    public final String getGroupName() {
        return groupName;
    }

    public final int getPatternResOrColor() {
        return patternResOrColor;
    }

    /**
     * Returns null unless the title constructor or setTitle supplied a value.
     */
    public final String getTitle() {
        return title;
    }

    public final int getType() {
        return type;
    }

    public final boolean isAllowUnlock() {
        return isAllowUnlock;
    }

    public final boolean isBack() {
        return isBack;
    }

    public final boolean isFlat() {
        return isFlat;
    }

    public final boolean isParent() {
        return isParent;
    }

    public final boolean isUnlocked() {
        return isUnlocked;
    }

    public final boolean isVip() {
        return isVip;
    }

    public final void setAllowUnlock(boolean allowUnlock) {
        isAllowUnlock = allowUnlock;
    }

    public final void setBack(boolean back) {
        isBack = back;
    }

    public final void setBgImagePath(String bgImagePath) {
        this.bgImagePath = bgImagePath;
    }

    public final void setFlat(boolean flat) {
        isFlat = flat;
    }

    public final void setGradientData(GradientData gradientData) {
        this.gradientData = gradientData;
    }

    /**
     * Null is rejected with a NullPointerException.
     * Every constructor sets "", so groupName is never null.
     */
    public final void setGroupName(String groupName) {
        if (groupName == null) {
            throw new NullPointerException("groupName must not be null");
        }
        this.groupName = groupName;
    }

    public final void setParent(boolean parent) {
        isParent = parent;
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    public final void setType(int type) {
        this.type = type;
    }

    public final void setUnlocked(boolean unlocked) {
        isUnlocked = unlocked;
    }

    public final void setVip(boolean vip) {
        isVip = vip;
    }

    public static final class Companion {

        public Companion() {
        }

        public Companion(DefaultConstructorMarker constructorMarker) {
        }
    }

    /**
     * A null back counts as false, and the type argument overwrites the TYPE_IMAGE default. For
     * example, (res, null, TYPE_COLOR) gives isBack false and type 1.
     */
    public BackgroundBean(int patternResOrColor, Boolean back, int type) {
        this.patternResOrColor = patternResOrColor;
        groupName = "";
        this.type = TYPE_IMAGE;
        isBack = back != null ? back.booleanValue() : false;
        this.type = type;
    }

    /**
     * Only this constructor sets a title at construction; type stays TYPE_IMAGE and isBack stays
     * false.
     */
    public BackgroundBean(int patternResOrColor, String title) {
        this.patternResOrColor = patternResOrColor;
        groupName = "";
        type = TYPE_IMAGE;
        this.title = title;
    }
}
