/*
 * Supplies PrisaNiaEpisodesLoader objects by passing a VodEpisodeViewStateFactory and a
 * VodStatusRepository, each taken from its own Provider, to VodModule.provideSeasonEpisodesLoader.
 * get() re-reads both providers and calls the module again on every call. Any caching comes from a
 * wrapper, such as the DoubleCheck that VodComponentFactory puts around this factory, so one
 * loader is then kept per component.
 */
package vod.series;

import com.lanvonex.core.component.hub.vod.series.season.VodEpisodeViewStateFactory;
import com.lanvonex.core.component.hub.vod.series.season.PrisaNiaEpisodesLoader;
import com.lanvonex.core.component.hub.vod.status.VodStatusRepository;

import javax.inject.Provider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SeasonFactory implements Factory<PrisaNiaEpisodesLoader> {
  private final VodModule module;

  /**
   * Despite its name, this supplies the VodEpisodeViewStateFactory, not a presenter; it becomes
   * the module's first argument.
   */
  private final Provider<VodEpisodeViewStateFactory> seasonPresenterProvider;

  private final Provider<VodStatusRepository> statusProvider;

  public SeasonFactory(
      VodModule module,
      Provider<VodEpisodeViewStateFactory> seasonPresenterProvider,
      Provider<VodStatusRepository> statusProvider) {
    this.module = module;
    this.seasonPresenterProvider = seasonPresenterProvider;
    this.statusProvider = statusProvider;
  }

  @Override
  public PrisaNiaEpisodesLoader get() {
    return provideSeason(module, seasonPresenterProvider.get(), statusProvider.get());
  }

  public static SeasonFactory create(
      VodModule module,
      Provider<VodEpisodeViewStateFactory> seasonPresenterProvider,
      Provider<VodStatusRepository> statusProvider) {
    return new SeasonFactory(module, seasonPresenterProvider, statusProvider);
  }

  /**
   * Hands creation to the module; the result passes through Preconditions.checkNotNullFromProvides, which guards the
   * value the module returns.
   */
  public static PrisaNiaEpisodesLoader provideSeason(VodModule instance,
      VodEpisodeViewStateFactory seasonLoader, VodStatusRepository statusFetcher) {
    return Preconditions.checkNotNullFromProvides(instance.provideSeasonEpisodesLoader(seasonLoader, statusFetcher));
  }
}
