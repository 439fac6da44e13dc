/*
 * Aliases for the boxed Boolean values; DEFAULT_FALSE and FALSE_DEFAULT both end at Boolean.FALSE.
 */
package app.config;

public final class BooleanConstants {

    public static final Boolean TRUE_VALUE = Boolean.TRUE;
    public static final Boolean FALSE_VALUE = Boolean.FALSE;
    public static final Boolean DEFAULT_FALSE = FALSE_VALUE;
    public static final Boolean FALSE_DEFAULT = DEFAULT_FALSE;
}
