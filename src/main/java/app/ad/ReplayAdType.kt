/*
 * Lists the replay ad types that ReplayAdPolicy sorts into allowed and refused.
 */
package app.ad

enum class ReplayAdType {
    WATCH_FROM_BEGINNING,
    PAUSE,
    REWIND,
    PLAY,
    REPLAY,
    PROGRESS,
    JUMP_TO_NEXT_RECALL,
    DEFAULT,
    TEASER
}
