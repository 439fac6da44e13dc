/*
 * Channel list screen for list type 0 (all channels) built on BaseChannelListFragment; it only
 * supplies that type and asks the injector to fill its dependencies.
 */
package com.lanvonex.mobile.components.channel.list;

import androidx.annotation.NonNull;

import app.di.hub.ComponentInjector;

public class ChannelListFragment extends BaseChannelListFragment {

    public static ChannelListFragment newInstance() {
        return new ChannelListFragment();
    }

    @Override
    protected void injectComponent(@NonNull ComponentInjector injector) {
        injector.injectChannelListView(this);
    }

    @Override
    protected int getChannelListType() {
        // Type 0: all channels.
        return 0;
    }

}
