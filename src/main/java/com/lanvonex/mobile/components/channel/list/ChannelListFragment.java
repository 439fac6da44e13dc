package com.lanvonex.mobile.components.channel.list;

import androidx.annotation.NonNull;

import app.di.hub.ComponentInjector;

/**
 * Channel list screen; wiring is done by the injector.
 */
public class ChannelListFragment extends ChannelListBaseFragment {

    public static ChannelListFragment newInstance() {
        return new ChannelListFragment();
    }

    @Override
    protected void injectComponent(@NonNull ComponentInjector injector) {
        injector.injectChannelListView(this);
    }

    @Override
    protected int getLayoutRes() {
        // Returns 0 rather than a layout id.
        return 0;
    }

}
