/*
 * Gson-mapped, Parcelable model of an external content item that nests its linked ExternalApp;
 * every field is nullable, so a key absent from the JSON becomes null.
 */
package com.lanvonex.core.component.external

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import com.google.gson.annotations.SerializedName

/**
 * Parcelize builds the Parcel code from these constructor properties, including the nested
 * ExternalApp and the Int list.
 */
@Parcelize
public data class ExternalContent(

    @SerializedName("title")
    val title: String?,

    @SerializedName("subtitle")
    val subtitle: String?,

    @SerializedName("description")
    val description: String?,

    @SerializedName("external_app")
    val externalApp: ExternalApp?,

    @SerializedName("id")
    val id: String?,

    @SerializedName("image_token")
    val imageToken: String?,

    @SerializedName("published_until")
    val publishedUntil: Long?,

    @SerializedName("published_from")
    val publishedFrom: Long?,

    @SerializedName("path")
    val path: String?,

    @SerializedName("connected_broadcast_ids")
    val connectedBroadcastIds: List<Int>?
) : Parcelable
