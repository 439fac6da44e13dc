package core;

/**
 * Dimension resource ids.
 */
public final class DimensRes {

    public static int onboarding_page_margin = R.dimen.onboarding_page_margin;

}
