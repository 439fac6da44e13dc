/*
 * Builds the purchase pipeline by hand, and every factory method returns a new instance rather
 * than a shared one. createPurchaseManager is the entry point: it joins a Google-billing executor
 * and a cross-grading executor inside one variant executor. Each branch, and
 * createPurchaseHandler, gets its own notifier from createPurchaseNotifier, so the passed-in
 * assistant is the only object they share. Both trackers are typed as PurchaseDataValidator; the
 * primary one feeds cross-grading and the secondary one feeds Google billing.
 */
package app.purchase

import android.app.Application
import app.logging.MessageLogger
import app.logging.TimestampedLogger
import com.lanvonex.android.iab.crossgrading.CrossGradingService
import com.lanvonex.android.iab.purchase.GooglePurchaseInteractor.GooglePurchaseInteractorFactory
import com.lanvonex.android.iab.lanvonex.common.notifier.PurchaseNotifier
import com.lanvonex.android.iab.lanvonex.common.notifier.PurchaseNotifierAssistant
import com.lanvonex.android.iab.lanvonex.common.notifier.PurchaseNotifierImpl
import com.lanvonex.android.iab.lanvonex.mobile.executor.CrossGradingPurchaseExecutor
import com.lanvonex.android.iab.lanvonex.mobile.executor.GooglePurchaseExecutor
import com.lanvonex.android.iab.lanvonex.mobile.executor.PurchaseExecutor
import com.lanvonex.android.iab.lanvonex.mobile.executor.VariantPurchaseExecutor
import variant.VariantProvider
import app.billing.BillingNotifier
import app.billing.PurchaseHandlerImpl
import rb.PrimaryTracker
import rb.SecondaryTracker
import validation.PurchaseDataValidator

object PurchaseModule {

    fun createPrimaryTracker(): PurchaseDataValidator {
        return PrimaryTracker()
    }

    private fun createPurchaseExecutor(
        application: Application,
        purchaseNotifierAssistant: PurchaseNotifierAssistant
    ): PurchaseExecutor {
        // Arguments go in the order service, notifier, then the primary tracker, while the
        // secondary tracker goes only to the Google branch.
        return CrossGradingPurchaseExecutor(
            CrossGradingService.create(application),
            createPurchaseNotifier(purchaseNotifierAssistant),
            createPrimaryTracker()
        )
    }

    private fun createPurchaseLogger(): MessageLogger {
        return TimestampedLogger()
    }

    private fun createVariantExecutor(
        application: Application,
        variantProvider: VariantProvider,
        purchaseNotifierAssistant: PurchaseNotifierAssistant
    ): PurchaseExecutor {
        // The variant provider reaches only this branch, since the cross-grading executor is built
        // without it.
        val googlePurchaseInteractor = GooglePurchaseInteractorFactory.create(application, variantProvider)
        return GooglePurchaseExecutor(
            createSecondaryTracker(),
            googlePurchaseInteractor,
            createPurchaseNotifier(purchaseNotifierAssistant)
        )
    }

    fun createSecondaryTracker(): PurchaseDataValidator {
        return SecondaryTracker()
    }

    fun createPurchaseHandler(purchaseNotifierAssistant: PurchaseNotifierAssistant): BillingNotifier {
        return PurchaseHandlerImpl(
            createPurchaseNotifier(purchaseNotifierAssistant)
        )
    }

    fun createPurchaseManager(
        application: Application,
        variantProvider: VariantProvider,
        purchaseNotifierAssistant: PurchaseNotifierAssistant
    ): PurchaseExecutor {
        // The Google-backed variant executor is passed first and the cross-grading executor
        // second, and calling this twice creates two independent executor trees with separate
        // notifiers and loggers.
        return VariantPurchaseExecutor(
            createVariantExecutor(application, variantProvider, purchaseNotifierAssistant),
            createPurchaseExecutor(application, purchaseNotifierAssistant)
        )
    }

    /**
     * Every call pairs the given assistant with a new timestamped logger, so notifiers made for
     * one manager do not share a logger instance.
     */
    fun createPurchaseNotifier(purchaseNotifierAssistant: PurchaseNotifierAssistant): PurchaseNotifier {
        return PurchaseNotifierImpl(purchaseNotifierAssistant, createPurchaseLogger())
    }
}
