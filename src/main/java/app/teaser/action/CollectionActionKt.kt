/*
 * Returns true only for the six playback actions, and every other action, NoAction included,
 * yields false.
 */
package app.teaser.action

fun CollectionAction.isRecordingAction(): Boolean {
    return when (this) {
        is PlayRecall, is PlayLive, is PlayRecording, is PlayCatchup, is PlayVodEpisode, is PlayVodMovie -> true
        else -> false
    }
}
