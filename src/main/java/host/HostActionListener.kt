package host

/**
 * The actions a screen hands up to the activity that hosts it; the host's listeners of each area
 * extend it.
 */
interface HostActionListener
