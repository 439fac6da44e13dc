package validation

import purchasedata.PurchaseData

/**
 * Tells whether a shop link carries everything its purchase needs.
 */
interface PurchaseDataValidator {
    fun isValid(purchaseData: PurchaseData): Boolean
}
