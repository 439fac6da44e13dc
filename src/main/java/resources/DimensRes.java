/*
 * Exposes the top margin of the player controls as a static dimension resource id.
 */
package resources;

/**
 * Dimension resource ids.
 */
public final class DimensRes {

    public static int playerControlsTopMargin = R.dimen.playerControlsTopMargin;

}
