/*
 * Holds two fixed integer attribute-id arrays, one for theme attributes and one for layout
 * attributes, as public static fields.
 */
package app.ringtone.core;

public final class AttrIds {

    public static final int[] themeAttrIds = new int[]{2130968624, 2130968626, 2130968655, 2130968656,
            2130968658, 2130969106, 2130969107, 2130969235};

    public static final int[] layoutAttrIds = new int[]{2130969219, 2130969220, 2130969221, 2130969222,
            2130969223, 2130969224, 2130969225};
}
