/*
 * Builds VodMovieWatchIntentParamsFactory objects from a VodMovieRepository, a VodStatusRepository
 * and a VodTermsChecker. The factory holds only the three providers. get() reads each provider
 * once and passes the values by position to newInstance(), which calls the target constructor.
 * create() returns a new factory on every call rather than a shared one.
 */
package com.lanvonex.core.model.watchintent;

import com.lanvonex.core.component.hub.vod.status.VodStatusRepository;
import com.lanvonex.core.component.hub.vod.vodsubscriptions.VodTermsChecker;

import dagger.internal.Factory;

import javax.inject.Provider;

import movies.VodMovieRepository;

public final class VodMovieWatchIntentParamsFactory_Factory implements Factory<VodMovieWatchIntentParamsFactory> {
  private final Provider<VodMovieRepository> vodMovieRepositoryProvider;

  private final Provider<VodStatusRepository> vodStatusRepositoryProvider;

  /**
   * Despite the field name, this supplies a VodTermsChecker, which becomes the third constructor
   * argument.
   */
  private final Provider<VodTermsChecker> vodSubscriptionUtilsProvider;

  public VodMovieWatchIntentParamsFactory_Factory(
      Provider<VodMovieRepository> vodMovieRepositoryProvider,
      Provider<VodStatusRepository> vodStatusRepositoryProvider,
      Provider<VodTermsChecker> vodSubscriptionUtilsProvider) {
    this.vodMovieRepositoryProvider = vodMovieRepositoryProvider;
    this.vodStatusRepositoryProvider = vodStatusRepositoryProvider;
    this.vodSubscriptionUtilsProvider = vodSubscriptionUtilsProvider;
  }

  @Override
  public VodMovieWatchIntentParamsFactory get() {
    // Java evaluates these arguments left to right, so the movie repository is asked first. If any
    // provider throws, the later ones are not asked and no object is built.
    return newInstance(vodMovieRepositoryProvider.get(), vodStatusRepositoryProvider.get(), vodSubscriptionUtilsProvider.get());
  }

  public static VodMovieWatchIntentParamsFactory_Factory create(
      Provider<VodMovieRepository> vodMovieRepositoryProvider,
      Provider<VodStatusRepository> vodStatusRepositoryProvider,
      Provider<VodTermsChecker> vodSubscriptionUtilsProvider) {
    return new VodMovieWatchIntentParamsFactory_Factory(vodMovieRepositoryProvider, vodStatusRepositoryProvider, vodSubscriptionUtilsProvider);
  }

  public static VodMovieWatchIntentParamsFactory newInstance(VodMovieRepository vodMovieRepository,
      VodStatusRepository vodStatusRepository, VodTermsChecker vodSubscriptionUtils) {
    return new VodMovieWatchIntentParamsFactory(vodMovieRepository, vodStatusRepository, vodSubscriptionUtils);
  }
}
