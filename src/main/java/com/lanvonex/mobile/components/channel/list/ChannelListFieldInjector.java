/*
 * Assigns BaseChannelListFragment's package-visible dependency fields from outside that class,
 * using one static setter per field; each setter only stores its value.
 */
package com.lanvonex.mobile.components.channel.list;

import com.lanvonex.android.coremodule.util.AndroidOsProvider;

import app.config.ExternalLinkTenantConfig;
import app.platform.AlertDialogProvider;

public final class ChannelListFieldInjector {

    public static void setTracker(BaseChannelListFragment fragment, AlertDialogProvider value) {
        fragment.tracker = value;
    }

    /**
     * The value goes into versionChecker, which onViewCreated uses for its SDK check.
     */
    public static void setNetworkUtil(BaseChannelListFragment fragment, AndroidOsProvider value) {
        fragment.versionChecker = value;
    }

    public static void setChannelAdapter(BaseChannelListFragment fragment, ChannelListAdapter value) {
        fragment.adapter = value;
    }

    public static void setPresenter(BaseChannelListFragment fragment, ChannelListPresenter value) {
        fragment.presenter = value;
    }

    /**
     * The value goes into channelRepository, which supplies the help URL for the unavailable
     * alert.
     */
    public static void setChannelRepository(BaseChannelListFragment fragment, ExternalLinkTenantConfig value) {
        fragment.channelRepository = value;
    }
}
