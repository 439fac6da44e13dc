/*
 * Keeps one integer resource id in a static field, set at class load.
 */
package app.config;

/**
 * Integer resource ids.
 */
public final class IntegerIds {

    public static int progress_bar_max_ticks = R.integer.progress_bar_max_ticks;

}
