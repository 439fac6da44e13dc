package fc

/**
 * Why a programme can't be played here as it is, shown with the action that helps: a restricted
 * or unsupported channel, an unavailable programme, a blocked one, or one limited to [remaining]
 * more plays. None (null) means it plays.
 */
sealed class PlaybackOptions {
    object Restricted : PlaybackOptions()

    object Unsupported : PlaybackOptions()

    object Unavailable : PlaybackOptions()

    object Blocked : PlaybackOptions()

    data class Limited(val remaining: Int) : PlaybackOptions()
}
