package app.resourceids;

/**
 * Each value must match the ID in the app's built resource table, or lookups fail.
 */
public final class DrawableResourceIds
{

    // Resource IDs for the various Drawables used in this application.
    public static int drawableIconPrimary = 0x7F080055;
    public static int drawableIconSecondary = 0x7F080056;
}
