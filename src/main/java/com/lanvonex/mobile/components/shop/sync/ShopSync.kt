package com.lanvonex.mobile.components.shop.sync

/**
 * Reports the store's purchase history to ZAPI while the host lives.
 */
interface ShopSync {
    fun startSync()

    fun destroy()
}
