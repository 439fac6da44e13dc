package vod.series;

import com.lanvonex.core.component.hub.vod.series.season.PrisaNiaEpisodesLoader;
import com.lanvonex.core.component.hub.vod.series.season.VodEpisodeViewStateFactory;
import com.lanvonex.core.component.hub.vod.status.VodStatusRepository;
import com.lanvonex.mobile.components.hub.vod.series.season.repository.VodEpisodeStateRepository;

/**
 * Provides what the VOD series pages need beyond the activity graph.
 */
public final class VodModule {

  /**
   * Episodes are shown with the statuses the status repository keeps for them.
   */
  PrisaNiaEpisodesLoader provideSeasonEpisodesLoader(
      VodEpisodeViewStateFactory vodEpisodeViewStateFactory, VodStatusRepository vodStatusRepository) {
    return new VodEpisodeStateRepository(vodEpisodeViewStateFactory, vodStatusRepository);
  }
}
