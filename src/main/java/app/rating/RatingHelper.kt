package app.rating

/**
 * Asks the user to rate the app, in the way the store the app came from offers.
 */
interface RatingHelper
