/*
 * Dagger factory that produces a ChannelPresenter on each get call by calling createPresenter on a
 * stored ChannelPresenterFactory, with a null check on the result.
 */
package com.lanvonex.mobile.components.channel;

import com.lanvonex.core.component.channel.ChannelPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ChannelProviderFactory implements Factory<ChannelPresenter> {
    private final ChannelPresenterFactory channelPresenterFactory;

    public ChannelProviderFactory(ChannelPresenterFactory channelPresenterFactory) {
        this.channelPresenterFactory = channelPresenterFactory;
    }

    @Override
    public ChannelPresenter get() {
        return provideChannel(channelPresenterFactory);
    }

    public static ChannelPresenter provideChannel(ChannelPresenterFactory channelPresenterFactory) {
        // checkNotNullFromProvides throws a NullPointerException if createPresenter returns null,
        // so null never reaches the injection site.
        return Preconditions.checkNotNullFromProvides(channelPresenterFactory.createPresenter());
    }
}
