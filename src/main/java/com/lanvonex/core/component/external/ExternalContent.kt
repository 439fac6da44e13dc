package com.lanvonex.core.component.external

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import com.google.gson.annotations.SerializedName as c_2

/**
 * Every field is nullable, so callers must handle null for each, including the nested externalApp
 * and connectedBroadcastIds.
 */
@Parcelize
public data class ExternalContent(

    @c_2("title")
    val title: String?,

    @c_2("subtitle")
    val subtitle: String?,

    @c_2("description")
    val description: String?,

    @c_2("external_app")
    val externalApp: ExternalApp?,

    @c_2("id")
    val id: String?,

    @c_2("image_token")
    val imageToken: String?,

    @c_2("published_until")
    val publishedUntil: Long?,

    @c_2("published_from")
    val publishedFrom: Long?,

    @c_2("path")
    val path: String?,

    @c_2("connected_broadcast_ids")
    val connectedBroadcastIds: List<Int>?
) : Parcelable
