/*
 * Seven mutable static int fields, each starting at the value its name spells (dimen_2131165980
 * holds 2131165980); any code may reassign them.
 */
package app.res;

public final class DimenIds {
    public static int dimen_2131165980 = 2131165980;

    public static int dimen_2131166005 = 2131166005;

    public static int dimen_2131166006 = 2131166006;

    public static int dimen_2131166048 = 2131166048;

    public static int dimen_2131166053 = 2131166053;

    public static int dimen_2131166054 = 2131166054;

    public static int dimen_2131166055 = 2131166055;
}
