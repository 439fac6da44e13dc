/*
 * Forwards verified PIN events to the series detail presenter, which puts the PIN on the failed
 * order and sends it again.
 */
package com.lanvonex.core.component.hub.vod.series.details

import di.PinEvent
import kotlinx.coroutines.flow.FlowCollector

internal class PurchaseStateCollector(private val presenter: VodSeriesDetailPresenter) :
    FlowCollector<PinEvent> {
    override suspend fun emit(value: PinEvent) {
        when (value) {
            is PinEvent.Verified -> {
                presenter.orderOption()?.pin = value.pin
                presenter.retryOrder()
            }
            else -> {}
        }
    }
}
