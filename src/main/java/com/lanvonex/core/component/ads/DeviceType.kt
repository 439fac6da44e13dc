package com.lanvonex.core.component.ads

/**
 * The kind of device an ad is loaded for; it decides the ad style.
 */
enum class DeviceType {
    PHONE,
    TABLET
}
