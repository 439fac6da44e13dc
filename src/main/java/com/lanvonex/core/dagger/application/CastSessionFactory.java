/*
 * Dagger factory that builds a CastPlayableMapper by calling
 * CastModule.createMediaRequestInfoMapper with six collaborators: an EpgRepository, an
 * ImageUrlBuilder, a ChannelsDataSource, a ChannelLogoUriFactory, a CastPlayableInfoMapper and a
 * MediaInfoFactory. One Provider per collaborator comes in through the constructor or create.
 * get() then resolves all six and forwards them, together with the module, to the static proxy.
 */
package com.lanvonex.core.dagger.application;

import app.media.ImageUrlBuilder;

import com.lanvonex.core.cast.CastPlayableInfoMapper;
import com.lanvonex.core.cast.CastPlayableMapper;
import com.lanvonex.core.component.channel.ChannelLogoUriFactory;
import com.lanvonex.core.epg.EpgRepository;

import factory.ChannelsDataSource;

import javax.inject.Provider;

import ub.MediaInfoFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CastSessionFactory implements Factory<CastPlayableMapper> {
    private final CastModule module;

    /**
     * The fields hold Provider objects rather than instances, so each dependency is resolved only
     * when get() runs, not when the factory is built.
     */
    private final Provider<EpgRepository> epgProvider;

    /**
     * Field names do not follow the types: channelProvider yields the ImageUrlBuilder,
     * watchProvider the ChannelsDataSource, castProvider the CastPlayableInfoMapper and
     * sessionProvider the MediaInfoFactory.
     */
    private final Provider<ImageUrlBuilder> channelProvider;

    private final Provider<ChannelsDataSource> watchProvider;

    private final Provider<ChannelLogoUriFactory> channelComponentProvider;

    private final Provider<CastPlayableInfoMapper> castProvider;

    private final Provider<MediaInfoFactory> sessionProvider;

    public CastSessionFactory(
            CastModule module,
            Provider<EpgRepository> epgProvider,
            Provider<ImageUrlBuilder> channelProvider,
            Provider<ChannelsDataSource> watchProvider,
            Provider<ChannelLogoUriFactory> channelComponentProvider,
            Provider<CastPlayableInfoMapper> castProvider,
            Provider<MediaInfoFactory> sessionProvider) {
        this.module = module;
        this.epgProvider = epgProvider;
        this.channelProvider = channelProvider;
        this.watchProvider = watchProvider;
        this.channelComponentProvider = channelComponentProvider;
        this.castProvider = castProvider;
        this.sessionProvider = sessionProvider;
    }

    @Override
    public CastPlayableMapper get() {
        // Providers are resolved left to right in parameter order, and the module method runs
        // again on every get(); whether the same mapper is reused depends on how the binding is
        // scoped, not on this class.
        return proxyProvideCastSession(module, epgProvider.get(), channelProvider.get(), watchProvider.get(),
                channelComponentProvider.get(), castProvider.get(), sessionProvider.get());
    }

    public static CastSessionFactory create(
            CastModule module,
            Provider<EpgRepository> epgProvider,
            Provider<ImageUrlBuilder> channelProvider,
            Provider<ChannelsDataSource> watchProvider,
            Provider<ChannelLogoUriFactory> channelComponentProvider,
            Provider<CastPlayableInfoMapper> castProvider,
            Provider<MediaInfoFactory> sessionProvider) {
        // create and the constructor take the same seven arguments in the same order; keep both
        // aligned with proxyProvideCastSession's parameter list when a dependency is added.
        return new CastSessionFactory(
                module,
                epgProvider,
                channelProvider,
                watchProvider,
                channelComponentProvider,
                castProvider,
                sessionProvider
        );
    }

    /**
     * Parameter names mirror the field names, not the types: channel is an ImageUrlBuilder, watch
     * a ChannelsDataSource, cast a CastPlayableInfoMapper, session a MediaInfoFactory.
     */
    public static CastPlayableMapper proxyProvideCastSession(
            CastModule instance,
            EpgRepository epg,
            ImageUrlBuilder channel,
            ChannelsDataSource watch,
            ChannelLogoUriFactory channelComponent,
            CastPlayableInfoMapper cast,
            MediaInfoFactory session) {
        // The mapper returned by the module goes through Preconditions.checkNotNullFromProvides.
        return Preconditions.checkNotNullFromProvides(instance.createMediaRequestInfoMapper(
                epg,
                channel,
                watch,
                channelComponent,
                cast,
                session
        ));
    }
}
