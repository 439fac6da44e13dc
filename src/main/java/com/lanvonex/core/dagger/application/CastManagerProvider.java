/*
 * Assembles a CastHelper through CastModule2.createCastHelper from twenty dependencies, each held
 * as a Provider. get() resolves nineteen of them at once and hands the CastContextProvider over as
 * a dagger Lazy, so that one is only built when CastHelper first asks for it. create wires the
 * providers into a new factory, and the static provide does the module call and the null check, so
 * both paths yield the same object. The parameter order is shared by the constructor, create,
 * provide and createCastHelper; since none of the twenty types repeats, a mismatch fails to
 * compile rather than silently swapping arguments.
 */
package com.lanvonex.core.dagger.application;

import android.content.Context;
import app.platform.Clock;
import com.lanvonex.android.coremodule.util.SimpleTimer;
import com.lanvonex.core.cast.CastMediaLoader;
import com.lanvonex.core.cast.CastPlayableInfoMapper;
import com.lanvonex.core.cast.CastPlayableMapper;
import com.lanvonex.core.component.channel.ChannelLogoUriFactory;
import com.lanvonex.core.component.progress.usecase.ProgressUpdateUseCase;
import com.lanvonex.core.model.DeviceIdentifier;
import com.lanvonex.core.provider.SeekSettings;
import com.lanvonex.jalnenix.CastContextProvider;
import com.lanvonex.mobile.cast.CastWatchIntentHandler;
import com.lanvonex.mobile.cast.CastHelper;
import contentid.ContentIdFactory;
import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import factory.Channel2;
import factory.ChannelFieldProvider;
import javax.inject.Provider;
import app.media.ImageUrlBuilder;
import json.GsonHelper;
import app.evsano.EvsaNoManager;
import app.config.ExternalLinkTenantConfig;
import timeshift.TimeshiftResponseHolder;

/**
 * Holds no state beyond the module and the providers, and every get() reruns createCastHelper, so
 * whether one CastHelper is reused depends on that method or on a scope placed around this
 * factory.
 */
public final class CastManagerProvider implements Factory<CastHelper> {
  /**
   * Module whose createCastHelper builds the result; it reaches provide as instance.
   */
  private final CastModule2 module;

  private final Provider<Context> contextProvider;

  /**
   * Supplies the GsonHelper that reaches createCastHelper as sessionStore.
   */
  private final Provider<GsonHelper> sessionStoreProvider;

  /**
   * Supplies the ExternalLinkTenantConfig that reaches createCastHelper as epgRepository.
   */
  private final Provider<ExternalLinkTenantConfig> epgRepositoryProvider;

  private final Provider<TimeshiftResponseHolder> timeshiftHolderProvider;

  private final Provider<Clock> clockProvider;

  private final Provider<SimpleTimer> timerProvider;

  private final Provider<Channel2.ChannelDataFactory> channelDataFactoryProvider;

  private final Provider<ImageUrlBuilder> imageUrlBuilderProvider;

  private final Provider<ChannelFieldProvider> channelFieldProvider;

  private final Provider<ChannelLogoUriFactory> channelLogoUriFactoryProvider;

  private final Provider<SeekSettings> seekSettingsProvider;

  /**
   * The only provider not called in get(); it is wrapped by DoubleCheck.lazy so resolution waits
   * for the first Lazy.get() made inside CastHelper.
   */
  private final Provider<CastContextProvider> castContextProvider;

  private final Provider<EvsaNoManager> sessionManagerProvider;

  private final Provider<CastPlayableMapper> castPlayableMapperProvider;

  private final Provider<CastMediaLoader> castMediaLoaderProvider;

  private final Provider<CastWatchIntentHandler> castWatchIntentHandlerProvider;

  /**
   * Supplies the ContentIdFactory that reaches createCastHelper as configProvider.
   */
  private final Provider<ContentIdFactory> configProvider;

  private final Provider<CastPlayableInfoMapper> castPlayableInfoMapperProvider;

  private final Provider<ProgressUpdateUseCase> progressUpdateUseCaseProvider;

  private final Provider<DeviceIdentifier> deviceIdentifierProvider;

  /**
   * Only stores the references; no provider is called until get(), so creating this factory
   * resolves nothing in the graph.
   */
  public CastManagerProvider(CastModule2 module, Provider<Context> contextProvider,
      Provider<GsonHelper> sessionStoreProvider,
      Provider<ExternalLinkTenantConfig> epgRepositoryProvider,
      Provider<TimeshiftResponseHolder> timeshiftHolderProvider,
      Provider<Clock> clockProvider, Provider<SimpleTimer> timerProvider,
      Provider<Channel2.ChannelDataFactory> channelDataFactoryProvider,
      Provider<ImageUrlBuilder> imageUrlBuilderProvider,
      Provider<ChannelFieldProvider> channelFieldProvider,
      Provider<ChannelLogoUriFactory> channelLogoUriFactoryProvider,
      Provider<SeekSettings> seekSettingsProvider,
      Provider<CastContextProvider> castContextProvider,
      Provider<EvsaNoManager> sessionManagerProvider,
      Provider<CastPlayableMapper> castPlayableMapperProvider,
      Provider<CastMediaLoader> castMediaLoaderProvider,
      Provider<CastWatchIntentHandler> castWatchIntentHandlerProvider,
      Provider<ContentIdFactory> configProvider,
      Provider<CastPlayableInfoMapper> castPlayableInfoMapperProvider,
      Provider<ProgressUpdateUseCase> progressUpdateUseCaseProvider,
      Provider<DeviceIdentifier> deviceIdentifierProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.sessionStoreProvider = sessionStoreProvider;
    this.epgRepositoryProvider = epgRepositoryProvider;
    this.timeshiftHolderProvider = timeshiftHolderProvider;
    this.clockProvider = clockProvider;
    this.timerProvider = timerProvider;
    this.channelDataFactoryProvider = channelDataFactoryProvider;
    this.imageUrlBuilderProvider = imageUrlBuilderProvider;
    this.channelFieldProvider = channelFieldProvider;
    this.channelLogoUriFactoryProvider = channelLogoUriFactoryProvider;
    this.seekSettingsProvider = seekSettingsProvider;
    this.castContextProvider = castContextProvider;
    this.sessionManagerProvider = sessionManagerProvider;
    this.castPlayableMapperProvider = castPlayableMapperProvider;
    this.castMediaLoaderProvider = castMediaLoaderProvider;
    this.castWatchIntentHandlerProvider = castWatchIntentHandlerProvider;
    this.configProvider = configProvider;
    this.castPlayableInfoMapperProvider = castPlayableInfoMapperProvider;
    this.progressUpdateUseCaseProvider = progressUpdateUseCaseProvider;
    this.deviceIdentifierProvider = deviceIdentifierProvider;
  }

  @Override
  public CastHelper get() {
    // Unless castContextProvider is already a Lazy, which DoubleCheck.lazy returns as is, a new
    // memoizing wrapper is made on each call, so the cached CastContextProvider is shared within
    // one CastHelper but not across CastHelpers built by separate get() calls. The other providers
    // run left to right before provide, so an exception in any of them stops the build before the
    // module is touched.
    return provide(module, contextProvider.get(), sessionStoreProvider.get(), epgRepositoryProvider.get(), timeshiftHolderProvider.get(), clockProvider.get(), timerProvider.get(), channelDataFactoryProvider.get(), imageUrlBuilderProvider.get(), channelFieldProvider.get(), channelLogoUriFactoryProvider.get(), seekSettingsProvider.get(), DoubleCheck.lazy(castContextProvider), sessionManagerProvider.get(), castPlayableMapperProvider.get(), castMediaLoaderProvider.get(), castWatchIntentHandlerProvider.get(), configProvider.get(), castPlayableInfoMapperProvider.get(), progressUpdateUseCaseProvider.get(), deviceIdentifierProvider.get());
  }

  /**
   * Static entry for the component; it forwards the providers to the constructor and resolves none
   * of them.
   */
  public static CastManagerProvider create(CastModule2 module,
      Provider<Context> contextProvider, Provider<GsonHelper> sessionStoreProvider,
      Provider<ExternalLinkTenantConfig> epgRepositoryProvider,
      Provider<TimeshiftResponseHolder> timeshiftHolderProvider,
      Provider<Clock> clockProvider, Provider<SimpleTimer> timerProvider,
      Provider<Channel2.ChannelDataFactory> channelDataFactoryProvider,
      Provider<ImageUrlBuilder> imageUrlBuilderProvider,
      Provider<ChannelFieldProvider> channelFieldProvider,
      Provider<ChannelLogoUriFactory> channelLogoUriFactoryProvider,
      Provider<SeekSettings> seekSettingsProvider,
      Provider<CastContextProvider> castContextProvider,
      Provider<EvsaNoManager> sessionManagerProvider,
      Provider<CastPlayableMapper> castPlayableMapperProvider,
      Provider<CastMediaLoader> castMediaLoaderProvider,
      Provider<CastWatchIntentHandler> castWatchIntentHandlerProvider,
      Provider<ContentIdFactory> configProvider,
      Provider<CastPlayableInfoMapper> castPlayableInfoMapperProvider,
      Provider<ProgressUpdateUseCase> progressUpdateUseCaseProvider,
      Provider<DeviceIdentifier> deviceIdentifierProvider) {
    return new CastManagerProvider(module, contextProvider, sessionStoreProvider, epgRepositoryProvider, timeshiftHolderProvider, clockProvider, timerProvider, channelDataFactoryProvider, imageUrlBuilderProvider, channelFieldProvider, channelLogoUriFactoryProvider, seekSettingsProvider, castContextProvider, sessionManagerProvider, castPlayableMapperProvider, castMediaLoaderProvider, castWatchIntentHandlerProvider, configProvider, castPlayableInfoMapperProvider, progressUpdateUseCaseProvider, deviceIdentifierProvider);
  }

  /**
   * Takes resolved values plus the Lazy, so a caller outside this factory must wrap
   * CastContextProvider itself. A null from createCastHelper becomes a NullPointerException,
   * keeping the CastHelper binding non-null.
   */
  public static CastHelper provide(CastModule2 instance, Context context,
      GsonHelper sessionStore, ExternalLinkTenantConfig epgRepository,
      TimeshiftResponseHolder timeshiftHolder, Clock clock, SimpleTimer timer,
      Channel2.ChannelDataFactory channelDataFactory, ImageUrlBuilder imageUrlBuilder,
      ChannelFieldProvider channelFieldProvider,
      ChannelLogoUriFactory channelLogoUriFactory, SeekSettings seekSettings,
      Lazy<CastContextProvider> castContextProvider, EvsaNoManager sessionManager,
      CastPlayableMapper castPlayableMapper, CastMediaLoader castMediaLoader,
      CastWatchIntentHandler castWatchIntentHandler, ContentIdFactory configProvider,
      CastPlayableInfoMapper castPlayableInfoMapper,
      ProgressUpdateUseCase progressUpdateUseCase, DeviceIdentifier deviceIdentifier) {
    return Preconditions.checkNotNullFromProvides(instance.createCastHelper(context, sessionStore, epgRepository, timeshiftHolder, clock, timer, channelDataFactory, imageUrlBuilder, channelFieldProvider, channelLogoUriFactory, seekSettings, castContextProvider, sessionManager, castPlayableMapper, castMediaLoader, castWatchIntentHandler, configProvider, castPlayableInfoMapper, progressUpdateUseCase, deviceIdentifier));
  }
}
