/*
 * Wraps the ad-marker eligibility check in a new AdInfoSelector on each call.
 */
package app.gt12.di

import app.ad.AdInfoSelector
import feature.flags.Gt12AdMarkerEligibility

class Gt12ContentModule {
    fun provideGt12Content(gt12Content: Gt12AdMarkerEligibility) = AdInfoSelector(gt12Content)
}
