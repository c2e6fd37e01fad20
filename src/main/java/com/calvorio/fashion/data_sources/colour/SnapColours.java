/*
 * Defines two fixed colour palettes, 16 basic colours and 9 season colours, as unmodifiable lists
 * of SnapColour. Each entry is built during class initialisation by getColour, which converts a
 * three-element hue/saturation/value list into a packed Android colour int. The lists reference
 * the private fields declared above them. Static initialisers run top to bottom, so each list must
 * stay after the fields it contains. A list of the wrong length throws, and the exception would
 * surface when the class is first initialised.
 */
package com.calvorio.fashion.data_sources.colour;

import android.graphics.Color;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class SnapColours {

    /*
    * Basic colours, given as hue, saturation, value
    * */
    private static final SnapColour navy = new SnapColour(getColour(Arrays.asList(227f, 0.76f, 0.34f)), "Navy");
    /**
     * Hue is in degrees from 0 to 360; saturation and value run from 0 to 1.
     */
    private static final SnapColour blue = new SnapColour(getColour(Arrays.asList(214f, 0.88f, 0.85f)), "Blue");
    private static final SnapColour turquoise = new SnapColour(getColour(Arrays.asList(191f, 0.46f, 0.86f)), "Turquoise");
    private static final SnapColour green = new SnapColour(getColour(Arrays.asList(164f, 0.79f, 0.6f)), "Green");
    private static final SnapColour khaki = new SnapColour(getColour(Arrays.asList(84.2f, 0.26f, 0.7f)), "Khaki");
    private static final SnapColour yellow = new SnapColour(getColour(Arrays.asList(48.3f, 0.92f, 0.92f)), "Yellow");
    private static final SnapColour cream = new SnapColour(getColour(Arrays.asList(48f, 0.1f, 0.98f)), "Cream");
    private static final SnapColour camel = new SnapColour(getColour(Arrays.asList(40f, 0.15f, 0.86f)), "Camel");
    private static final SnapColour brown = new SnapColour(getColour(Arrays.asList(14f, 0.57f, 0.51f)), "Brown");
    private static final SnapColour orange = new SnapColour(getColour(Arrays.asList(23f, 0.69f, 0.99f)), "Orange");
    private static final SnapColour pink = new SnapColour(getColour(Arrays.asList(339.6f, 0.27f, 0.94f)), "Pink");
    private static final SnapColour red = new SnapColour(getColour(Arrays.asList(0f, 0.8f, 0.92f)), "Red");
    private static final SnapColour purple = new SnapColour(getColour(Arrays.asList(288f, 0.4f, 0.55f)), "Purple");
    /**
     * With value 0 the result is opaque black, whatever the hue and saturation are.
     */
    private static final SnapColour black = new SnapColour(getColour(Arrays.asList(0f, 0f, 0f)), "Black");
    /**
     * Saturation 0 makes the hue irrelevant, so 202 has no effect. The colour is a neutral grey at
     * 80% brightness.
     */
    private static final SnapColour grey = new SnapColour(getColour(Arrays.asList(202f, 0f, 0.8f)), "Grey");
    private static final SnapColour white = new SnapColour(getColour(Arrays.asList(0f, 0f, 1f)), "White");
    /**
     * The list order follows the argument order here, not the field declaration order.
     */
    public static final List<SnapColour> SNAP_BASIC_COLOURS =
            Collections.unmodifiableList(Arrays.asList(
                    navy, blue, turquoise, green, khaki, yellow, cream, camel, brown, orange, pink, red, purple, black, grey, white));

    /*
    * Season colours
    * */
    private static final SnapColour redPear = new SnapColour(getColour(Arrays.asList(357f, 0.569f, 0.482f)), "Red Pear");
    private static final SnapColour valiantPoppy = new SnapColour(getColour(Arrays.asList(3f, 0.766f, 0.737f)), "Valiant Poppy");
    private static final SnapColour nebulasBlue = new SnapColour(getColour(Arrays.asList(213f, 0.724f, 0.639f)), "Nebulas Blue");
    private static final SnapColour ceylonYellow = new SnapColour(getColour(Arrays.asList(45f, 0.769f, 0.831f)), "Ceylon Yellow");
    private static final SnapColour martiniOlive = new SnapColour(getColour(Arrays.asList(48f, 0.319f, 0.443f)), "Martini Olive");
    private static final SnapColour russetOrange = new SnapColour(getColour(Arrays.asList(26f, 0.865f, 0.898f)), "Russet Orange");
    private static final SnapColour ultraViolet = new SnapColour(getColour(Arrays.asList(259f, 0.46f, 0.545f)), "Ultra Violet");
    private static final SnapColour limelight = new SnapColour(getColour(Arrays.asList(57f, 0.49f, 0.953f)), "Limelight");
    private static final SnapColour quetzalGreen = new SnapColour(getColour(Arrays.asList(178f, 1f, 0.408f)), "Quetzal Green");
    /**
     * Also unmodifiable, so callers cannot add to or reorder the shared palette.
     */
    public static final List<SnapColour> SNAP_SEASON_COLOURS =
            Collections.unmodifiableList(Arrays.asList(
                    redPear, valiantPoppy, nebulasBlue, ceylonYellow, martiniOlive, russetOrange, ultraViolet, limelight, quetzalGreen));

    /**
     * Converts an exact three-element list into a colour with Color.HSVToColor, which returns an
     * opaque ARGB int. For example, white (0, 0, 1) gives 0xFFFFFFFF, and black (0, 0, 0) gives
     * 0xFF000000. Any other size throws IllegalArgumentException.
     */
    public static int getColour(List<Float> colourList) {
        if (colourList.size() != 3) {
            throw new IllegalArgumentException("colourList should have 3 elements");
        }
        // The array must keep the order hue, saturation, value, because HSVToColor reads it by
        // position. A null element fails with a NullPointerException while unboxing.
        float[] hslColour = {colourList.get(0), colourList.get(1), colourList.get(2)};
        return Color.HSVToColor(hslColour);
    }
}
