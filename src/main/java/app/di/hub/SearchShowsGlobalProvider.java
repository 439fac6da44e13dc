/*
 * Static helper that forwards seven search dependencies to FragmentModule.createSearchShowsGlobal
 * and returns the new ShowSearchRepository. The module adds the "g" string itself, so callers pass
 * no string, and a null result raises NullPointerException instead of being returned.
 */
package app.di.hub;

import factory.ChannelsDataSource;

import com.lanvonex.core.component.progress.repository.ProgressRepository;
import com.lanvonex.core.component.recording.RecordingDataSource;
import com.lanvonex.core.epg.ZapiEpgDataSource;
import com.lanvonex.core.search.results.shows.ShowResultFactory;
import com.lanvonex.core.search.results.shows.ShowSearchRepository;

import dagger.internal.Preconditions;

import app.evsano.EvsaNoManager;

import zapi.ZapiClient;

public final class SearchShowsGlobalProvider {
  /**
   * Proxies {@link FragmentModule#createSearchShowsGlobal(EvsaNoManager, ZapiClient,
   * ZapiEpgDataSource, ChannelsDataSource, RecordingDataSource, ShowResultFactory, ProgressRepository)}.
   */
  public static ShowSearchRepository proxyCreateSearchShowsGlobal(
      FragmentModule instance,
      EvsaNoManager sessionManager,
      ZapiClient retrofit,
      ZapiEpgDataSource epgDataSource,
      ChannelsDataSource channelsDataSource,
      RecordingDataSource recordingDataSource,
      ShowResultFactory showResultFactory,
      ProgressRepository progressRepository) {
    // Each call yields a new repository because createSearchShowsGlobal constructs one every time,
    // and nothing here reuses an earlier result.
    return Preconditions.checkNotNullFromProvides(
        instance.createSearchShowsGlobal(
            sessionManager,
            retrofit,
            epgDataSource,
            channelsDataSource,
            recordingDataSource,
            showResultFactory,
            progressRepository));
  }
}
