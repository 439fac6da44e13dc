/*
 * Both report paths turn their purchase into a receipt string through PurchaseJsonBuilder. They
 * pass it to the same private report, which submits it as a Google-shop pending subscription and
 * reduces the backend's answer to its success flag.
 */
package app.purchase

import app.billing2.PurchaseHistoryRecord
import app.billing2.ZPurchase
import app.media.PurchaseJsonBuilder
import com.lanvonex.android.iab.lanvonex.common.notifier.PurchaseNotifierAssistant
import com.lanvonex.core.model.PendingSubscription
import com.lanvonex.core.model.Shop
import com.lanvonex.core.service.retrofit.SessionRepository
import io.reactivex.Single

/**
 * Reports Play purchases to ZAPI as subscription receipts (POST zapi/account/subscribe); ZAPI
 * verifies the receipt before the subscription counts.
 */
class PurchaseNotifierAssistantImpl(
    private val purchaseJsonBuilder: PurchaseJsonBuilder,
    private val sessionRepository: SessionRepository
) : PurchaseNotifierAssistant {

    override fun reportPurchaseHistory(purchaseHistoryRecord: PurchaseHistoryRecord): Single<Boolean> =
        report(purchaseJsonBuilder.buildPurchaseJson(purchaseHistoryRecord))

    override fun reportPurchase(purchase: ZPurchase): Single<Boolean> =
        report(purchaseJsonBuilder.buildPurchaseJsonFromInfo(purchase))

    /**
     * The Single emits false for an unsuccessful answer; errors from verifySubscription pass
     * through as errors.
     */
    private fun report(receipt: String): Single<Boolean> =
        sessionRepository.verifySubscription(PendingSubscription(Shop.GOOGLE, receipt)).map { it.isSuccess }
}
