/*
 * Sends the app's tracking callbacks to Google Analytics as hits and to Firebase Analytics as
 * events. The constructor builds a tracker from the tenant's analytics key, then subscribes to
 * favorite channels, recordings and the user's tracking preference. The two counts it keeps are
 * stamped onto every hit as custom dimensions, and the preference switches both backends on or
 * off. Tracking callbacks all go through sendHit, which may send a screen view, an event or both,
 * each filled in by addCustomDimensions with values read fresh from TrackingValues. Firebase
 * screen tracking works separately: it hooks the owner's lifecycle and logs a screen_view on each
 * resume.
 */
package com.lanvonex.core.tracking

import android.os.Bundle
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.config.AppPreferences
import app.config.ExternalLinkTenantConfig
import app.platform.SsoProvider as Program
import common.Logger
import com.lanvonex.core.component.recording.RecordingDataSource
import factory.ChannelsDataSource
import schedulers.SchedulerProvider
import java.security.MessageDigest
import com.google.android.gms.analytics.HitBuilders
import com.google.android.gms.analytics.Tracker

class GoogleAnalyticsTracking(
    private val googleAnalyticsProvider: GoogleAnalyticsProvider,
    private val firebaseAnalytics: AnalyticsBackend,
    private val trackingValues: TrackingValues,
    private val variant: ExternalLinkTenantConfig,
    appPrefs: AppPreferences,
    channelsDataSource: ChannelsDataSource,
    recordingDataSource: RecordingDataSource
) : TrackingListener {
    /**
     * Null when the tenant has no analytics key; sendHit then logs and drops every hit. It is
     * declared before init, so it exists before any subscription below can fire.
     */
    private val tracker = variant
        .getAnalyticsKey()
        ?.let { createTracker(it) }

    /**
     * Holds the three subscriptions made in init.
     */
    private val disposables = io.reactivex.disposables.CompositeDisposable()

    /**
     * Both counts start at 0 and stay there until the first emission arrives; they are written on
     * the main thread and read whenever a hit is built.
     */
    private var recordingsCount = 0
    private var favoriteChannelCount = 0

    init {
        // Keeps favoriteChannelCount equal to the size of each emitted list; errors are only
        // logged.
        disposables.add(channelsDataSource.observeFavoriteChannels()
            .subscribeOn(SchedulerProvider.io())
            .observeOn(SchedulerProvider.mainThread())
            .subscribe({ favoriteChannels ->
                favoriteChannelCount = favoriteChannels.size
            }, FavoriteChannelsErrorHandler))

        disposables.add(recordingDataSource.allRecordings()
            .subscribeOn(SchedulerProvider.io())
            .observeOn(SchedulerProvider.mainThread())
            .subscribe({ recordings ->
               recordingsCount = recordings.size
            }, RecordingsErrorHandler))

        // Each emission switches both backends, setting the Google Analytics opt-out before
        // Firebase collection.
        disposables.add(appPrefs.observeAnalyticsTrackingEnabled()
            .subscribeOn(SchedulerProvider.io())
            .observeOn(SchedulerProvider.mainThread())
            .subscribe({ enabled ->
                applyGoogleAnalyticsEnabled(enabled)
                applyFirebaseAnalyticsEnabled(enabled)
            }, EnabledErrorHandler))
    }


    private fun applyFirebaseAnalyticsEnabled(it: Boolean) {
        // Tenants with analytics turned off never touch Firebase collection, whatever the
        // preference says.
        if (!variant.isAnalyticsEnabled)
            return
        if (it) {
            Logger.d("GoogleAnalyticsTracking", "Enabling FirebaseAnalytics")
        } else {
            Logger.d("GoogleAnalyticsTracking", "Disabling FirebaseAnalytics")
        }
        firebaseAnalytics.setCollectionEnabled(it)
    }

    private fun applyGoogleAnalyticsEnabled(it: Boolean) {
        if (!variant.isAnalyticsEnabled)
            return
        // Nothing happens when the provider has no GoogleAnalytics instance.
        googleAnalyticsProvider.googleAnalytics?.let { googleAnalytics ->
            if (it) {
                Logger.d("GoogleAnalyticsTracking", "Enabling GoogleAnalytics")
                // The opt-out is the inverse of the enabled flag.
                googleAnalytics.setAppOptOut(false)
            } else {
                Logger.d("GoogleAnalyticsTracking", "Disabling GoogleAnalytics")
                googleAnalytics.setAppOptOut(true)
            }
        }
    }

    private fun createEventBuilder(): HitBuilders.EventBuilder {
        val builder = googleAnalyticsProvider.eventBuilder
        // Event hits get only the fixed dimensions; per-call custom dimensions go on screen views
        // alone.
        addCustomDimensions(builder.fromEventBuilder(), null)
        return builder
    }

    private fun createScreenViewBuilder(customDimensions: Map<Int, String>?): HitBuilders.ScreenViewBuilder {
        val builder: HitBuilders.ScreenViewBuilder = googleAnalyticsProvider.screenViewBuilder
        addCustomDimensions(builder.fromScreenBuilder(), customDimensions)
        return builder
    }

    private fun sendHit(
        screen: Tracking.TrackingObject? = null,
        screenSuffix: String? = null,
        category: Tracking.TrackingObject? = null,
        action: Tracking.TrackingObject? = null,
        label: String? = null,
        value: Long? = null,
        customDimensions: Map<Int, String>? = null,
    ) {
        if (!variant.isAnalyticsEnabled) {
            return
        }
        val tracker = this.tracker;
        if (tracker == null) {
            Logger.d("GoogleAnalyticsTracking", "google analytics tracker was null")
            return
        }

        // A null screen or a null or empty analyticsName skips the screen view, so the !! below
        // cannot fail. Example: name "home" with suffix "tv" is sent as "home/tv".
        if (!screen?.analyticsName.isNullOrEmpty()) {
            var screenName = screen!!.analyticsName!!
            if (!screenSuffix.isNullOrEmpty())
                screenName += "/$screenSuffix"
            // The screen name is set on the tracker itself, so later hits on this tracker keep
            // carrying it.
            tracker.setScreenName(screenName)
            val screenViewBuilder = createScreenViewBuilder(customDimensions)
            tracker.send(screenViewBuilder.build())
            Logger.d("GoogleAnalyticsTracking", "sent googleAnalytics screen: $screenName")
        }

        // The event does not depend on the screen view: one call can send both, and without a
        // category no event goes out. Action, label and value are optional, and an empty label is
        // dropped.
        if (category != null) {
            val eventBuilder: HitBuilders.EventBuilder = createEventBuilder()
            eventBuilder.setCategory(category.analyticsName)
            if (action != null) {
                eventBuilder.setAction(action.analyticsName)
            }
            if (!label.isNullOrEmpty()) {
                eventBuilder.setLabel(label)
            }
            if (value != null) {
                eventBuilder.setValue(value)
            }
            tracker.send(eventBuilder.build())
            Logger.d(
                "GoogleAnalyticsTracking",
                "sent googleAnalytics event: category: ${category.analyticsName}, action: ${action?.analyticsName ?: "null"}, label: ${label ?: "null"}, value: ${value ?: "null"}"
            )
        }
    }

    private fun addCustomDimensions(
        dimension: TrackingDimension,
        customDimensions: Map<Int, String>?
    ) {
        // Every value is read again for each hit, so changes in TrackingValues appear on the next
        // hit.
        val adsStatus = trackingValues.getAdsStatus()
        val profileType = trackingValues.getProfileType()
        val favoriteChannelsLabel = trackingValues.getFavoriteChannelsLabel()
        val language = trackingValues.getLanguage()
        val region = trackingValues.getRegion()
        val userName = trackingValues.getUserName()
        val accountId = trackingValues.getAccountId()
        // A non-empty session token is sent only as its SHA-256 hex digest; an empty token passes
        // through unchanged.
        val sessionToken = trackingValues.getSessionToken().let { if (it.isEmpty()) it else sha256Hex(it) }
        val countryCode = trackingValues.getCountryCode()
        val sessionValid = trackingValues.isSessionValid()
        val slotCount = trackingValues.getSlotCount()
        val featureFlagValue = trackingValues.getFeatureFlagValue()
        val premiumStatus = trackingValues.getPremiumStatus()

        // add custom dimensions
        dimension.setDimension(2, adsStatus)
        dimension.setDimension(4, profileType)
        dimension.setDimension(6, favoriteChannelsLabel)
        dimension.setDimension(8, language)
        dimension.setDimension(9, region)
        dimension.setDimension(10, userName)
        dimension.setDimension(11, accountId)
        dimension.setDimension(13, sessionToken)
        dimension.setDimension(14, countryCode)
        dimension.setDimension(15, favoriteChannelCount.toString())
        dimension.setDimension(16, sessionValid)
        dimension.setDimension(17, slotCount)
        dimension.setDimension(18, recordingsCount.toString())
        dimension.setDimension(19, featureFlagValue)
        dimension.setDimension(20, premiumStatus)

        // Caller dimensions are applied after the fixed ones, so a key equal to a fixed index
        // overrides it; null values are skipped.
        if (!customDimensions.isNullOrEmpty()) {
            for (key in customDimensions.keys) {
                customDimensions[key]?.let { dimension.setDimension(key, it) }
            }

        }
    }

    /**
     * Each of the 32 digest bytes becomes two lowercase hex digits, giving a 64-character string;
     * the formatter treats negative bytes as unsigned.
     */
    private fun sha256Hex(value: String): String =
        MessageDigest.getInstance("SHA-256")
            .digest(value.toByteArray(Charsets.UTF_8))
            .joinToString("") { "%02x".format(it) }

    /**
     * Sets the new tracker to skip exception reporting, collect the advertising id and anonymize
     * IPs.
     */
    private fun createTracker(propertyId: String): Tracker {
        return googleAnalyticsProvider.googleAnalytics.newTracker(propertyId)
            .apply {
                enableExceptionReporting(false)
                enableAdvertisingIdCollection(true)
                setAnonymizeIp(true)
            }
    }

    override fun onScreenTracked(
        screenOwner: LifecycleOwner,
        screen: Tracking.TrackingObject?,
    ) {
        // One observer is added per call and none is removed here, so every later resume of the
        // owner logs another screen_view.
        screenOwner.lifecycle.addObserver(object : DefaultLifecycleObserver{
            override fun onResume(owner: LifecycleOwner) {
                super.onResume(owner)
                val params = Bundle().apply {
                    putString("screen_class", screenOwner.javaClass.simpleName)
                    // Falls back to the owner's class name when no screen or analytics name is
                    // given.
                    putString("screen_name", screen?.analyticsName ?: screenOwner.javaClass.simpleName)
                }
                Logger.d("GoogleAnalyticsTracking", "Firebase screen view: $params")
                firebaseAnalytics.logEvent("screen_view", params)
            }
        })
    }

    override fun onTrackingEvent(
        screen: Tracking.TrackingObject?,
        screenSuffix: String?,
        category: Tracking.TrackingObject?,
        action: Tracking.TrackingObject?,
        label: String?,
        value: Long?,
        customDimensions: Map<Int, String>?,
    ) {
        sendHit(screen, screenSuffix, category, action, label, value, customDimensions)
    }

    override fun onAutoRenewChanged(program: Program?, autoRenew: Boolean) {
        // True picks the success screen for the program's SIGNUP variant and false picks failure.
        // AMAZON and GOOGLE_JWT map to null, so sendHit sends nothing for them.
        sendHit(if (autoRenew) {
            when (program) {
                null -> Tracking.Screen.SIGNUP.success
                Program.FACEBOOK -> Tracking.Screen.FACEBOOK_SIGNUP.success
                Program.GOOGLE -> Tracking.Screen.GOOGLE_SIGNUP.success
                Program.AMAZON, Program.GOOGLE_JWT -> null
            }
        } else {
            when (program) {
                null -> Tracking.Screen.SIGNUP.failure
                Program.FACEBOOK -> Tracking.Screen.FACEBOOK_SIGNUP.failure
                Program.GOOGLE -> Tracking.Screen.GOOGLE_SIGNUP.failure
                Program.AMAZON, Program.GOOGLE_JWT -> null
            }
        })
    }

    override fun onTrialChanged(program: Program?, trial: Boolean) {
        // Uses the same mapping as onAutoRenewChanged but over the LOGIN screens: trial true picks
        // success and false picks failure.
        sendHit(if (trial) {
            when (program) {
                null -> Tracking.Screen.LOGIN.success
                Program.FACEBOOK -> Tracking.Screen.FACEBOOK_LOGIN.success
                Program.GOOGLE -> Tracking.Screen.GOOGLE_LOGIN.success
                Program.AMAZON, Program.GOOGLE_JWT -> null
            }
        } else {
            when (program) {
                null -> Tracking.Screen.LOGIN.failure
                Program.FACEBOOK -> Tracking.Screen.FACEBOOK_LOGIN.failure
                Program.GOOGLE -> Tracking.Screen.GOOGLE_LOGIN.failure
                Program.AMAZON, Program.GOOGLE_JWT -> null
            }
        })
    }
}
