package injection

/**
 * Which programmes a teaser list marks as chosen; a list without one marks none.
 */
interface Watchlist {
    fun isInWatchlist(programId: Long): Boolean
}
