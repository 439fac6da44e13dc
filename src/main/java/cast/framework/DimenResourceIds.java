package cast.framework;

/**
 * Each value must match the ID in the built resource table.
 */
public final class DimenResourceIds
{

    // Resource IDs for the various dimensions used in this application.
    public static int dimenResource01 = 0x7F07007D;
    public static int dimenResource02 = 0x7F07007E;
    public static int dimenResource03 = 0x7F07007F;
    public static int dimenResource04 = 0x7F070080;
    public static int dimenResource05 = 0x7F070081;
    public static int dimenResource06 = 0x7F070082;
}
