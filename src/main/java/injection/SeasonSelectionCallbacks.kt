package injection

/**
 * A season page's side of the series selection: its season and the recordings chosen on it.
 */
interface SeasonSelectionCallbacks : SelectedRecordingProvider {
    fun setSeasonNumber(seasonNumber: Int)

    fun getSeasonNumber(): Int

    fun onRetry()
}
