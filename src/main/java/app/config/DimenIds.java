/*
 * Public static int fields for dimensions: a run of literals from dimenA to dimenY, broken only by
 * dimenR and dimenS, which read R.dimen, then named R.dimen references. Being non-final, each can
 * be reassigned at run time.
 */
package app.config;

public final class DimenIds {

    public static int dimenA = 2131165426;
    public static int dimenB = 2131165427;
    public static int dimenC = 2131165428;
    public static int dimenD = 2131165437;
    public static int dimenE = 2131165473;
    public static int dimenF = 2131165477;
    public static int dimenG = 2131165518;
    public static int dimenH = 2131165679;
    public static int dimenI = 2131165680;
    public static int dimenJ = 2131165682;
    public static int dimenK = 2131165732;
    public static int dimenL = 2131165737;
    public static int dimenM = 2131165742;
    public static int dimenN = 2131165744;
    public static int dimenO = 2131166091;
    public static int dimenP = 2131166092;
    public static int dimenQ = 2131166097;
    /**
     * dimenR and dimenS follow the generated R.dimen values, unlike the literal entries around
     * them.
     */
    public static int dimenR = R.dimen.dimenR;
    public static int dimenS = R.dimen.dimenS;
    public static int dimenT = 2131166114;
    public static int dimenU = 2131166167;
    public static int dimenV = 2131166173;
    public static int dimenW = 2131166176;
    public static int dimenX = 2131166187;
    public static int dimenY = 2131166188;

    /**
     * Named entries, each read from R.dimen.
     */
    public static int adCueMarkerWidth = R.dimen.adCueMarkerWidth;
    public static int buttonMargin = R.dimen.buttonMargin;
    public static int buttonPadding = R.dimen.buttonPadding;
    public static int carouselItemSpacing = R.dimen.carouselItemSpacing;
    public static int columnWidth = R.dimen.columnWidth;
    public static int creditsColumnWidth = R.dimen.creditsColumnWidth;
    public static int dragShadowHeight = R.dimen.dragShadowHeight;
    public static int editFilterAndSortOffset = R.dimen.editFilterAndSortOffset;
    public static int itemSpacing = R.dimen.itemSpacing;

}
