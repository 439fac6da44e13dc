package com.lanvonex.core.component.hub.vod.vodsubscriptions

/**
 * How a title's terms catalogs relate to subscriptions.
 */
enum class SubscriptionFilter {
    ONLY_SUBSCRIBABLE,
    SUBSCRIBABLE_AND_OTHER_OPTIONS_AVAILABLE,
    NOT_SUBSCRIBABLE
}
