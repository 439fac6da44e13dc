package com.lanvonex.core.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.lanvonex.android.coremodule.model.vod.VodType
import kotlinx.parcelize.Parcelize

/**
 * The terms of a VOD title for one kind of offer (rent, buy, subscription).
 */
@Parcelize
data class TermsCatalog(
    @SerializedName("vod_type") val vodType: VodType,
    @SerializedName("terms") val terms: List<Term>?
) : Parcelable
