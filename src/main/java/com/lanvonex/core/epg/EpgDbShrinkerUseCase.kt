/*
 * Computes a cutoff a given number of hours before now and asks the guide repository to evict data
 * older than that cutoff. It then logs a row count and returns a WorkManager success result on
 * every path.
 */
package com.lanvonex.core.epg

import androidx.work.ListenableWorker
import common.Logger
import java.util.concurrent.TimeUnit
import epg.EpgRepository

class EpgDbShrinkerUseCase(
    private val dbEpgDataSource: DbEpgDataSource,
    private val guideRepository: EpgRepository
) {

    companion object

    class ShrinkParams(val hours: Int)

    fun execute(params: ShrinkParams): ListenableWorker.Result {

        /**
         * Int times Long gives a Long, so there is no Int overflow. For example, 24 hours moves
         * the cutoff back 86,400,000 ms.
         */
        val ts = System.currentTimeMillis() - params.hours * TimeUnit.HOURS.toMillis(1)

        /**
         * This count is taken before the eviction runs.
         */
        val countRows = dbEpgDataSource.countShowsSince(ts)

        guideRepository.evictBefore(ts)

        Logger.d("EpgDbShrinkerUseCase", "$countRows rows affected for cleaning the data")
        return ListenableWorker.Result.success()
    }
}
