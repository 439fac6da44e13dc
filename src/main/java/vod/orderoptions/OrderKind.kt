/*
 * Gives each order kind its position in the options list.
 */
package vod.orderoptions

enum class OrderKind(val index: Int) {
    SEASON(0),
    EPISODE(1);
}
