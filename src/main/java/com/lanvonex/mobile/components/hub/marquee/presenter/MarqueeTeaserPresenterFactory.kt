/*
 * Builds a new MarqueeTeaserPresenter on each call; every presenter shares the one load use case
 * given to the factory.
 */
package com.lanvonex.mobile.components.hub.marquee.presenter

import app.marquee.LoadMarqueeTeaserViewStateUseCase

class MarqueeTeaserPresenterFactory(
    private val loadMarqueeTeaserViewStateUseCase: LoadMarqueeTeaserViewStateUseCase
) {
    fun createPresenter(): MarqueeTeaserPresenter {
        return MarqueeTeaserPresenter(loadMarqueeTeaserViewStateUseCase)
    }
}
