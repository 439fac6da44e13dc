package app.config;

/**
 * Resource ids, each field named after its hexadecimal value.
 */
public final class AnimIds {

	/**
	 * The anim ids share the prefix 0x7F0E0000 (2131623936); each value adds its entry index.
	 */
	public static int anim7f0e0001 = 2131623937;
	public static int anim7f0e0002 = 2131623938;
	public static int anim7f0e0003 = 2131623939;

	public static int selectionMenu = R.menu.selection_menu;
}
