/*
 * Public static int fields of two kinds: raw integer literals and references into the generated R
 * class, covering both R.color and R.bool despite the class name. None is final, so any code can
 * reassign them and later readers see the new value.
 */
package app.config;

public final class BoolIds {

    /**
     * Literal values with no link to R, so they do not follow changes in the generated resource
     * table.
     */
    public static int boolAltA = 2131100450;
    public static int boolAltB = 2131100451;
    public static int boolA = 2131099675;
    public static int boolB = 2131099679;
    public static int boolC = 2131099681;
    public static int boolD = 2131099682;
    public static int boolE = 2131099683;
    public static int boolF = 2131099695;
    public static int boolG = 2131099836;
    public static int boolH = 2131099862;
    public static int boolI = 2131100295;
    public static int boolJ = 2131100368;
    public static int boolK = 2131100370;
    public static int boolL = 2131100371;
    public static int boolM = 2131100373;
    public static int boolN = 2131100379;
    public static int boolO = 2131100380;
    public static int boolP = 2131100381;
    public static int boolQ = 2131100383;
    public static int boolR = 2131100385;
    public static int boolS = 2131100386;
    public static int boolT = 2131100403;
    public static int boolU = 2131100412;
    public static int boolV = 2131100413;
    public static int boolW = 2131100414;
    public static int boolX = 2131100415;
    public static int boolY = 2131100431;
    public static int boolZ = 2131100432;

    /**
     * These follow the generated R class; the name of the R section, color or bool, says which
     * kind of resource each entry names.
     */
    public static int accentColor = R.color.accentColor;
    public static int backgroundColor = R.color.backgroundColor;
    public static int cardBackground = R.color.cardBackground;
    public static int core_large = R.bool.core_large;
    public static int defaultBackground = R.color.defaultBackground;
    public static int highlight = R.color.highlight;
    public static int highlightedCardBackground = R.color.highlightedCardBackground;
    public static int liveProgressTimeTextColor = R.color.liveProgressTimeTextColor;
    public static int playerInfoOverlayColor = R.color.playerInfoOverlayColor;
    public static int progressTimeTextColor = R.color.progressTimeTextColor;
    public static int recordingActiveColor = R.color.recordingActiveColor;
    public static int recordingInactiveColor = R.color.recordingInactiveColor;
    public static int selectedBackground = R.color.selectedBackground;
    public static int showMiniDetails = R.bool.showMiniDetails;
    public static int useBackNavigation = R.bool.useBackNavigation;
    public static int webViewBackground = R.color.webViewBackground;

}
