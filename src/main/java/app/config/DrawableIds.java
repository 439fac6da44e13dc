/*
 * Public static int fields: eighteen literal values, then references to R.drawable and, for the
 * last two, R.string. All are mutable statics.
 */
package app.config;

public final class DrawableIds {

    public static int drawableA = 2131230820;
    public static int drawableB = 2131230823;
    public static int drawableC = 2131230824;
    public static int drawableD = 2131230948;
    public static int drawableE = 2131230950;
    public static int drawableF = 2131230953;
    public static int drawableG = 2131230956;
    public static int drawableH = 2131231279;
    public static int drawableI = 2131231385;
    public static int drawableJ = 2131231389;
    public static int drawableK = 2131231397;
    public static int drawableL = 2131231442;
    public static int drawableM = 2131231451;
    public static int drawableN = 2131231452;
    public static int drawableO = 2131231453;
    public static int drawableP = 2131231464;
    public static int drawableQ = 2131231465;
    public static int drawableR = 2131231476;

    /**
     * These follow the generated R class, so they pick up whatever values the resource build
     * assigns.
     */
    public static int cardTabBackground = R.drawable.card_tab_background;
    public static int defaultGradient = R.drawable.default_gradient;
    public static int footerTabBackground = R.drawable.footer_tab_background;
    public static int h = R.drawable.h;
    public static int highlightedGradient = R.drawable.highlighted_gradient;
    public static int liveProgressTimeBackground = R.drawable.live_progress_time_background;
    public static int pipPause = R.drawable.pip_pause;
    public static int pipPlay = R.drawable.pip_play;
    public static int seekThumb = R.drawable.seek_thumb;
    public static int singleTabBackground = R.drawable.single_tab_background;
    /**
     * collapsed and expanded point at string resources, not drawables, despite the class name.
     */
    public static int collapsed = R.string.collapsed;
    public static int expanded = R.string.expanded;
}
