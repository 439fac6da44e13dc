package com.lanvonex.jalnenix;

/**
 * Color resource ids of the cast device dialog.
 */
public final class JalnenixColors {

    public static int accent = R.color.accent;
    public static int textDisabled = R.color.textDisabled;
    public static int textPrimary = R.color.textPrimary;
    public static int textSecondary = R.color.textSecondary;

}
