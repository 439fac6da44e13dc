package com.lanvonex.core.provider

import io.reactivex.Observable
import com.lanvonex.core.model.PowerGuide
import com.lanvonex.core.model.ProgramBaseInfo
import io.reactivex.subjects.BehaviorSubject

/**
 * Subject which is responsible to pass the indicated actual program info to downstream clients
 */
class ProgramInfoSubject {
    /**
     * Starts with PowerGuide.INVALID_PROGRAM_INFO, so a subscriber always receives a value
     * immediately, even before anything is published.
     */
    private val subject = BehaviorSubject
                            .createDefault<ProgramBaseInfo>(PowerGuide.INVALID_PROGRAM_INFO)

    val programInfoObservable: Observable<ProgramBaseInfo> = subject

    /**
     * Replaces the cached value; each current subscriber and each later one receives the newest
     * info.
     */
    fun publishProgramInfo(programBaseInfo: ProgramBaseInfo) {
        subject.onNext(programBaseInfo)
    }

}
