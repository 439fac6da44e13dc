/*
 * Couples a purchase flow's result with its purchase; only the purchase is public.
 */
package app.billing2

data class PurchaseFlowResponse(private val iabResult: IabResult, val ZPurchase: ZPurchase)
