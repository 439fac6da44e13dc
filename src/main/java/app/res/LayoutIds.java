/*
 * Groups static int fields whose initial values equal the numbers in their names, such as
 * layout_2131558707 holding 2131558707. The fields are not final, so any class can reassign them
 * at runtime, and every reader sees whichever value was stored last. They are also not
 * compile-time constants, so they cannot be used as switch case labels and are read from the class
 * at each use rather than inlined into callers.
 */
package app.res;

public final class LayoutIds {
    public static int layout_2131558707 = 2131558707;

    public static int layout_2131558708 = 2131558708;

    public static int layout_2131558709 = 2131558709;

    public static int layout_2131558710 = 2131558710;

    public static int layout_2131558711 = 2131558711;

    public static int layout_2131558712 = 2131558712;

    public static int layout_2131558713 = 2131558713;

    public static int layout_2131558714 = 2131558714;

    public static int layout_2131558715 = 2131558715;

    public static int layout_2131558716 = 2131558716;

    public static int layout_2131558717 = 2131558717;

    public static int layout_2131558718 = 2131558718;

    public static int layout_2131558719 = 2131558719;

    public static int layout_2131558720 = 2131558720;

    public static int layout_2131558721 = 2131558721;

    public static int layout_2131558722 = 2131558722;

    public static int layout_2131558723 = 2131558723;

    public static int layout_2131558724 = 2131558724;

    public static int layout_2131558725 = 2131558725;

    public static int layout_2131558726 = 2131558726;

    /**
     * Declaration order is not numeric order: the values drop here from 2131558726 to 2131558542,
     * so code must not assume the fields ascend.
     */
    public static int layout_2131558542 = 2131558542;

    public static int layout_2131558543 = 2131558543;

    public static int layout_2131558544 = 2131558544;

    public static int layout_2131558545 = 2131558545;

    public static int layout_2131558546 = 2131558546;

    public static int layout_2131558547 = 2131558547;

    public static int layout_2131558548 = 2131558548;

    public static int layout_2131558549 = 2131558549;

    public static int layout_2131558550 = 2131558550;

    /**
     * The values skip some numbers; 2131558689 and 2131558695, for example, have no field, so a
     * neighbouring value cannot be reached by adding one.
     */
    public static int layout_2131558686 = 2131558686;

    public static int layout_2131558687 = 2131558687;

    public static int layout_2131558688 = 2131558688;

    public static int layout_2131558690 = 2131558690;

    public static int layout_2131558691 = 2131558691;

    public static int layout_2131558692 = 2131558692;

    public static int layout_2131558693 = 2131558693;

    public static int layout_2131558694 = 2131558694;

    public static int layout_2131558696 = 2131558696;

    public static int layout_2131558697 = 2131558697;

    public static int layout_2131558698 = 2131558698;

    public static int layout_2131558699 = 2131558699;

    public static int layout_2131558701 = 2131558701;

    public static int layout_2131558702 = 2131558702;

    public static int layout_2131558703 = 2131558703;

    public static int layout_2131558704 = 2131558704;

    public static int layout_2131558706 = 2131558706;
}
