package com.lanvonex.core.player

public object PlayerTag {
    /**
     * The tag comes from the StreamPlayer class name, so logs share the player's tag.
     */
    private val TAG = StreamPlayer::class.java.simpleName

    @JvmStatic
    public fun getTag(): String = TAG
}
