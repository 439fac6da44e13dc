/*
 * Dagger factory for Gt12ViewStateUseCase, which depends on five objects: the channel-details,
 * fast-forward and pause-ad use cases, a VastAdResolver and an AdIdGenerator. Each get call asks
 * every provider for a value and passes the results to newInstance, producing a new use case each
 * time. Whether those dependencies are shared between calls depends on the providers, not on this
 * class.
 */
package com.lanvonex.core.views.ads;

import com.lanvonex.core.provider.AdIdGenerator;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class GT12LayoutFactory implements Factory<Gt12ViewStateUseCase> {

    private final Provider<GetChannelDetailsResponseUseCase> componentProvider;
    private final Provider<GetIsFastForwardEnabledUseCase> presenterProvider;
    private final Provider<VastAdResolver> listenerProvider;
    private final Provider<GetPauseAdUseCase> stateProvider;
    private final Provider<AdIdGenerator> dataProvider;

    public GT12LayoutFactory(
            Provider<GetChannelDetailsResponseUseCase> componentProvider,
            Provider<GetIsFastForwardEnabledUseCase> presenterProvider,
            Provider<VastAdResolver> listenerProvider,
            Provider<GetPauseAdUseCase> stateProvider,
            Provider<AdIdGenerator> dataProvider) {
        this.componentProvider = componentProvider;
        this.presenterProvider = presenterProvider;
        this.listenerProvider = listenerProvider;
        this.stateProvider = stateProvider;
        this.dataProvider = dataProvider;
    }

    public static GT12LayoutFactory create(
            Provider<GetChannelDetailsResponseUseCase> componentProvider,
            Provider<GetIsFastForwardEnabledUseCase> presenterProvider,
            Provider<VastAdResolver> listenerProvider,
            Provider<GetPauseAdUseCase> stateProvider,
            Provider<AdIdGenerator> dataProvider) {
        return new GT12LayoutFactory(componentProvider, presenterProvider, listenerProvider, stateProvider, dataProvider);
    }

    /**
     * Parameter order matches the Gt12ViewStateUseCase constructor, and get resolves the providers
     * in the same order. All five types differ, so passing two of them in the wrong order fails to
     * compile rather than mixing them up.
     */
    public static Gt12ViewStateUseCase newInstance(
            GetChannelDetailsResponseUseCase component,
            GetIsFastForwardEnabledUseCase presenter,
            VastAdResolver listener,
            GetPauseAdUseCase state,
            AdIdGenerator data) {
        return new Gt12ViewStateUseCase(component, presenter, listener, state, data);
    }

    @Override
    public Gt12ViewStateUseCase get() {
        return newInstance(componentProvider.get(), presenterProvider.get(), listenerProvider.get(), stateProvider.get(), dataProvider.get());
    }
}
