/*
 * Holds the inputs for a subscription cross grade and can only be created through Builder, whose
 * build checks all four inputs before copying them into a new instance.
 */
package com.lanvonex.android.iab.crossgrading

class CrossGradingRequest private constructor() {

    var oldPurchaseToken = ""
        private set
    /**
     * -1 marks a proration mode that was never set; build rejects it.
     */
    var prorationMode: Int = -1
        private set

    private var oldProductId = ""
    var newProductId = ""
        private set

    class Builder {

        private var oldPurchaseToken = ""

        private var oldProductId = ""
        private var newProductId = ""

        private var prorationMode: Int = -1

        fun oldPurchaseToken(oldPurchaseToken: String?) = apply {
            // Null is stored as an empty string, which build then rejects as blank.
            this.oldPurchaseToken = oldPurchaseToken ?: ""
        }

        fun oldProductId(oldProductId: String?) = apply {
            this.oldProductId = oldProductId ?: ""
        }

        fun newProductId(newProductId: String?) = apply {
            this.newProductId = newProductId ?: ""
        }

        fun prorationMode(oldProrationMode: String?) = apply {
            // A null argument fails the !! here with a NullPointerException instead of reaching
            // build's check; otherwise the code of the policy that fromValue returns is stored.
            this.prorationMode = SubscriptionUpgradeDowngradePolicy.fromValue(oldProrationMode!!).code
        }

        fun build(): CrossGradingRequest {
            // Checks run in this order and the first failure throws IllegalArgumentException, so a
            // builder missing both product ids reports the old one.
            require(oldProductId.isNotBlank()) { "Old ProductId value is essential to build cross grading request" }
            require(oldPurchaseToken.isNotBlank()) { "Old Purchase Token value is essential to build cross grading request" }
            require(prorationMode != -1) { "Proration Mode value is essential to build cross grading request" }
            require(newProductId.isNotBlank()) { "New ProductId value is essential to build cross grading request" }

            val request = CrossGradingRequest()
            request.newProductId = this.newProductId
            request.oldProductId = this.oldProductId
            request.oldPurchaseToken = this.oldPurchaseToken
            request.prorationMode = this.prorationMode

            return request
        }
    }

    companion object {
        fun builder(): Builder {
            return Builder()
        }
    }
}
