/*
 * Fetches the current program for a channel and tells an attached CountdownView how long it has
 * left. Results arrive on the main thread. detachView disposes pending requests and drops the
 * view, so attachView must come before startCountdown for a result to be delivered.
 */
package com.lanvonex.mobile.views

import com.lanvonex.core.epg.EpgRepository
import com.lanvonex.core.model.PowerGuide
import io.reactivex.disposables.CompositeDisposable
import app.media.subscribeSingleWithErrorLog as subscribeOnSuccess
import io.reactivex.rxkotlin.addTo
import app.platform.Clock
import schedulers.SchedulerProvider

class ProgramCountdownPresenter(
    private val epgRepository: EpgRepository,
    private val timeProvider: Clock
) {

    private var view: CountdownView? = null
    private val disposables = CompositeDisposable()

    fun attachView(view: CountdownView) {
        this.view = view
    }

    fun detachView() {
        disposables.clear()
        this.view = null
    }

    fun startCountdown(cid: String) {
        epgRepository.getNowProgramInfo(cid)
            .subscribeOn(SchedulerProvider.io())
            .observeOn(SchedulerProvider.mainThread())
            .subscribeOnSuccess { info ->
                if (info != null && info != PowerGuide.INVALID_PROGRAM_INFO) {
                    // One second is added to the gap. For example, end 60000 and now 50000 give
                    // 11000 ms, and a result of zero or less is not reported.
                    val remainingTime = info.endInMillis - timeProvider.now() + 1000L
                    if (remainingTime > 0) {
                        view?.onRemainingTime(remainingTime)
                    }
                }
            }
            .addTo(disposables)
    }
}
