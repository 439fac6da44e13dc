/*
 * Reports purchases and purchase history records through a PurchaseNotifierAssistant. Each report
 * runs on the RxJava io scheduler, and its outcome is handled on the Android main thread. A
 * history report only produces log lines. A purchase report ends in one call to one of the
 * caller's two callbacks. Each subscription is added to a single CompositeDisposable held by the
 * instance.
 */
package com.lanvonex.android.iab.lanvonex.common.notifier

import purchasedata.PurchaseData
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import app.logging.MessageLogger
import app.billing2.ZPurchase as Purchase2
import app.billing2.PurchaseHistoryRecord as PurchaseHistoryRecord2

class PurchaseNotifierImpl(
    private val purchaseNotifierAssistant: PurchaseNotifierAssistant,
    private val logger: MessageLogger
) : PurchaseNotifier {

    /**
     * Collects the subscription of each report this notifier starts, for both history and purchase
     * reports.
     */
    private val disposables: CompositeDisposable = CompositeDisposable()

    private fun log(message: String) {
        // Tags every message with the runtime class name of this instance.
        logger.log(message, this.javaClass.name)
    }

    /**
     * The caller gets no result from this call. A true result, a false result and an error each
     * become a log message that embeds the record's string form.
     */
    override fun notifyPurchaseHistory(purchaseHistoryRecord: PurchaseHistoryRecord2) {
        disposables.add(
            purchaseNotifierAssistant.reportPurchaseHistory(purchaseHistoryRecord)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { success: Boolean ->
                        if (success) {
                            log(
                                "Reporting purchase history record to ZAPI was successful " +
                                    "state: $success" +
                                    "Purchase history record data: $purchaseHistoryRecord"
                            )
                        } else {
                            log(
                                "Reporting purchase history record to ZAPI was not successful" +
                                    "Purchase history record data: $purchaseHistoryRecord"
                            )
                        }
                    },
                    {
                        log(
                            "Reporting purchase history record to ZAPI was not successful " +
                                "exception message: ${it.message}" +
                                "Purchase history record data: $purchaseHistoryRecord"
                        )
                    }
                )
        )
    }

    override fun notifyPurchase(
        ZPurchase: Purchase2,
        basicPurchaseData: PurchaseData.BasicData,
        onSuccess: (PurchaseData.BasicData) -> Unit,
        onError: (String) -> Unit
    ) {
        // A false result and an error both end in onError with basicPurchaseData.errorMessage(),
        // so the caller cannot tell them apart. onSuccess gets back the same basicPurchaseData the
        // caller passed in. Both callbacks run on the main thread.
        disposables.add(
            purchaseNotifierAssistant.reportPurchase(ZPurchase)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { success: Boolean ->
                        if (success) {
                            onSuccess.invoke(basicPurchaseData)
                        } else {
                            onError.invoke(basicPurchaseData.errorMessage())
                        }
                    },
                    {
                        onError.invoke(basicPurchaseData.errorMessage())
                    }
                )
        )
    }
}
