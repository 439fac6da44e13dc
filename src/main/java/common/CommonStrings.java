package common;

/**
 * String resource ids shared by the screens.
 */
public final class CommonStrings {

    public static int errorLabel = R.string.errorLabel;
    public static int loadingLabel = R.string.loadingLabel;

}
