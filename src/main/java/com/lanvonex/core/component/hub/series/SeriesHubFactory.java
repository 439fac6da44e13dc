package com.lanvonex.core.component.hub.series;

import android.content.res.Resources;

import com.lanvonex.android.coremodule.util.AndroidOsProvider;
import com.lanvonex.core.component.channel.ChannelLogoUriFactory;
import factory.ChannelFieldProvider;
import app.media.ImageUrlBuilder;
import app.media.ProgramAvailabilityChecker;
import app.platform.StringProvider;
import ql.a_2;
import session.EvsaNoManager;
import vj.e_2;

/**
 * Builds a new SeriesHub on every get() call; this factory holds providers, not instances, so any
 * sharing must come from how the providers themselves are scoped.
 */
public final class SeriesHubFactory implements e_2<SeriesHub> {
  private final a_2<EvsaNoManager> accountManager;
  private final a_2<StringProvider> configProvider;
  private final a_2<ProgramAvailabilityChecker> hubCache;
  private final a_2<AndroidOsProvider> threadScheduler;
  private final a_2<Resources> resources;
  private final a_2<ImageUrlBuilder> imageLoader;
  private final a_2<ChannelLogoUriFactory> channelRepository;
  private final a_2<ChannelFieldProvider> recordingRepository;

  /**
   * Field names do not match their types (for example hubCache holds a
   * ProgramAvailabilityChecker); the position in the argument list is what links each provider to
   * the SeriesHub constructor.
   */
  public SeriesHubFactory(
      a_2<EvsaNoManager> accountManager,
      a_2<StringProvider> configProvider,
      a_2<ProgramAvailabilityChecker> hubCache,
      a_2<AndroidOsProvider> threadScheduler,
      a_2<Resources> resources,
      a_2<ImageUrlBuilder> imageLoader,
      a_2<ChannelLogoUriFactory> channelRepository,
      a_2<ChannelFieldProvider> recordingRepository) {
    this.accountManager = accountManager;
    this.configProvider = configProvider;
    this.hubCache = hubCache;
    this.threadScheduler = threadScheduler;
    this.resources = resources;
    this.imageLoader = imageLoader;
    this.channelRepository = channelRepository;
    this.recordingRepository = recordingRepository;
  }

  public static SeriesHubFactory create(
      a_2<EvsaNoManager> accountManager,
      a_2<StringProvider> configProvider,
      a_2<ProgramAvailabilityChecker> hubCache,
      a_2<AndroidOsProvider> threadScheduler,
      a_2<Resources> resources,
      a_2<ImageUrlBuilder> imageLoader,
      a_2<ChannelLogoUriFactory> channelRepository,
      a_2<ChannelFieldProvider> recordingRepository) {
    return new SeriesHubFactory(
        accountManager,
        configProvider,
        hubCache,
        threadScheduler,
        resources,
        imageLoader,
        channelRepository,
        recordingRepository);
  }

  /**
   * Argument order must match the SeriesHub constructor exactly; several parameters share no type
   * check beyond their declared classes, so reordering here silently swaps dependencies.
   */
  public static SeriesHub newInstance(
      EvsaNoManager accountManager,
      StringProvider configProvider,
      ProgramAvailabilityChecker hubCache,
      AndroidOsProvider threadScheduler,
      Resources resources,
      ImageUrlBuilder imageLoader,
      ChannelLogoUriFactory channelRepository,
      ChannelFieldProvider recordingRepository) {
    return new SeriesHub(
        accountManager,
        configProvider,
        hubCache,
        threadScheduler,
        resources,
        imageLoader,
        channelRepository,
        recordingRepository);
  }

  @Override
  public SeriesHub get() {
    // Resolves every provider on each call, in declaration order, so a provider that fails stops
    // construction before SeriesHub is created.
    return newInstance(
        accountManager.get(),
        configProvider.get(),
        hubCache.get(),
        threadScheduler.get(),
        resources.get(),
        imageLoader.get(),
        channelRepository.get(),
        recordingRepository.get());
  }
}
