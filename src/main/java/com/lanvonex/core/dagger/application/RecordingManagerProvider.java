/*
 * Produces a RecordingViewStateProvider from ApplicationModule.provideRecordingViewStateProvider
 * using an EvsaNoManager, a ProgramAvailabilityChecker, a RecordingDownloadStatusResolver and a
 * SeriesSummaryHolder. SeriesSummaryHolder is the type RecordingRepositoryProvider yields, so that
 * factory's output can feed this one. get() resolves all four on every call and delegates to
 * provide.
 */
package com.lanvonex.core.dagger.application;

import com.lanvonex.core.component.recording.RecordingViewStateProvider;
import com.lanvonex.core.component.recording.SeriesSummaryHolder;
import com.lanvonex.core.lpvr.localrecording.RecordingDownloadStatusResolver;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import app.evsano.EvsaNoManager;
import app.media.ProgramAvailabilityChecker;

public final class RecordingManagerProvider implements Factory<RecordingViewStateProvider> {
  private final ApplicationModule module;

  private final Provider<EvsaNoManager> sessionManagerProvider;

  /**
   * Supplies the ProgramAvailabilityChecker passed on as recordingApi.
   */
  private final Provider<ProgramAvailabilityChecker> recordingApiProvider;

  /**
   * Supplies the RecordingDownloadStatusResolver passed on as localRecording.
   */
  private final Provider<RecordingDownloadStatusResolver> localRecordingProvider;

  /**
   * Supplies the SeriesSummaryHolder passed on as recordingStore; whether it is one shared holder
   * depends on its binding's scope, since RecordingRepositoryProvider calls the module anew on
   * each get().
   */
  private final Provider<SeriesSummaryHolder> recordingStoreProvider;

  public RecordingManagerProvider(ApplicationModule module,
      Provider<EvsaNoManager> sessionManagerProvider,
      Provider<ProgramAvailabilityChecker> recordingApiProvider,
      Provider<RecordingDownloadStatusResolver> localRecordingProvider,
      Provider<SeriesSummaryHolder> recordingStoreProvider) {
    this.module = module;
    this.sessionManagerProvider = sessionManagerProvider;
    this.recordingApiProvider = recordingApiProvider;
    this.localRecordingProvider = localRecordingProvider;
    this.recordingStoreProvider = recordingStoreProvider;
  }

  @Override
  public RecordingViewStateProvider get() {
    return provide(module, sessionManagerProvider.get(), recordingApiProvider.get(), localRecordingProvider.get(), recordingStoreProvider.get());
  }

  public static RecordingManagerProvider create(ApplicationModule module,
      Provider<EvsaNoManager> sessionManagerProvider,
      Provider<ProgramAvailabilityChecker> recordingApiProvider,
      Provider<RecordingDownloadStatusResolver> localRecordingProvider,
      Provider<SeriesSummaryHolder> recordingStoreProvider) {
    return new RecordingManagerProvider(module, sessionManagerProvider, recordingApiProvider, localRecordingProvider, recordingStoreProvider);
  }

  public static RecordingViewStateProvider provide(ApplicationModule instance,
      EvsaNoManager sessionManager, ProgramAvailabilityChecker recordingApi,
      RecordingDownloadStatusResolver localRecording, SeriesSummaryHolder recordingStore) {
    // A NullPointerException on a null module result keeps this binding non-null.
    return Preconditions.checkNotNullFromProvides(instance.provideRecordingViewStateProvider(sessionManager, recordingApi, localRecording, recordingStore));
  }
}
