/*
 * Orders a season through VodOrderUseCase against the test backend, then reads the statuses back
 * from the repository. The repository combines the backend source, a Room source on an in-memory
 * database and a feature-flag manager. Both the database and the server are closed after each
 * test.
 */
package com.lanvonex.core.component.hub.vod.orderflow

import androidx.room.Room
import app.vod.vodApi
import backend.ZapiServer
import com.lanvonex.core.component.hub.vod.status.VodStatusDbDataSource
import com.lanvonex.core.component.hub.vod.status.VodStatusHelpers
import com.lanvonex.core.component.hub.vod.status.VodStatusRepository
import com.lanvonex.core.component.hub.vod.status.VodStatusZapiDataSource
import com.lanvonex.core.model.TeasableType
import com.lanvonex.core.room.LanvonexRoomDatabase
import featureflags.FeatureFlag
import featureflags.FeatureFlagManager
import featureflags.FeatureFlagPredicate
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class VodOrderUseCaseTest {

    private val server = ZapiServer().start()
    private val api = vodApi(server)
    /**
     * In-memory, so nothing survives between tests; main-thread queries are allowed because the
     * test blocks on its results.
     */
    private val database = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), LanvonexRoomDatabase::class.java)
        .allowMainThreadQueries().build()
    /**
     * Only VodEligible is on; getOverride gives true for it and null for every other flag, never
     * false.
     */
    private val vodEligible = FeatureFlagManager(listOf(object : FeatureFlagPredicate {
        override fun isEnabled(featureFlag: FeatureFlag) = featureFlag == FeatureFlag.VodEligible
        override fun getOverride(featureFlag: FeatureFlag): Boolean? = isEnabled(featureFlag).takeIf { it }
    }))
    private val statuses = VodStatusRepository(
        VodStatusZapiDataSource(api),
        VodStatusDbDataSource(database.getVodStatusDao(), VodStatusHelpers.VodStatusHelper()),
        vodEligible
    )

    @After
    fun stop() {
        database.close()
        server.close()
    }

    @Test
    fun orderedSeasonShowsItsEpisodesOrderedInTheStoredStatuses() {
        // The request names the season and its offer, with the last two values null; the use case
        // is invoked as a function, and blockingAwait waits for it to complete.
        VodOrderUseCase(api, statuses)(VodOrderUseCase.Params.Request("series-1-s1", "series-1-s1-est-hd", null, null)).blockingAwait()

        // Keeps only the statuses marked ordered. Episode ids are sorted before the compare, so
        // their order is not checked, while the single season is compared as it arrives.
        val ordered = statuses.getVodStatus().blockingFirst().filter { it.ordered == true }
        assertEquals(
            listOf("series-1-s1-e1", "series-1-s1-e2", "series-1-s1-e3"),
            ordered.filter { it.teasableType == TeasableType.VOD_EPISODE }.map { it.teasableId }.sorted()
        )
        assertEquals(listOf("series-1-s1"), ordered.filter { it.teasableType == TeasableType.VOD_SEASON }.map { it.teasableId })
    }
}
