/*
 * Answers feature flag queries from a locally cached feature list and refreshes that cache from
 * the remote static data call in the background. getOverride reads the cached value, then calls
 * refreshIfDue, which starts a fetch when the refresh age has passed or the cache is empty and no
 * fetch is running. The fetch runs on a supervised coroutine scope, caches only successful bodies,
 * and always clears the refreshing flag.
 */
package com.lanvonex.android.feature_flag.cms

import app.features2.FeatureListStore
import app.features2.StaticDataApi
import app.platform.Clock
import common.Logger
import featureflags.FeatureFlag
import featureflags.FeatureFlagPredicate
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import app.features2.model.StaticData
import java.util.concurrent.atomic.AtomicBoolean

class CmsFeatureFlagResolver(
    private val remoteDataSource: StaticDataApi,
    private val cacheDataSource: FeatureListStore,
    private val timeProvider: Clock,
    ioDispatcher: CoroutineDispatcher,
    private var appId: String = "",
    private var apiKey: String = "YOUR_API_KEY"
) : FeatureFlagPredicate {

    private val refreshing = AtomicBoolean(false)

    private val scope = CoroutineScope(SupervisorJob() + ioDispatcher)

    private var lastRefreshTime = 0L

    private fun shouldRefresh(currentTime: Long): Boolean {
        // Example: with lastRefreshTime 0 and a current time of 7,200,001, the gap exceeds
        // 7,200,000 and a refresh is due; an empty cache makes it due at any time.
        return !refreshing.get() &&
            ((currentTime - lastRefreshTime) > FEATURE_REFRESH_AGE_MS || cacheDataSource.getFeatures().isEmpty())
    }

    private fun hasCredentials(): Boolean {
        return appId.isNotEmpty() && apiKey.isNotEmpty()
    }

    private fun currentTime(): Long {
        return timeProvider.now()
    }

    private fun refreshFeatureFlags() {
        // Without both values no fetch starts and the refreshing flag stays false.
        if (!hasCredentials()) {
            return
        }

        // Set before launching so shouldRefresh turns away overlapping fetches; the finally block
        // resets it even when the fetch throws.
        refreshing.set(true)

        scope.launch {
            try {
                val result = remoteDataSource.fetchStaticData(appId, apiKey)
                if (result.isSuccessful) {
                    result.body()?.features?.let {
                        cacheFeatures(it)
                    }
                }
            } catch (e: Exception) {
                Logger.e("featureFlagRepository", "failed to refresh feature flags", e)
            } finally {
                refreshing.set(false)
            }
        }
    }

    private fun cacheFeatures(cmsFeatures: List<StaticData.Feature>) {
        cacheDataSource.setFeatures(cmsFeatures)
    }

    private fun refreshIfDue() {
        val currentTime = currentTime()
        if (shouldRefresh(currentTime)) {
            // Stored before the credential check, so an attempt skipped for missing credentials
            // still postpones the next age-based one.
            lastRefreshTime = currentTime
            refreshFeatureFlags()
        }
    }

    /**
     * Reports only whether the flag is in supportedFeatures, not its cached value.
     */
    override fun isEnabled(feature: FeatureFlag) = feature in supportedFeatures

    override fun getOverride(feature: FeatureFlag): Boolean? {
        // Read before refreshIfDue, so the result reflects the cache as it was; null when no
        // cached feature has this key.
        val featureValue = cacheDataSource.getFeatures().find { it.key == feature.getKey() }?.isEnabled
        refreshIfDue()
        return featureValue
    }

    companion object {
        val supportedFeatures = listOf(
            FeatureFlag.NetflixCertification,
            FeatureFlag.AppsComposeRewrite,
            FeatureFlag.DebugLogging,
            FeatureFlag.NewBackstackLogic,
            FeatureFlag.ChannelsApi,
            FeatureFlag.CloseFeatureWithGlobalKey,
            FeatureFlag.HardwarePzuidLogin
        )

        /**
         * 7,200,000 ms, which is two hours.
         */
        private const val FEATURE_REFRESH_AGE_MS = 2 * 60 * 60 * 1000
    }
}
