package tracker

/**
 * The outcome of one post of stored events during a sync.
 */
sealed class TrackerSyncResult {
    object NoEvents : TrackerSyncResult()
    class Synced(val count: Int) : TrackerSyncResult()
    class Failed(val error: Int) : TrackerSyncResult()
}
