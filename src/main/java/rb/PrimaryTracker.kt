package rb

import purchasedata.PurchaseData
import validation.PurchaseDataValidator

/**
 * Validates subscription switches: the new product and both pages, the old product, its purchase
 * token and the proration mode must all be given.
 */
class PrimaryTracker : PurchaseDataValidator {
    override fun isValid(purchaseData: PurchaseData): Boolean =
        purchaseData is PurchaseData.CrossGradingData &&
            SecondaryTracker().isValid(purchaseData.basicData) &&
            !purchaseData.oldSku.isNullOrBlank() &&
            !purchaseData.oldPurchaseToken.isNullOrBlank() &&
            !purchaseData.prorationMode.isNullOrBlank()
}
