package app.rating

/**
 * The rating helper for stores without an in-app rating flow.
 */
class BasicRatingHelper : RatingHelper
