/*
 * A subclass reads cursors through cursorMapper(). It can narrow a channel list with
 * filterChannels and record channels by cid with storeChannels, and channelMap() exposes what has
 * been recorded. The two steps are independent: the map holds exactly what callers passed to
 * storeChannels, filtered or not.
 */
package loaders;

import android.content.Context;

import com.lanvonex.core.model.Availability;
import com.lanvonex.core.model.Quality;
import com.lanvonex.core.provider.ChannelCursorMapper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.evsano.EvsaNoManager;
import connectivity.ConnectivityProvider;
import factory.Channel2;
import factory.ChannelGroup2;

/**
 * Loads the channel groups from the channel provider without a LoaderManager and keeps the loaded
 * channels by cid. Offline every channel is kept; online only the ones with an available quality.
 */
public abstract class ChannelsLoaderBase extends CollectionLoader<List<? extends ChannelGroup2>> {

    private final ChannelCursorMapper channelCursorMapper;
    private final ConnectivityProvider connectivityProvider;
    /**
     * This class only adds to the map and never removes entries, so channels from earlier loads
     * stay until overwritten.
     */
    private final Map<String, Channel2> channelsByCid = new HashMap<>();

    ChannelsLoaderBase(Context context, int loaderId, ChannelCursorMapper channelCursorMapper,
                       EvsaNoManager sessionManager, ConnectivityProvider connectivityProvider) {
        super(context, loaderId);
        this.channelCursorMapper = channelCursorMapper;
        this.connectivityProvider = connectivityProvider;
    }

    /**
     * A channel whose quality list is empty has no available quality, so it is dropped when
     * online.
     */
    private static boolean hasAvailableQuality(Channel2 channel) {
        for (Quality quality : channel.getChannel().getQualityList()) {
            if (quality.getAvailability() == Availability.AVAILABLE) {
                return true;
            }
        }
        return false;
    }

    protected ChannelCursorMapper cursorMapper() {
        return channelCursorMapper;
    }

    /**
     * This returns the live map itself, so callers see later storeChannels updates.
     */
    public Map<String, Channel2> channelMap() {
        return channelsByCid;
    }

    protected List<Channel2> filterChannels(List<Channel2> channels) {
        // When offline, the same list instance is returned unchanged. When online, a new list is
        // built in the original order.
        if (!connectivityProvider.isConnected()) {
            return channels;
        }
        List<Channel2> shown = new ArrayList<>(channels.size());
        for (Channel2 channel : channels) {
            if (hasAvailableQuality(channel)) {
                shown.add(channel);
            }
        }
        return shown;
    }

    /**
     * If a cid repeats, the later channel replaces the earlier one. For example, storing A(cid 1)
     * and then B(cid 1) leaves only B under cid 1.
     */
    protected void storeChannels(List<Channel2> channels) {
        for (Channel2 channel : channels) {
            channelsByCid.put(channel.getCid(), channel);
        }
    }
}
