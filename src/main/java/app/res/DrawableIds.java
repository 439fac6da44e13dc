/*
 * Four static, non-final ints, each initialised to the number at the end of its name.
 */
package app.res;

public final class DrawableIds {
    public static int drawable_2131231043 = 2131231043;

    public static int drawable_2131231255 = 2131231255;

    public static int drawable_2131231371 = 2131231371;

    public static int drawable_2131231372 = 2131231372;
}
