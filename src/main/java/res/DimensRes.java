package res;

/**
 * Dimension resource ids.
 */
public final class DimensRes {

    public static int liveProgressPadding = R.dimen.liveProgressPadding;

}
