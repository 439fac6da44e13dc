package captions

/**
 * Told by the player when an ad it shows starts and when ad tracking stops.
 */
interface CaptionsListener {
    fun showLoading()
    fun hideLoading()
}
