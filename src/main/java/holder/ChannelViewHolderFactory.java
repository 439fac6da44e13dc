package holder;

import android.view.ViewGroup;

import com.lanvonex.mobile.components.channel.list.ChannelListAdapter;
import com.lanvonex.mobile.components.channel.list.ChannelViewHolder;

import app.di.hub.ComponentInjector;

/**
 * Creates the rows of the channel list; each row injects itself through the given injector.
 */
public class ChannelViewHolderFactory {

    private final ComponentInjector componentInjector;

    public ChannelViewHolderFactory(ComponentInjector componentInjector) {
        this.componentInjector = componentInjector;
    }

    public ChannelViewHolder create(ViewGroup parent, ChannelListAdapter.ProgramClickListener programClickListener) {
        return new ChannelViewHolder(parent, componentInjector, programClickListener);
    }
}
