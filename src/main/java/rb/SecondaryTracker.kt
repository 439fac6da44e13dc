package rb

import purchasedata.PurchaseData
import validation.PurchaseDataValidator

/**
 * Validates purchases: the product and the success and error pages must be given.
 */
class SecondaryTracker : PurchaseDataValidator {
    override fun isValid(purchaseData: PurchaseData): Boolean =
        purchaseData is PurchaseData.BasicData &&
            !purchaseData.sku.isNullOrBlank() &&
            !purchaseData.successUrl.isNullOrBlank() &&
            !purchaseData.errorUrl.isNullOrBlank()
}
