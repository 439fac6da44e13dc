/*
 * Builds SeriesHub objects for Dagger from eight providers, covering account management, strings,
 * program availability checks, OS access, Android Resources, image URLs, channel logo URIs and
 * channel fields. The constructor and create() only store the providers, and nothing is resolved
 * until get(). Then get() asks each provider for one instance, in field order, and hands the eight
 * results to newInstance(). newInstance() passes them positionally to the SeriesHub constructor,
 * so its parameter order must stay in step with that constructor. Code that already holds all
 * eight objects can call newInstance() directly and skip the providers.
 */
package com.lanvonex.core.component.hub.series;

import android.content.res.Resources;

import com.lanvonex.android.coremodule.util.AndroidOsProvider;
import com.lanvonex.core.component.channel.ChannelLogoUriFactory;
import factory.ChannelFieldProvider;
import app.media.ImageUrlBuilder;
import app.media.ProgramAvailabilityChecker;
import app.platform.StringProvider;
import javax.inject.Provider;
import app.evsano.EvsaNoManager;
import dagger.internal.Factory;

public final class SeriesHubFactory implements Factory<SeriesHub> {
  /**
   * Each field keeps a Provider rather than an instance, so this one factory can return a new
   * SeriesHub on every get(). Whether the collaborators inside those hubs are shared is up to each
   * provider.
   */
  private final Provider<EvsaNoManager> accountManager;
  private final Provider<StringProvider> configProvider;
  private final Provider<ProgramAvailabilityChecker> hubCache;
  private final Provider<AndroidOsProvider> threadScheduler;
  private final Provider<Resources> resources;
  private final Provider<ImageUrlBuilder> imageLoader;
  private final Provider<ChannelLogoUriFactory> channelRepository;
  private final Provider<ChannelFieldProvider> recordingRepository;

  public SeriesHubFactory(
      Provider<EvsaNoManager> accountManager,
      Provider<StringProvider> configProvider,
      Provider<ProgramAvailabilityChecker> hubCache,
      Provider<AndroidOsProvider> threadScheduler,
      Provider<Resources> resources,
      Provider<ImageUrlBuilder> imageLoader,
      Provider<ChannelLogoUriFactory> channelRepository,
      Provider<ChannelFieldProvider> recordingRepository) {
    this.accountManager = accountManager;
    this.configProvider = configProvider;
    this.hubCache = hubCache;
    this.threadScheduler = threadScheduler;
    this.resources = resources;
    this.imageLoader = imageLoader;
    this.channelRepository = channelRepository;
    this.recordingRepository = recordingRepository;
  }

  /**
   * This is the static twin of the constructor and adds no checks. A null provider only fails
   * later, when get() calls it.
   */
  public static SeriesHubFactory create(
      Provider<EvsaNoManager> accountManager,
      Provider<StringProvider> configProvider,
      Provider<ProgramAvailabilityChecker> hubCache,
      Provider<AndroidOsProvider> threadScheduler,
      Provider<Resources> resources,
      Provider<ImageUrlBuilder> imageLoader,
      Provider<ChannelLogoUriFactory> channelRepository,
      Provider<ChannelFieldProvider> recordingRepository) {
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
    // Every call invokes get() on all eight providers, even if an earlier SeriesHub already
    // exists. An exception from any provider stops the call before a SeriesHub is created.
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
