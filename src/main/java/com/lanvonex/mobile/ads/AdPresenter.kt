/*
 * Fetches an interstitial ad description for a logged-in user and passes it to the attached
 * AdResponseListener on the main thread. setView attaches the listener, refresh starts a request,
 * and detachView drops the listener and cancels the pending request.
 */
package com.lanvonex.mobile.ads

import app.media.subscribeSingleWithErrorLog
import com.lanvonex.core.model.AdStyle
import com.lanvonex.core.service.retrofit.ZapiService2
import io.reactivex.disposables.Disposable
import schedulers.SchedulerProvider
import app.evsano.EvsaNoManager

class AdPresenter(
    private val evsaNoManager: EvsaNoManager,
    private val zapiInterface: ZapiService2
) {
    private var view: AdResponseListener? = null
    private var disposable: Disposable? = null

    fun setView(view: AdResponseListener) {
        this.view = view
    }

    fun detachView() {
        this.view = null
        this.disposable?.dispose()
    }

    fun refresh() {
        // Logged-out users trigger no request, so the view is not called.
        if (evsaNoManager.isLoggedIn()) {
            loadInterstitial()
        }
    }

    private fun loadInterstitial() {
        // Disposing the previous request first means only the latest refresh can deliver a
        // response.
        disposable?.dispose()
        disposable = zapiInterface
            .getAdDisplay(AdStyle.INTERSTITIAL.serialized, null)
            .subscribeOn(SchedulerProvider.io())
            .observeOn(SchedulerProvider.mainThread())
            .subscribeSingleWithErrorLog { adResponse -> view?.onAdResponse(adResponse) }
    }
}
