/*
 * Adds a back-out callback to ShopView, which ShopFragment passes on to its listener.
 */
package onboarding

interface ShopViewWithListener : ShopView {

    fun onShopBack()
}
