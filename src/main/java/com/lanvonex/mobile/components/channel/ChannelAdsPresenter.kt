package com.lanvonex.mobile.components.channel

import com.lanvonex.core.component.ads.AdRepository
import com.lanvonex.core.service.response.AdResponse
import io.reactivex.disposables.Disposable
import app.ui.base.BasePresenter
import schedulers.SchedulerProvider
import io.reactivex.rxkotlin.subscribeBy

class ChannelAdsPresenter(private val adsRepository: AdRepository) : BasePresenter<ChannelAdsPresenter.ChannelAdsView>() {
    private var adsSubscription: Disposable? = null

    /**
     * Disposes any earlier request first, so only the latest load can reach the view.
     */
    fun loadAds() {
        adsSubscription?.dispose()

        val adsObservable = adsRepository.getMbAds()
            .subscribeOn(SchedulerProvider.io())
            .observeOn(SchedulerProvider.mainThread())

        // onAdsStarted always fires just before onAdsLoaded, both on the main thread; errors only
        // call onAdsError.
        adsSubscription = adsObservable.subscribeBy(onError = {
            view?.onAdsError()
        }, onSuccess = {
            view?.onAdsStarted()
            view?.onAdsLoaded(it)
        })
    }

    fun dispose() {
        detachView()
    override fun detachView() {
        super.detachView()

        // Ends a pending load so no callback reaches a torn-down view.
        adsSubscription?.dispose()
    }

    interface ChannelAdsView {
        fun onAdsLoaded(adResponse: AdResponse)
        fun onAdsStarted()
        fun onAdsError()
    }
}
