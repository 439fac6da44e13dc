/*
 * Callbacks a host activity implements to learn that the shop was backed out of or closed.
 */
package onboarding

interface ShopListener {

    fun onShopBack()

    fun onShopClosed()
}
