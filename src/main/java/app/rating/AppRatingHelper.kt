package app.rating

import android.content.Context

/**
 * The rating helper for the Play store; it works on the given context.
 */
class AppRatingHelper(private val context: Context) : RatingHelper
