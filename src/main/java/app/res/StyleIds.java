/*
 * Two mutable static ints, each starting at its name's embedded number.
 */
package app.res;

public final class StyleIds {
    public static int style_2131952163 = 2131952163;

    public static int style_2131952467 = 2131952467;
}
