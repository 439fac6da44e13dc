/*
 * Two raw int literals and two R.anim references, all mutable statics.
 */
package app.config;

public final class AttrIds {

    public static int attrA = 2130772007;
    public static int attrB = 2130772009;

    public static int hideAnimation = R.anim.hide_animation;
    public static int showAnimation = R.anim.show_animation;

}
