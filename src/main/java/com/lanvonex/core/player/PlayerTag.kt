package com.lanvonex.core.player

public object PlayerTag {
    /**
     * The tag comes from the LanvonexPlayerControl interface name, so logs share the player's tag.
     */
    private val TAG = LanvonexPlayerControl::class.java.simpleName

    @JvmStatic
    public fun getTag(): String = TAG
}
