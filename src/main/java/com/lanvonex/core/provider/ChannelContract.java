/*
 * Holds the content URIs of the channel provider and the column list for reading channels joined
 * with their qualities. Each projection column is qualified with its table. channels.title is
 * aliased to channel_title so it stays distinct from qualities.title in the same result row.
 */
package com.lanvonex.core.provider;

import android.content.ContentValues;
import android.net.Uri;

public class ChannelContract {

    // Columns of the channels joined with their qualities.
    public static final String[] CHANNEL_PROJECTION = {
            "channels._id",
            "channels.cid",
            "channels.group_name",
            "channels.title as channel_title",
            "channels.recording",
            "channels.favorite",
            "channels.number",
            "channels.is_gt12bv",
            "qualities.channel_id",
            "qualities.level",
            "qualities.stream_types",
            "qualities.title",
            "qualities.availability",
            "qualities.logo_token",
            "qualities.drm_required"
    };

    public static class ChannelsContract {
        public static final Uri CHANNELS_URI = Uri.parse("content://channels.provider.example/channels");
    }

    public static class ChannelsWithQualitiesContract {
        public static final Uri CHANNELS_WITH_QUALITIES_URI =
                Uri.parse("content://channels.provider.example/channels_with_qualities");
    }

    public static class QualitiesContract {
        public static final Uri QUALITIES_URI =
                Uri.parse("content://channels.provider.example/qualities");

        // URIs to notify when qualities change.
        public static Uri[] getNotifyUris(ContentValues contentValues) {
            // Any change to qualities is reported on the joined channels-with-qualities URI,
            // whatever values are passed, so observers of that joined view see it.
            return new Uri[]{
                    ChannelsWithQualitiesContract.CHANNELS_WITH_QUALITIES_URI
            };
        }
    }
}
