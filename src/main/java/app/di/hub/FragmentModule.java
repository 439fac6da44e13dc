/*
 * Wraps one Fragment and exposes what dependency wiring needs from it: the fragment cast to
 * BaseFragment, its FragmentManager, its child FragmentManager, its LoaderManager and three
 * ShowSearchRepository builders. Every accessor reads the wrapped fragment at call time, so
 * results follow the fragment's current state rather than a snapshot taken in the constructor. The
 * three builders take identical dependencies and differ only in the one-letter string passed as
 * the sixth constructor argument. Each builder call creates a new repository.
 */
package app.di.hub;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.loader.app.LoaderManager;

import factory.ChannelsDataSource;

import com.lanvonex.core.component.progress.repository.ProgressRepository;
import com.lanvonex.core.component.recording.RecordingDataSource;
import com.lanvonex.core.epg.ZapiEpgDataSource;
import com.lanvonex.core.search.results.shows.ShowResultFactory;
import com.lanvonex.core.search.results.shows.ShowSearchRepository;

import app.evsano.EvsaNoManager;

import base.BaseFragment;

import zapi.ZapiClient;

public class FragmentModule {
    /**
     * Set once by the constructor and read by every accessor; no method replaces it.
     */
    private Fragment fragment;

    public FragmentModule(Fragment fragment) {
        this.fragment = fragment;
    }

    /**
     * The constructor accepts any Fragment, but this cast throws ClassCastException unless the
     * wrapped fragment is a BaseFragment.
     */
    BaseFragment getHost() {
        return (BaseFragment) fragment;
    }

    FragmentManager getChildFragmentManager() {
        return fragment.getChildFragmentManager();
    }

    FragmentManager getFragmentManager() {
        return fragment.getFragmentManager();
    }

    /**
     * Passes "e" as the repository's sixth argument and forwards the other parameters in their
     * declared order.
     */
    ShowSearchRepository createSearchShows(EvsaNoManager sessionManager, ZapiClient retrofit,
                                           ZapiEpgDataSource epgDataSource,
                                           ChannelsDataSource channelsDataSource,
                                           RecordingDataSource recordingDataSource, ShowResultFactory showResultFactory,
                                           ProgressRepository progressRepository) {
        return new ShowSearchRepository(sessionManager, retrofit, epgDataSource,
                channelsDataSource, recordingDataSource, "e", showResultFactory, progressRepository);
    }

    LoaderManager getLoaderManager() {
        return fragment.getLoaderManager();
    }

    /**
     * Same as createSearchShows except that the string passed is "l".
     */
    ShowSearchRepository createSearchShowsLoader(EvsaNoManager sessionManager, ZapiClient retrofit,
                                                 ZapiEpgDataSource epgDataSource,
                                                 ChannelsDataSource channelsDataSource,
                                                 RecordingDataSource recordingDataSource, ShowResultFactory showResultFactory,
                                                 ProgressRepository progressRepository) {
        return new ShowSearchRepository(sessionManager, retrofit, epgDataSource,
                channelsDataSource, recordingDataSource, "l", showResultFactory, progressRepository);
    }

    /**
     * Same again, with "g" as the string.
     */
    ShowSearchRepository createSearchShowsGlobal(EvsaNoManager sessionManager, ZapiClient retrofit,
                                                 ZapiEpgDataSource epgDataSource,
                                                 ChannelsDataSource channelsDataSource,
                                                 RecordingDataSource recordingDataSource,
                                                 ShowResultFactory showResultFactory,
                                                 ProgressRepository progressRepository) {
        return new ShowSearchRepository(sessionManager, retrofit, epgDataSource,
                channelsDataSource, recordingDataSource, "g", showResultFactory, progressRepository);
    }
}
