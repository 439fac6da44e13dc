package playercontrol

/**
 * Values the player controls take when a caller sets none of its own.
 */
object PlayerControlDefaults {
    /**
     * No overlay drawable: the overlay's background is removed.
     */
    const val EMPTY_OVERLAY_DRAWABLE = 0
}
