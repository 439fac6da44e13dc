/*
 * Lists the objects a screen component built on the activity graph can draw from, one
 * argument-free accessor each. In DaggerAppComponent each accessor returns either an application
 * graph object directly or the value of one of the activity graph's memoized providers, so
 * repeated calls within one activity return the same object where such a provider backs the
 * accessor.
 */
package app.di.module;

import android.content.res.Resources;

import com.lanvonex.core.component.hub.vod.status.VodStatusRepository;
import com.lanvonex.core.component.hub.vod.watchlist.VodWatchListRepository;
import com.lanvonex.pin.data.PinException;

import app.config.AppPreferences;
import app.evsano.EvsaNoManager;
import app.media.ProgramDateFormatter;
import app.platform.AlertDialogProvider;
import app.platform.StringProvider;
import app.ui.SnackBarProvider;
import app.vod.VodZapiInterface;
import connectivity.ConnectivityProvider;
import di.PinRepositoryProvider;
import featureflags.FeatureFlagManager;
import zapi.ZapiExceptionFactory;

/**
 * What the activity graph hands to the screen components built on it (VodComponent).
 */
public interface BaseComponent {
    EvsaNoManager sessionManager();

    ConnectivityProvider connectivityProvider();

    Resources resources();

    ProgramDateFormatter programDateFormatter();

    AppPreferences appPreferences();

    FeatureFlagManager featureFlagManager();

    VodStatusRepository vodStatusRepository();

    PinRepositoryProvider pinRepositoryProvider();

    VodWatchListRepository watchlistDataSource();

    VodZapiInterface vodDataSource();

    StringProvider viewStateFormatter();

    /**
     * The PIN exception flow held once per activity graph, the same flow the movie details
     * presenter receives.
     */
    kotlinx.coroutines.flow.MutableSharedFlow<PinException> vodPresenterSettings();

    ZapiExceptionFactory vodPresenterService();

    AlertDialogProvider vodFragmentHandler();

    SnackBarProvider vodFragmentTracker();
}
