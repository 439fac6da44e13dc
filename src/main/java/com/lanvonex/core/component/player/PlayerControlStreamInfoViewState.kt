/*
 * Holds the values PlayerControlStreamInfoFactory derives; createEmptyViewState nulls the three
 * required fields and keeps the other defaults.
 */
package com.lanvonex.core.component.player

import android.net.Uri

data class PlayerControlStreamInfoViewState(
    val title: String?,
    val subTitle: String?,
    val iconUrl: Uri?,
    val backgroundUrl: Uri? = null,
    val blurBackground: Boolean = true,
    val backgroundOverlayColor: Int = 0,
    val backgroundOverlayResourceDrawable: Int = 0,
    val castDeviceName: CharSequence? = null,
    val cid: String? = null,
)
