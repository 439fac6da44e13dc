/*
 * Relays purchase-history items from the cross-grading service to the billing notifier. startSync
 * opens the subscription and keeps it in a CompositeDisposable, and destroy ends it. Stream errors
 * are only printed.
 */
package com.lanvonex.mobile.components.shop.sync

import com.lanvonex.android.iab.crossgrading.CrossGradingService
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.subscribeBy
import app.billing.BillingNotifier

class PurchaseSyncController(
        private val crossGradingInteractor: CrossGradingService,
        private val notifySuccessfulPurchaseUseCase: BillingNotifier
) : ShopSync {

    private val disposables = CompositeDisposable()

    override fun startSync() {
        // Each call adds another subscription, so calling twice delivers every item twice.
        val disposable = crossGradingInteractor.observePurchaseHistory().subscribeBy(ErrorLogger) { purchasedItem ->
            notifySuccessfulPurchaseUseCase.invoke(purchasedItem)
        }
        disposables.add(disposable)
    }

    /**
     * A disposed CompositeDisposable immediately disposes anything added later, so startSync after
     * destroy delivers nothing.
     */
    override fun destroy() = disposables.dispose()

    private object ErrorLogger : (Throwable) -> Unit {
        override fun invoke(e: Throwable) {
            e.printStackTrace()
        }
    }
}
