/*
 * Loads channel groups through a CursorLoader on the channels-with-qualities URI and derives three
 * lists from them. allChannels holds every channel of every group. filteredChannels holds those
 * channels with duplicates removed by id and sorted by number. groups holds a single "all
 * channels" group built on that list. The callbacks rebuild these lists in onLoaded, which runs
 * before their change listener is notified, so ChannelsListeners see the refreshed lists.
 */
package loaders;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;

import com.google.common.collect.Iterables;
import com.google.common.collect.Lists;
import com.lanvonex.core.provider.ChannelContract;
import com.lanvonex.core.provider.ChannelCursorMapper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.config.PlayerMessages;
import connectivity.ConnectivityProvider;
import factory.Channel2;
import factory.ChannelGroup2;
import factory.ChannelsDataSource;
import app.evsano.EvsaNoManager;

public class ChannelsLoader extends ChannelsLoaderBase {

    public interface ChannelsListener {
        void onLoaded(@NonNull ChannelsLoader loader);
    }

    /**
     * Holds channels from all groups in group order; a channel present in several groups appears
     * once per group.
     */
    private final List<Channel2> allChannels = new ArrayList<>();
    /**
     * Unique by id and sorted by channel number after each load.
     */
    private final List<Channel2> filteredChannels = new ArrayList<>();
    private final List<ChannelGroup2> groups = new ArrayList<>();
    /**
     * A HashSet, so registering the same listener twice keeps one entry, and the order of
     * notification is unspecified.
     */
    private final Set<ChannelsListener> listeners = new HashSet<>();

    public ChannelsLoader(final Context context, ChannelCursorMapper channelCursorMapper, EvsaNoManager sessionManager, ConnectivityProvider connectivityProvider) {
        // 100 is the loader id passed to the base loader.
        super(context, 100, channelCursorMapper, sessionManager, connectivityProvider);
    }

    private static int compareChannels(Channel2 channel1, Channel2 channel2) {
        // Ascending by number: comparing 3 with 7 gives -4, so channel 3 sorts first.
        return channel1.getNumber() - channel2.getNumber();
    }

    private void sortChannels(List<Channel2> channelEntries) {
        Collections.sort(channelEntries, (channel1, channel2) -> compareChannels(channel1, channel2));
    }

    private void clearLists() {
        allChannels.clear();
        filteredChannels.clear();
        groups.clear();
    }

    private List<Channel2> distinctChannels(List<Channel2> channels) {
        // Keys each channel by id and keeps the first one seen. LinkedHashMap keeps first-seen
        // order, so [A(id1), B(id2), C(id1)] becomes [A, B].
        return Lists.newArrayList(channels.stream().collect(java.util.stream.Collectors.toMap(Channel2::getId, channel -> channel, (first, second) -> first, java.util.LinkedHashMap::new)).values());
    }

    public void removeListener(ChannelsListener listener) {
        listeners.remove(listener);
    }

    @Override
    protected CollectionLoaderCallbacks<List<? extends ChannelGroup2>> createCallbacks(int loaderId) {
        return new CollectionLoaderCallbacks<List<? extends ChannelGroup2>>(loaderId) {

            @Override
            protected Loader<Cursor> createLoader(Bundle args) {
                // The query applies only the availability filter from ChannelsDataSource, with no
                // favourites test and no extra selection, and sorts by number.
                return new CursorLoader(context, ChannelContract.ChannelsWithQualitiesContract.CHANNELS_WITH_QUALITIES_URI,
                        ChannelContract.CHANNEL_PROJECTION,
                        AvailabilityQuery.buildWhereClause(false, ChannelsDataSource.availabilities, null),
                        null, AvailabilityQuery.buildSortOrder(false));
            }

            @NonNull
            @Override
            protected List<ChannelGroup2> createCollection(@Nullable Cursor cursor) {
                // The callbacks' constructor calls this with null to seed its initial collection,
                // so this branch also supplies the empty starting value.
                if (cursor == null) {
                    return new ArrayList<>();
                }
                return cursorMapper().readChannelGroups(cursor);
            }

            @Override
            protected void onLoaded(List<? extends ChannelGroup2> collection) {
                super.onLoaded(collection);
                // Clearing first makes each load replace the lists instead of appending to the
                // previous results.
                clearLists();
                for (ChannelGroup2 group : collection) {
                    storeChannels(filterChannels(group.getChannels()));
                    allChannels.addAll(group.getChannels());
                    // Duplicates are removed across all groups once every group has been added.
                    filteredChannels.addAll(group.getChannels());
                }
                // Example: groups [1,2] and [2,3] fill filteredChannels with [1,2,2,3], and
                // de-duplication reduces it to [1,2,3] before sorting.
                List<Channel2> distinct = distinctChannels(filteredChannels);
                filteredChannels.clear();
                filteredChannels.addAll(distinct);
                sortChannels(filteredChannels);
                // After every load, groups holds exactly one entry, titled from the
                // ALL_CHANNELS_TITLE string resource.
                groups.add(new ChannelGroup2(context.getString(PlayerMessages.ALL_CHANNELS_TITLE), filteredChannels));
            }
        };
    }

    @Override
    public void onChanged(List<? extends ChannelGroup2> oldGroups, List<? extends ChannelGroup2> newGroups) {
        // Iterating over a copy lets a listener add or remove listeners inside onLoaded without
        // breaking the loop.
        List<ChannelsListener> listenersCopy = new ArrayList<>(listeners);
        for (ChannelsListener listener : listenersCopy) {
            listener.onLoaded(this);
        }
    }

    public void addListener(ChannelsListener listener) {
        listeners.add(listener);
    }

    public List<ChannelGroup2> getGroupedData() {
        // Returns the groups exactly as read from the cursor, not the single synthetic group that
        // getGroups returns.
        return (List) getData();
    }

    public List<Channel2> getChannels() {
        // Returns the live list, which is cleared and refilled on each load and may contain
        // duplicates.
        return allChannels;
    }

    @Deprecated
    @Nullable
    public Channel2 getChannelById(String id) {
        return channelMap().get(id);
    }

    public List<ChannelGroup2> getGroups() {
        return groups;
    }

    /**
     * These package-level accessors hand out the loader's own lists, so changes made through them
     * alter its state.
     */
    static List allChannelsOf(ChannelsLoader channelsLoader) {
        return channelsLoader.allChannels;
    }

    static List groupsOf(ChannelsLoader channelsLoader) {
        return channelsLoader.groups;
    }

    static List filteredChannelsOf(ChannelsLoader channelsLoader) {
        return channelsLoader.filteredChannels;
    }

    static void clearListsOf(ChannelsLoader channelsLoader) {
        channelsLoader.clearLists();
    }

    static List distinctChannelsOf(ChannelsLoader channelsLoader, List list) {
        return channelsLoader.distinctChannels(list);
    }

    static void sortFilteredChannels(ChannelsLoader channelsLoader, List list) {
        channelsLoader.sortChannels(list);
    }
}
