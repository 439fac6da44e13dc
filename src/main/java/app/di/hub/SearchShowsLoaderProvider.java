/*
 * Static helper that forwards seven search dependencies to FragmentModule.createSearchShowsLoader
 * and returns the new ShowSearchRepository. The module supplies the "l" string itself, so this
 * differs from the other two search helpers only in which module method it calls, and it throws
 * NullPointerException on a null result.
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

public final class SearchShowsLoaderProvider {
  /**
   * Proxies {@link FragmentModule#createSearchShowsLoader(EvsaNoManager, ZapiClient,
   * ZapiEpgDataSource, ChannelsDataSource, RecordingDataSource, ShowResultFactory, ProgressRepository)}.
   */
  public static ShowSearchRepository proxyCreateSearchShowsLoader(
      FragmentModule instance,
      EvsaNoManager sessionManager,
      ZapiClient retrofit,
      ZapiEpgDataSource epgDataSource,
      ChannelsDataSource channelsDataSource,
      RecordingDataSource recordingDataSource,
      ShowResultFactory showResultFactory,
      ProgressRepository progressRepository) {
    // Each call yields a new repository because createSearchShowsLoader builds one every time, and
    // the arguments keep the module method's order.
    return Preconditions.checkNotNullFromProvides(
        instance.createSearchShowsLoader(
            sessionManager,
            retrofit,
            epgDataSource,
            channelsDataSource,
            recordingDataSource,
            showResultFactory,
            progressRepository));
  }
}
