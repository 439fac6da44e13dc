/*
 * Public static int fields: seven literal values, then R references spanning R.color and R.bool.
 * None is final, so any code can overwrite them.
 */
package app.config;

public final class ColorIds {

    public static int colorA = 2131034114;
    public static int colorB = 2131034115;
    public static int colorC = 2131034121;
    public static int colorD = 2131034123;
    public static int colorE = 2131034124;
    public static int colorF = 2131034125;
    public static int colorG = 2131034126;

    /**
     * Color and bool resources are mixed here, so the R section named on each line decides the
     * resource kind, not this class.
     */
    public static int channelTitle = R.color.channelTitle;
    public static int compactLogin = R.bool.compactLogin;
    public static int destructive_text = R.color.destructive_text;
    public static int disabled_text = R.color.disabled_text;
    public static int dragItemBackground = R.color.dragItemBackground;
    public static int dragShadow = R.color.dragShadow;
    public static int isTablet = R.bool.isTablet;
    public static int showLoginErrorsInline = R.bool.showLoginErrorsInline;
    public static int streamInfoAccent = R.color.streamInfoAccent;
    public static int transparent = R.color.transparent;
    public static int wideLayout = R.bool.wideLayout;

}
