package fonts;

import app.config.R;

/**
 * Font resource ids of the app's typeface family.
 */
public final class FontResources {

    public static int regular = R.font.regular;
    public static int italic = R.font.italic;
    public static int bold = R.font.bold;
    public static int black = R.font.black;
    public static int boldItalic = R.font.bold_italic;

}
