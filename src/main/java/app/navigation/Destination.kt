/*
 * Enumerates the seven fixed destinations used for navigation.
 */
package app.navigation

enum class Destination {
    START_PAGE,
    MENU,
    DEEP_LINK,
    ON_BOARDING,
    OVERLAY,
    LOGIN,
    DEFAULT
}
