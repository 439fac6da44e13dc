/*
 * Dagger Factory that constructs a PurchaseJsonBuilder from a SessionRepository, AppPreferences, a
 * TrackingDispatcher and a Context. Every get() resolves the four providers anew and returns a
 * separate builder. newInstance() serves callers that already hold the values.
 */
package app.media;

import android.content.Context;

import app.config.AppPreferences;
import com.lanvonex.core.service.retrofit.SessionRepository;
import com.lanvonex.core.tracking.TrackingDispatcher;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class TrackingFactory implements Factory<PurchaseJsonBuilder> {
  /**
   * Supplies the SessionRepository, whatever its name says; it is the builder's first argument.
   */
  private final Provider<SessionRepository> clientProvider;

  /**
   * Supplies the AppPreferences, which are passed second.
   */
  private final Provider<AppPreferences> configProvider;

  /**
   * Supplies the TrackingDispatcher, which is passed third.
   */
  private final Provider<TrackingDispatcher> trackerProvider;

  private final Provider<Context> contextProvider;

  public TrackingFactory(Provider<SessionRepository> clientProvider,
      Provider<AppPreferences> configProvider, Provider<TrackingDispatcher> trackerProvider,
      Provider<Context> contextProvider) {
    this.clientProvider = clientProvider;
    this.configProvider = configProvider;
    this.trackerProvider = trackerProvider;
    this.contextProvider = contextProvider;
  }

  public static TrackingFactory create(Provider<SessionRepository> clientProvider,
      Provider<AppPreferences> configProvider, Provider<TrackingDispatcher> trackerProvider,
      Provider<Context> contextProvider) {
    return new TrackingFactory(clientProvider, configProvider, trackerProvider, contextProvider);
  }

  /**
   * Argument order mirrors the builder's constructor: repository, preferences, dispatcher, then
   * context.
   */
  public static PurchaseJsonBuilder newInstance(SessionRepository repository, AppPreferences preferences,
      TrackingDispatcher dispatcher, Context context) {
    return new PurchaseJsonBuilder(repository, preferences, dispatcher, context);
  }

  @Override
  public PurchaseJsonBuilder get() {
    return newInstance(clientProvider.get(), configProvider.get(), trackerProvider.get(), contextProvider.get());
  }
}
