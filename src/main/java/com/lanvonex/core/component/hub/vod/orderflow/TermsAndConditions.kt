package com.lanvonex.core.component.hub.vod.orderflow

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Terms the backend asks the user to read before an order goes through.
 */
@Parcelize
data class TermsAndConditions(
    val title: String?,
    val text: String?
) : Parcelable
