package app.config;

/**
 * Resource ids, each field named after its hexadecimal value.
 */
public final class DimenIds2 {

	/**
	 * 0x7F0B0000 is 2131427328; adding 0x0F (15) gives 2131427343.
	 */
	public static int dimen7f0b000f = 2131427343;
	public static int dimen7f0b0044 = 2131427396;
	
}
