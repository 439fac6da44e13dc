package com.lanvonex.core.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * An HbbTV app announced with a live stream. Watch responses carry and parcel the list; no part of
 * an entry is read.
 */
@Parcelize
class HbbTvApp : Parcelable
