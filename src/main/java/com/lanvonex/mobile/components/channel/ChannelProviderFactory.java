package com.lanvonex.mobile.components.channel;

import com.lanvonex.core.component.channel.ChannelPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ChannelProviderFactory implements Factory<ChannelPresenter> {
    /**
     * Asks the factory for a presenter and throws if it returns null.
     */
    public static ChannelPresenter provideChannel(ChannelPresenterFactory channelPresenterFactory) {
        return Preconditions.checkNotNullFromProvides(channelPresenterFactory.createPresenter());
    }
}
