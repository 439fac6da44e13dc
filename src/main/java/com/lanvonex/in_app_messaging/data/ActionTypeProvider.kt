package com.lanvonex.in_app_messaging.data

/**
 * The action types the app can carry out, sent with each message request.
 */
interface ActionTypeProvider {
    fun getActionTypes(): List<String>
}
