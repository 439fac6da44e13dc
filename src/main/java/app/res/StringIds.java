/*
 * Twenty-three static int fields, each initialised to the number written in its name
 * (string_2131886415 holds 2131886415); none is final, so an assignment anywhere changes what
 * every reader sees.
 */
package app.res;

public final class StringIds {
    public static int string_2131886415 = 2131886415;

    public static int string_2131886416 = 2131886416;

    /**
     * From string_2131886416 to this field the value jumps by 623, so the values do not form one
     * contiguous range.
     */
    public static int string_2131887039 = 2131887039;

    public static int string_2131887042 = 2131887042;

    public static int string_2131887050 = 2131887050;

    public static int string_2131887052 = 2131887052;

    public static int string_2131887053 = 2131887053;

    public static int string_2131887055 = 2131887055;

    public static int string_2131887056 = 2131887056;

    public static int string_2131887057 = 2131887057;

    public static int string_2131887058 = 2131887058;

    public static int string_2131887059 = 2131887059;

    public static int string_2131887064 = 2131887064;

    public static int string_2131887065 = 2131887065;

    public static int string_2131887066 = 2131887066;

    public static int string_2131887067 = 2131887067;

    public static int string_2131887068 = 2131887068;

    public static int string_2131887069 = 2131887069;

    public static int string_2131887070 = 2131887070;

    public static int string_2131887071 = 2131887071;

    public static int string_2131887415 = 2131887415;

    public static int string_2131887582 = 2131887582;

    public static int string_2131887583 = 2131887583;
}
