/*
 * Fetches one programme through findShow2 with useZapi left false, so a non-null cid tries the
 * database first.
 */
package com.lanvonex.core.epg

import com.lanvonex.core.model.ProgramInfo
import io.reactivex.Single

class GetProgramInfoUseCase(private val epgRepository: EpgRepository) {

    data class Params(val programId: Long, val cid: String?)

    fun execute(params: Params): Single<ProgramInfo> =
        epgRepository.findShow2(params.programId, params.cid)
}
