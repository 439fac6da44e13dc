/*
 * Looks up the program now airing on a channel id through EpgRepository, subscribing on the io
 * scheduler.
 */
package com.lanvonex.mobile.components.detail

import com.lanvonex.core.epg.EpgRepository
import com.lanvonex.core.model.ProgramInfo
import io.reactivex.Single
import schedulers.RxSchedulers

class MiniDetailRepository(
    private val epgRepository: EpgRepository
) {

    fun getNowPlaying(cid: String): Single<ProgramInfo> {
        return epgRepository.getNowProgramInfo(cid).subscribeOn(RxSchedulers.io())
    }
}
