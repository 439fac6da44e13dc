package com.lanvonex.core.dagger.application;

import app.media.ImageUrlBuilder;

import com.lanvonex.core.cast.CastPlayableInfoMapper;
import com.lanvonex.core.cast.CastPlayableMapper;
import com.lanvonex.core.component.channel.ChannelLogoUriFactory;
import com.lanvonex.core.epg.EpgRepository;

import factory.ChannelsDataSource;

import ql.a_2;

import repository.Repository;

import vj.e_2;
import vj.h_2;

/**
 * Builds a CastPlayableMapper through CastModule.createMediaRequestInfoMapper from six
 * dependencies; provider field names do not match their generic types.
 */
public final class CastSessionFactory implements e_2<CastPlayableMapper> {
    private final CastModule module;

    private final a_2<EpgRepository> epgProvider;

    private final a_2<ImageUrlBuilder> channelProvider;

    private final a_2<ChannelsDataSource> watchProvider;

    private final a_2<ChannelLogoUriFactory> channelComponentProvider;

    private final a_2<CastPlayableInfoMapper> castProvider;

    private final a_2<Repository> sessionProvider;

    public CastSessionFactory(
            CastModule module,
            a_2<EpgRepository> epgProvider,
            a_2<ImageUrlBuilder> channelProvider,
            a_2<ChannelsDataSource> watchProvider,
            a_2<ChannelLogoUriFactory> channelComponentProvider,
            a_2<CastPlayableInfoMapper> castProvider,
            a_2<Repository> sessionProvider) {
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
        // Every provider is resolved on each call, in the exact parameter order of
        // createMediaRequestInfoMapper; all six are distinct types, so a reorder would fail to
        // compile rather than silently mismatch.
        return proxyProvideCastSession(module, epgProvider.get(), channelProvider.get(), watchProvider.get(),
                channelComponentProvider.get(), castProvider.get(), sessionProvider.get());
    }

    public static CastSessionFactory create(
            CastModule module,
            a_2<EpgRepository> epgProvider,
            a_2<ImageUrlBuilder> channelProvider,
            a_2<ChannelsDataSource> watchProvider,
            a_2<ChannelLogoUriFactory> channelComponentProvider,
            a_2<CastPlayableInfoMapper> castProvider,
            a_2<Repository> sessionProvider) {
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
     * a ChannelsDataSource, cast a CastPlayableInfoMapper, session a Repository.
     */
    public static CastPlayableMapper proxyProvideCastSession(
            CastModule instance,
            EpgRepository epg,
            ImageUrlBuilder channel,
            ChannelsDataSource watch,
            ChannelLogoUriFactory channelComponent,
            CastPlayableInfoMapper cast,
            Repository session) {
        // The mapper returned by the module goes through h_2.e.
        return h_2.e(instance.createMediaRequestInfoMapper(
                epg,
                channel,
                watch,
                channelComponent,
                cast,
                session
        ));
    }
}
