/*
 * Defines subscription change policies, each with an integer code and a name string, and maps a
 * name back to its constant. fromValue matches names exactly; any string it does not list yields
 * IMMEDIATE_WITH_TIME_PRORATION, not the UNKNOWN constant.
 */
package com.lanvonex.android.iab.crossgrading

enum class SubscriptionUpgradeDowngradePolicy(val code: Int, private val value: String) {
    UNKNOWN_SUBSCRIPTION_UPGRADE_DOWNGRADE_POLICY(
        0,
        "UNKNOWN_SUBSCRIPTION_UPGRADE_DOWNGRADE_POLICY"
    ),
    IMMEDIATE_WITH_TIME_PRORATION(1, "IMMEDIATE_WITH_TIME_PRORATION"),
    IMMEDIATE_AND_CHARGE_PRORATED_PRICE(2, "IMMEDIATE_AND_CHARGE_PRORATED_PRICE"),
    IMMEDIATE_WITHOUT_PRORATION(3, "IMMEDIATE_WITHOUT_PRORATION"),
    DEFERRED(4, "DEFERRED");

    companion object {
        /**
         * Matching is case-sensitive, so "deferred" in lower case returns
         * IMMEDIATE_WITH_TIME_PRORATION rather than DEFERRED. The private value field is never
         * read here.
         */
        fun fromValue(value: String): SubscriptionUpgradeDowngradePolicy {
            return when (value) {
                "UNKNOWN_SUBSCRIPTION_UPGRADE_DOWNGRADE_POLICY" -> {
                    UNKNOWN_SUBSCRIPTION_UPGRADE_DOWNGRADE_POLICY
                }
                "IMMEDIATE_WITHOUT_PRORATION" -> IMMEDIATE_WITHOUT_PRORATION
                "IMMEDIATE_WITH_TIME_PRORATION" -> IMMEDIATE_WITH_TIME_PRORATION
                "IMMEDIATE_AND_CHARGE_PRORATED_PRICE" -> IMMEDIATE_AND_CHARGE_PRORATED_PRICE
                "DEFERRED" -> DEFERRED
                else -> IMMEDIATE_WITH_TIME_PRORATION
            }
        }
    }
}
