/*
 * Two size modes; the grid adapter always passes MATCH_PARENT.
 */
package hub.teaser

enum class ViewSize {
    DEFAULT,
    MATCH_PARENT
}
