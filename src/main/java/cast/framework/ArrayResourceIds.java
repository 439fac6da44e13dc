package cast.framework;

/**
 * The value must match the ID in the built resource table.
 */
public final class ArrayResourceIds
{

    // Resource ID used in this application.
    public static int arrayResource = 0x7F0400CF;
}
