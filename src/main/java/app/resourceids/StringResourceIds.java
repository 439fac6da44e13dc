/*
 * Holds Android string resource IDs as public static fields that are not final, so any code can
 * reassign them at runtime.
 */
package app.resourceids;

public final class StringResourceIds
{

    // Resource IDs for the various Strings used in this application
    public static int stringResource01 = 0x7F120389;
    public static int stringResource02 = 0x7F12038A;
    public static int stringResource03 = 0x7F12038B;
    public static int stringResource04 = 0x7F12038C;
    public static int stringResource05 = 0x7F12038D;
    public static int stringResource06 = 0x7F12038E;
    public static int stringResource07 = 0x7F12038F;
    /**
     * The IDs restart here at 0x7F120481 and run consecutively to stringResource14, apart from the
     * 0x7F120389 to 0x7F12038F run above.
     */
    public static int stringResource08 = 0x7F120481;
    public static int stringResource09 = 0x7F120482;
    public static int stringResource10 = 0x7F120483;
    public static int stringResource11 = 0x7F120484;
    public static int stringResource12 = 0x7F120485;
    public static int stringResource13 = 0x7F120486;
    public static int stringResource14 = 0x7F120487;
}
