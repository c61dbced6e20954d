/*
 * Static int tables. textSettingLayout is taken from the generated R class, while every other
 * array is a list of literal values. Where a name gives a count, the array has exactly that many
 * entries.
 */
package app.resource.ids;

import photo.layout.collagemaker.R;

public final class ResIds {
    /**
     * One entry, so 0 is the only valid index.
     */
    public static final int[] singleIconIds = {2130837599};
    /**
     * Ten entries, valid indexes 0 to 9.
     */
    public static final int[] tenIconIds = {2130837547, 2130837562, 2130837564, 2130837567, 2130837603, 2130837611, 2130837729, 2130837811, 2130837857, 2130837899};
    public static final int[] pairIconIds = {2130837714, 2130837715};
    /**
     * 22 entries, valid indexes 0 to 21.
     */
    public static final int[] manyIconIds = {2130837683, 2130837688, 2130837689, 2130837690, 2130837691, 2130837692, 2130837693, 2130837694, 2130837695, 2130837696, 2130837697, 2130837698, 2130837699, 2130837700, 2130837701, 2130837702, 2130837703, 2130837704, 2130837705, 2130837706, 2130837707, 2130837712};
    public static final int[] fiveIconIds = {2130837664, 2130837665, 2130837666, 2130837667, 2130837668};
    /**
     * Five entries, the same count as fiveIconIds, so one index in 0 to 4 can address both.
     */
    public static final int[] fiveBadgeIds = {2130837594, 2130837828, 2130837829, 2130837830, 2130837944};
    public static final int[] threeIconIds = {2130837819, 2130837835, 2130837895};
    /**
     * Nine entries, valid indexes 0 to 8.
     */
    public static final int[] nineIconIds = {2130837568, 2130837836, 2130837840, 2130837854, 2130837898, 2130837900, 2130837901, 2130837902, 2130837903};
    /**
     * The custom attributes of TextSettingLayout.
     */
    public static final int[] textSettingLayout = R.styleable.TextSettingLayout;
    /**
     * 13 entries, valid indexes 0 to 12.
     */
    public static final int[] thirteenIconIds = {2130837931, 2130837932, 2130837933, 2130837934, 2130837935, 2130837936, 2130837937, 2130837938, 2130837939, 2130837940, 2130837941, 2130837942, 2130837943};
}
