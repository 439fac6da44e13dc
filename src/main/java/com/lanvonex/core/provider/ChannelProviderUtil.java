/*
 * Keeps the channel and quality tables of a content provider in step with channel lists fetched
 * elsewhere, and stores each channel's favourite position. Each sync method first turns the model
 * objects into ContentValues: one channel row per channel and one quality row per quality, keyed
 * by cid. It then reads the current table state and builds one ordered list of delete, update and
 * insert operations, which it runs with a single applyBatch call. Quality rows whose availability
 * is PVR_ONLY belong to insertPvrOnlyChannels, and every other quality row belongs to
 * syncChannelGroups. Each write path ends by notifying observers of the joined
 * channels-with-qualities URI.
 */
package com.lanvonex.core.provider;

import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;

import androidx.annotation.NonNull;

import com.lanvonex.core.model.Availability;
import com.lanvonex.core.model.Channel;
import com.lanvonex.core.model.ChannelGroup;
import com.lanvonex.core.model.Quality;
import com.lanvonex.core.model.StreamType;
import com.lanvonex.core.provider.ChannelContract.ChannelsContract;
import com.lanvonex.core.provider.ChannelContract.ChannelsWithQualitiesContract;
import com.lanvonex.core.provider.ChannelContract.QualitiesContract;

import common.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;

public class ChannelProviderUtil {
    private static final String LOG_TAG = "p";
    private static final String[] CHANNEL_ID_PROJECTION = {"cid"};
    private static final String[] FAVORITE_PROJECTION = {"cid", "favorite"};
    /**
     * Reads only the channel_id column of quality rows; both PVR-only lookups use it to find which
     * channels still own a PVR-only quality.
     */
    private static final String[] CHANNEL_ID_COLUMN_PROJECTION = {"channel_id"};
    /**
     * The serialized enum value is concatenated into the SQL text rather than bound, so these
     * selections take no arguments. A row whose availability is NULL matches neither this
     * selection nor its complement below, because SQL comparisons with NULL are never true.
     */
    private static final String PVR_ONLY_SELECTION = "availability = '" + Availability.PVR_ONLY.serialized + "'";
    private static final String NON_PVR_ONLY_SELECTION = "availability != '" + Availability.PVR_ONLY.serialized + "'";

    /**
     * Builds a channels-table row, storing booleans as 1 or 0. It has no favorite column, so an
     * update built from these values leaves a stored favourite position unchanged.
     */
    private static ContentValues channelValues(String channelGroupName, Channel channel) {
        ContentValues newChannel = new ContentValues();
        newChannel.put("cid", channel.getCid());
        newChannel.put("group_name", channelGroupName);
        newChannel.put("title", channel.getTitle());
        newChannel.put("recording", channel.isRecordingAvailable() ? 1 : 0);
        newChannel.put("number", channel.getNumber());
        newChannel.put("is_gt12bv", channel.isGt12BV() ? 1 : 0);

        return newChannel;
    }

    /**
     * Builds a qualities-table row linked to its channel through channel_id. Enum fields are
     * stored as their serialized strings, and the stream types become the text of a JSON array of
     * serialized names in list order, so a quality with two stream types stores a two-element
     * array string.
     */
    private static ContentValues qualityValues(String cid, Quality quality) {
        ContentValues qualityValue = new ContentValues();
        JSONArray streamTypes = new JSONArray();

        for (StreamType it : quality.getStreamTypeList()) {
            String serializedStreamName = it.serialized;
            streamTypes.put(serializedStreamName);
        }
        qualityValue.put("channel_id", cid);
        qualityValue.put("level", quality.getLevel().serialized);
        qualityValue.put("stream_types", streamTypes.toString());
        qualityValue.put("title", quality.getTitle());
        qualityValue.put("availability", quality.getAvailability().serialized);
        qualityValue.put("logo_token", quality.getLogoToken());
        qualityValue.put("drm_required", quality.isDrmRequired() ? 1 : 0);

        return qualityValue;
    }

    /**
     * Removes every channel row, since the selection is null, and then notifies observers. Quality
     * rows are left for deleteAllQualities.
     */
    public static void deleteAllChannels(Context context) {
        context.getContentResolver().delete(ChannelsContract.CHANNELS_URI, null, null);
        notifyChannelsChanged(context);
    }

    public static void deleteAllQualities(Context context) {
        context.getContentResolver().delete(QualitiesContract.QUALITIES_URI, null, null);

        notifyChannelsChanged(context);
    }

    /**
     * Replaces the stored channel list with channelGroups; the list must not be null. Channels
     * missing from the input are deleted unless they still own a PVR-only quality, and the non-PVR
     * quality rows are rebuilt from scratch.
     */
    public static void syncChannelGroups(Context context, List<ChannelGroup> channelGroups) {

        // Maps cid to that channel's quality rows. Despite its name, qualityMap maps cid to the
        // channel row. After the cursor loop below, qualityMap holds only channels that have no
        // stored row yet.
        Map<String, List<ContentValues>> contentValuesAsChannelId = new HashMap<>();
        Map<String, ContentValues> qualityMap = new HashMap<>();
        ArrayList<ContentProviderOperation> operations = new ArrayList<>();
        Set<String> pvrChannelIds = new HashSet<>();

        for (ChannelGroup group : channelGroups) {

            // A cid that appears in more than one group is overwritten in both maps, so the last
            // group seen supplies the stored group name and qualities.
            for (Channel channel : group.getChannelList()) {
                List<ContentValues> contentValues = new ArrayList<>(channel.getQualityList().size());
                for (Quality quality : channel.getQualityList()) {
                    ContentValues qualityContentValue = qualityValues(channel.getCid(), quality);
                    contentValues.add(qualityContentValue);
                }

                ContentValues content = channelValues(group.getName(), channel);
                qualityMap.put(channel.getCid(), content);
                // use channel id as key to save quality values for this channel
                contentValuesAsChannelId.put(channel.getCid(), contentValues);
            }
        }

        // This delete is the first operation in the batch, so every non-PVR-only quality row is
        // gone before the inserts below add the incoming qualities back. PVR-only rows survive it.
        // Allowing a yield lets the provider end its transaction after this step if another thread
        // is waiting on the database.
        operations.add(ContentProviderOperation.newDelete(QualitiesContract.QUALITIES_URI)
                .withSelection(NON_PVR_ONLY_SELECTION, null)
                .withYieldAllowed(true)
                .build());

        // This query runs before the batch. Because the delete above spares PVR-only rows, the set
        // it returns is also the set that remains after that delete.
        Cursor pvrChannelIdsCursor = context.getContentResolver().query(QualitiesContract.QUALITIES_URI,
                CHANNEL_ID_COLUMN_PROJECTION,
                PVR_ONLY_SELECTION,
                null, null);

        // If the query returns no cursor, the set stays empty, and every stored channel missing
        // from the input is then deleted.
        if (pvrChannelIdsCursor != null) {
            if (pvrChannelIdsCursor.moveToFirst()) {
                do {
                    String pvrChannelId = pvrChannelIdsCursor.getString(pvrChannelIdsCursor.getColumnIndexOrThrow("channel_id"));
                    pvrChannelIds.add(pvrChannelId);
                } while (pvrChannelIdsCursor.moveToNext());
            }
            pvrChannelIdsCursor.close();
        }

        Cursor cursor = context.getContentResolver().query(ChannelsContract.CHANNELS_URI, CHANNEL_ID_PROJECTION, null, null, null);

        if (cursor != null) {
            if (cursor.moveToFirst()) {
                do {
                    String cid = cursor.getString(cursor.getColumnIndexOrThrow("cid"));

                    // Delete channels which don't exist in channelList
                    if (!qualityMap.containsKey(cid) && !pvrChannelIds.contains(cid)) {
                        // A channel row is deleted only when it is absent from the input and owns
                        // no PVR-only quality. For example, a stored cid that is missing from the
                        // groups but has a PVR-only recording quality keeps its row untouched.
                        operations.add(ContentProviderOperation.newDelete(ChannelsContract.CHANNELS_URI)
                                .withSelection("cid = ?", new String[]{cid})
                                .build());
                    } else {
                        // A channel kept only because of its PVR-only qualities gets no update
                        // here, so its stored attributes stay as they were.
                        if (qualityMap.containsKey(cid)) {
                            // Update channel attributes
                            operations.add(ContentProviderOperation.newUpdate(ChannelsContract.CHANNELS_URI)
                                    .withSelection("cid = ?", new String[]{cid})
                                    .withValues(qualityMap.get(cid))
                                    .build());

                            // Update channel qualities
                            for (ContentValues content : contentValuesAsChannelId.get(cid)) {
                                // These inserts follow the batch-wide delete of non-PVR rows, so
                                // the incoming qualities replace the old ones instead of adding to
                                // them.
                                operations.add(ContentProviderOperation.newInsert(QualitiesContract.QUALITIES_URI)
                                        .withValues(content)
                                        .build());
                            }
                        }
                    }
                    // Every stored cid is dropped from qualityMap whichever branch ran, which
                    // leaves only never-stored channels for the insert loop below.
                    qualityMap.remove(cid);
                } while (cursor.moveToNext());
            }
            cursor.close();
        }

        // Insert channels, which didn't exist in DB
        for (ContentValues value : qualityMap.values()) {
            // The new channel row is inserted before its quality rows. The lookup below works
            // because channelValues stored the same cid that was used as the map key.
            operations.add(ContentProviderOperation.newInsert(ChannelsContract.CHANNELS_URI)
                    .withValues(value)
                    .build());

            for (ContentValues content : contentValuesAsChannelId.get(value.getAsString("cid"))) {
                operations.add(ContentProviderOperation.newInsert(QualitiesContract.QUALITIES_URI)
                        .withValues(content)
                        .build());
            }

        }

        // The operations run in list order against the provider named by the channels URI's
        // authority. Any exception is only logged, and in that case observers are not notified.
        try {
            context.getContentResolver().applyBatch(ChannelsContract.CHANNELS_URI.getAuthority(), operations);
            notifyChannelsChanged(context);
        } catch (Exception e) {
            Logger.debug(LOG_TAG, "Exception while channels delete/update: " + e.getMessage());
        }
    }

    /**
     * Adds or refreshes channels whose qualities are recording-only. These channels are stored
     * with an empty group name, and any stored channel that owns a PVR-only quality but is absent
     * from pvrChannels is deleted.
     */
    public static void insertPvrOnlyChannels(Context context, List<Channel> pvrChannels) {
        // A null or empty list returns before reading the tables. Stored PVR-only channels are
        // therefore never cleared by an empty call.
        if (pvrChannels == null || pvrChannels.isEmpty()) {
            return;
        }

        Map<String, List<ContentValues>> contentValuesAsChannelId = new HashMap<>();
        Map<String, ContentValues> qualityMap = new HashMap<>();
        // Starts as every incoming cid in input order. Each cid that already owns a PVR-only
        // quality is removed in the loop below, so what remains is inserted as a new channel.
        List<String> newChannelIds = new ArrayList<>();
        ArrayList<ContentProviderOperation> operations = new ArrayList<>();

        for (Channel channel : pvrChannels) {
            List<ContentValues> contentValues = new ArrayList<>(channel.getQualityList().size());
            for (Quality quality : channel.getQualityList()) {
                ContentValues qualityContentValue = qualityValues(channel.getCid(), quality);
                contentValues.add(qualityContentValue);
            }

            ContentValues content = channelValues("", channel);
            qualityMap.put(channel.getCid(), content);
            newChannelIds.add(channel.getCid());
            // use channel id as key to save quality values for this channel
            contentValuesAsChannelId.put(channel.getCid(), contentValues);
        }

        // Gets the distinct cids of channels that currently own at least one PVR-only quality row.
        List<String> channelsToBeRemoved = getPvrOnlyChannelIds(context);

        // For stored ids A and B and incoming channels B and C: A is deleted, B gets an update
        // plus a replacement of its PVR-only qualities, and C is left in newChannelIds to be
        // inserted.
        for (String channelToBeRemoved : channelsToBeRemoved) {

            // For channels that are kept, the stored PVR-only quality rows are deleted in this
            // batch before the new quality rows are inserted.
            if (!qualityMap.containsKey(channelToBeRemoved)) {
                // Delete channels which don't exist in channelList
                operations.add(ContentProviderOperation.newDelete(ChannelsContract.CHANNELS_URI)
                        .withSelection("cid = ?", new String[]{channelToBeRemoved})
                        .build());

            } else {
                // Update channel attributes
                ContentValues channelContent = qualityMap.get(channelToBeRemoved);

                // Removing the key changes the map entry itself. No later step reads that entry,
                // because this cid is dropped from newChannelIds below and is never inserted.
                if (channelContent != null) {
                    // the stored channel number is kept for pvr only channels
                    channelContent.remove("number");
                }

                operations.add(ContentProviderOperation.newUpdate(ChannelsContract.CHANNELS_URI)
                        .withSelection("cid = ?", new String[]{channelToBeRemoved})
                        .withValues(channelContent)
                        .build());

                // The cid is bound as an argument, while the PVR-only test is appended as literal
                // SQL. Only this channel's PVR-only rows are removed, so its other quality rows
                // stay in place.
                operations.add(ContentProviderOperation.newDelete(QualitiesContract.QUALITIES_URI)
                        .withSelection("channel_id = ? AND " + PVR_ONLY_SELECTION, new String[]{channelToBeRemoved})
                        .build());

                // Update channel qualities
                for (ContentValues content : contentValuesAsChannelId.get(channelToBeRemoved)) {
                    operations.add(ContentProviderOperation.newInsert(QualitiesContract.QUALITIES_URI)
                            .withValues(content)
                            .build());
                }
            }
            // List.remove(Object) drops only the first occurrence, so this removes the cid
            // inserted for this channel.
            newChannelIds.remove(channelToBeRemoved);
        }

        // Insert channels, which didn't exist in DB
        for (String channelId : newChannelIds) {
            ContentValues value = qualityMap.get(channelId);
            operations.add(ContentProviderOperation.newInsert(ChannelsContract.CHANNELS_URI)
                    .withValues(value)
                    .build());

            for (ContentValues content : contentValuesAsChannelId.get(value.getAsString("cid"))) {
                operations.add(ContentProviderOperation.newInsert(QualitiesContract.QUALITIES_URI)
                        .withValues(content)
                        .build());
            }
        }

        try {
            ContentProviderResult[] results = context.getContentResolver().applyBatch(ChannelsContract.CHANNELS_URI.getAuthority(), operations);
            // Logs how many operations applyBatch reported as applied.
            Logger.debug(LOG_TAG, "insertPvrOnlyChannels operations done: " + results.length);
            notifyChannelsChanged(context);
        } catch (Exception e) {
            Logger.debug(LOG_TAG, "Exception while pvr only channels delete/update: " + e.getMessage());
        }
    }

    /**
     * Only the joined channels-with-qualities URI is notified. Passing a null observer means no
     * observer is excluded from the change callback.
     */
    private static void notifyChannelsChanged(Context context) {
        context.getContentResolver().notifyChange(ChannelsWithQualitiesContract.CHANNELS_WITH_QUALITIES_URI, null);
    }

    @NonNull
    private static ArrayList<String> getPvrOnlyChannelIds(Context context) {
        Cursor qualitiesCursor = context.getContentResolver().query(QualitiesContract.QUALITIES_URI,
                CHANNEL_ID_COLUMN_PROJECTION,
                PVR_ONLY_SELECTION,
                null, null);

        ArrayList<String> channelsToBeRemoved = new ArrayList<>();

        if (qualitiesCursor != null) {
            // Checking getCount first keeps the do-while loop from reading the first row of an
            // empty cursor.
            if (qualitiesCursor.getCount() > 0) {
                qualitiesCursor.moveToFirst();
                do {
                    String channelId = qualitiesCursor.getString(qualitiesCursor.getColumnIndexOrThrow("channel_id"));

                    if (!channelsToBeRemoved.contains(channelId)) {
                        channelsToBeRemoved.add(channelId);
                    }
                } while (qualitiesCursor.moveToNext());
            }
            qualitiesCursor.close();
        }
        return channelsToBeRemoved;
    }

    /**
     * Stores each channel's index in favoriteChannelIds in its favorite column, where -1 means not
     * a favourite. For example, with the list [a, b, c] and stored values a=0, c=1, d=2: d becomes
     * -1, c becomes 2, b becomes 1, and a is left unchanged. The list must not be null.
     */
    public static void updateFavorites(Context context, List<String> favoriteChannelIds) {
        ContentResolver contentResolver = context.getContentResolver();
        ArrayList<ContentProviderOperation> operations = new ArrayList<>();
        // Begins as every wanted favourite. Each channel already marked is removed as it is
        // processed, so the leftovers are favourites that have no mark yet.
        Set<String> processedChannelIds = new HashSet<>(favoriteChannelIds.size());

        processedChannelIds.addAll(favoriteChannelIds);

        final String myTag = LOG_TAG;
        // Only channels already marked as favourites are read; unmarked channels are reached
        // through the leftover loop below.
        Cursor cursor = contentResolver.query(ChannelContract.ChannelsContract.CHANNELS_URI,
                FAVORITE_PROJECTION,
                "favorite != -1",
                null, null);

        if (cursor != null) {
            if (cursor.moveToFirst()) {
                do {
                    String cid = cursor.getString(cursor.getColumnIndexOrThrow("cid"));
                    int favorite = cursor.getInt(cursor.getColumnIndexOrThrow("favorite"));

                    if (!processedChannelIds.contains(cid)) {
                        try {
                            operations.add(ContentProviderOperation.newUpdate(ChannelContract.ChannelsContract.CHANNELS_URI)
                                    .withSelection("cid = ?", new String[]{cid})
                                    .withValue("favorite", -1)
                                    .build());
                        } catch (SQLiteException e) {
                            Logger.error(myTag, "Exception while favorites updating:" + e.getMessage());
                        }
                    } else {
                        // indexOf returns the first position, so a cid listed twice gets its
                        // earlier index. An update is queued only when the stored index differs.
                        int newFavorite = favoriteChannelIds.indexOf(cid);
                        if (favorite != newFavorite) {
                            try {
                                operations.add(ContentProviderOperation.newUpdate(ChannelContract.ChannelsContract.CHANNELS_URI)
                                        .withSelection("cid = ?", new String[]{cid})
                                        .withValue("favorite", newFavorite)
                                        .build());
                            } catch (SQLiteException e) {
                                Logger.error(myTag, "Exception while favorites updating:" + e.getMessage());
                            }
                        }
                    }
                    processedChannelIds.remove(cid);
                } while (cursor.moveToNext());
            }
            cursor.close();
        }

        // Each leftover is updated by cid. An id with no channel row matches nothing, so it adds
        // no row.
        for (String id : processedChannelIds) {
            try {
                operations.add(ContentProviderOperation.newUpdate(ChannelContract.ChannelsContract.CHANNELS_URI)
                        .withSelection("cid = ?", new String[]{id})
                        .withValue("favorite", favoriteChannelIds.indexOf(id))
                        .build());
            } catch (SQLiteException e) {
                Logger.error(myTag, "Exception while updating favorites:" + e.getMessage());
            }
        }

        try {
            // The collected updates run in one batch. The change is announced only if applyBatch
            // returns without throwing.
            contentResolver.applyBatch(ChannelsContract.CHANNELS_URI.getAuthority(), operations);
            notifyChannelsChanged(context);
        } catch (Exception e) {
            Logger.error(myTag, "Exception while favorites updating: " + e.getMessage());
        }
    }
}
