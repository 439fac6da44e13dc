/*
 * Lists the guide actions; opening the guide is the only one.
 */
package app.guide

enum class GuideAction {
    OPEN_GUIDE
}
