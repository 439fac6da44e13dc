/*
 * Turns a joined channel cursor into channel groups and serializes groups back to JSON.
 * readChannelGroups walks the rows once. It starts a new channel when the cid changes and a new
 * group when the group name changes, and attaches the row's quality, if any, to the current
 * channel. The cursor must therefore be ordered so that rows of one channel and channels of one
 * group are adjacent. readChannels flattens the groups, and toJson unwraps each entry to its
 * channel and marks the response successful.
 */
package com.lanvonex.core.provider

import android.database.Cursor
import android.text.TextUtils
import com.lanvonex.core.model.Availability
import com.lanvonex.core.model.Channel
import com.lanvonex.core.model.ChannelGroup
import com.lanvonex.core.model.Quality
import com.lanvonex.core.model.QualityLevel
import com.lanvonex.core.model.StreamType
import com.lanvonex.core.service.response.ChannelsResponseV2
import factory.Channel2
import factory.ChannelGroup2
import json.GsonHelper
import org.json.JSONArray
import org.json.JSONException
import java.util.ArrayList
import java.util.Locale

class ChannelCursorMapper(
    private val gsonHelper: GsonHelper,
    private val channelDataFactory: Channel2.ChannelDataFactory
) {

    /**
     * Prefers a channel_title column and uses title only when channel_title is absent; every other
     * column is required and throws if missing.
     */
    private fun readChannel(cursor: Cursor): Channel {
        val index = if (cursor.getColumnIndex("channel_title") != -1) {
            cursor.getColumnIndex("channel_title")
        } else {
            cursor.getColumnIndex("title")
        }

        val id = cursor.getLong(cursor.getColumnIndexOrThrow("_id"))
        val title = cursor.getString(index)
        val cid = cursor.getString(cursor.getColumnIndexOrThrow("cid"))
        val recordingFeature = cursor.getInt(cursor.getColumnIndexOrThrow("recording")) == 1
        val groupName = cursor.getString(cursor.getColumnIndexOrThrow("group_name"))
        val favorite = cursor.getInt(cursor.getColumnIndexOrThrow("favorite"))
        val number = cursor.getInt(cursor.getColumnIndexOrThrow("number"))
        val bv12Plus = cursor.getInt(cursor.getColumnIndexOrThrow("is_gt12bv")) == 1
        return Channel(
            id,
            title,
            cid,
            recordingFeature,
            groupName,
            favorite,
            number,
            bv12Plus
        )
    }

    /**
     * Reads the quality part of a row. Stream type names are lowercased before lookup, and unknown
     * names are dropped. Malformed stream_types JSON discards the whole quality, and returns null,
     * instead of failing the row; an empty value gives an empty list.
     */
    private fun readQuality(cursor: Cursor): Quality? {
        val logoToken = cursor.getString(cursor.getColumnIndexOrThrow("logo_token"))
        val drmRequired = cursor.getInt(cursor.getColumnIndexOrThrow("drm_required")) == 1
        val level = QualityLevel.find(cursor.getString(cursor.getColumnIndexOrThrow("level")))
        val streamTypes = ArrayList<StreamType>(8)
        val streamTypesJson = cursor.getString(cursor.getColumnIndexOrThrow("stream_types"))
        if (!TextUtils.isEmpty(streamTypesJson)) {
            try {
                val jsonArray = JSONArray(streamTypesJson)
                for (i in 0 until jsonArray.length()) {
                    val streamType = jsonArray.getString(i).lowercase(Locale.US)
                    val streamTypeAsEnum = StreamType.find(streamType)
                    if (streamTypeAsEnum != StreamType.UNKNOWN) {
                        streamTypes.add(streamTypeAsEnum)
                    }
                }
            } catch (ignore: JSONException) {
                return null
            }
        }
        val title = cursor.getString(cursor.getColumnIndexOrThrow("title"))
        val availability =
            Availability.find(cursor.getString(cursor.getColumnIndexOrThrow("availability")))
        return Quality(
            title,
            logoToken,
            level,
            availability,
            drmRequired,
            streamTypes
        )
    }

    /**
     * Rows (A,g1),(A,g1),(B,g1),(C,g2) give g1 with A and B and g2 with C, and A gets two
     * qualities. If g1 came back after g2, a second g1 group would be created. A null or empty
     * cursor gives an empty list.
     */
    fun readChannelGroups(cursor: Cursor?): List<ChannelGroup2> {
        val groups = mutableListOf<ChannelGroup2>()
        cursor?.let {
            if (it.moveToFirst()) {
                var currentChannel: Channel? = null
                var currentGroup: ChannelGroup2? = null
                do {
                    val cid = it.getString(it.getColumnIndexOrThrow("cid"))
                    if (currentChannel == null || currentChannel.getCid() != cid) {
                        val channel = readChannel(it)
                        if (currentGroup == null || currentGroup.name != channel.getGroupName()) {
                            currentGroup = ChannelGroup2(channel.getGroupName(), mutableListOf())
                            groups.add(currentGroup)
                        }
                        currentChannel = channel
                        // The group stores the factory's wrapper, while the qualities from later
                        // rows are added to the channel itself.
                        currentGroup.channels.add(channelDataFactory.create(channel))
                    }
                    // register quality if any
                    readQuality(it)?.run { currentChannel?.addQuality(this) }
                } while (it.moveToNext())
            }
        }
        return groups
    }

    fun readChannels(channelCursor: Cursor): List<Channel2> {
        val channelGroups = readChannelGroups(channelCursor)
        // Order follows the group order and then the row order.
        val channels = ArrayList<Channel2>(256)
        for (g in channelGroups) {
            channels.addAll(g.channels)
        }
        return channels
    }

    /**
     * Only the inner channel of each entry is written, under the group's name.
     */
    fun toJson(channelGroups: List<ChannelGroup2>): String {
        val response = ChannelsResponseV2()
        response.setChannelGroupList(
            channelGroups.map {
                val channels = it.channels.map {
                    it.channel
                }
                ChannelGroup(it.name, channels)
            }
        )
        response.setSuccess(true)
        return gsonHelper.gsonNonStatic.toJson(response, ChannelsResponseV2::class.java)
    }
}
