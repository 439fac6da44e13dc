/*
 * Adds one movie to the watch list and then removes it through the use cases, checking a live
 * observer, a second repository and the backend's list.
 */
package com.lanvonex.core.component.hub.vod.watchlist

import app.vod.vodApi
import backend.ZapiServer
import com.lanvonex.core.model.TeasableType
import featureflags.FeatureFlag
import featureflags.FeatureFlagManager
import featureflags.FeatureFlagPredicate
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test

class VodWatchListRepositoryTest {

    private val server = ZapiServer().start()
    private val api = vodApi(server)
    /**
     * Only VodEligible is on; every other flag has a null override.
     */
    private val vodEligible = FeatureFlagManager(listOf(object : FeatureFlagPredicate {
        override fun isEnabled(featureFlag: FeatureFlag) = featureFlag == FeatureFlag.VodEligible
        override fun getOverride(featureFlag: FeatureFlag): Boolean? = isEnabled(featureFlag).takeIf { it }
    }))

    @After
    fun stop() = server.close()

    @Test
    fun addedTitleIsOnTheWatchListUntilRemoved() {
        val repository = VodWatchListRepository(MediaRequestInfoMapper(api), vodEligible)
        // Subscribed before any change, so it records the initial value and each change after it.
        val inWatchList = repository.observeIsInWatchList("movie-1", TeasableType.VOD_MOVIE).test()

        AddToWatchListUseCase(repository).execute(AddToWatchListUseCase.Params("movie-1", TeasableType.VOD_MOVIE)).blockingAwait()
        // A second repository on the same API also reports true, so the add is visible beyond the
        // first instance.
        val afterAdd = VodWatchListRepository(MediaRequestInfoMapper(api), vodEligible)
            .observeIsInWatchList("movie-1", TeasableType.VOD_MOVIE).blockingFirst()
        RemoveFromWatchListUseCase(repository).execute(RemoveFromWatchListUseCase.Params("movie-1", TeasableType.VOD_MOVIE)).blockingAwait()

        // false before the add, true after it, and false after the remove, with no repeated
        // emissions.
        inWatchList.assertValues(false, true, false)
        assertEquals(true, afterAdd)
        assertEquals(emptyList<Any>(), api.getWatchList().blockingGet().watchList)
    }
}
