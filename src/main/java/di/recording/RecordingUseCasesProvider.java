/*
 * Dagger factory for EpisodeRecorder. It holds three Providers and, on each get(), pulls one value
 * from each and passes them to the EpisodeRecorder constructor through newInstance. The static
 * create and newInstance methods let callers build the factory or a recorder directly.
 */
package di.recording;

import com.lanvonex.core.component.hub.recordingusecase.RecordingInfoUseCase;
import com.lanvonex.core.lpvr.localrecording.usecase.RecordLpvrEpisodeUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

import app.media.ProgramAvailabilityChecker;

public final class RecordingUseCasesProvider implements Factory<EpisodeRecorder> {
  private final Provider<RecordingInfoUseCase> recordingUseCaseProvider;

  private final Provider<RecordLpvrEpisodeUseCase> localRecordingUseCaseProvider;

  private final Provider<ProgramAvailabilityChecker> recordingSettingsProvider;

  public RecordingUseCasesProvider(
      Provider<RecordingInfoUseCase> recordingUseCaseProvider,
      Provider<RecordLpvrEpisodeUseCase> localRecordingUseCaseProvider,
      Provider<ProgramAvailabilityChecker> recordingSettingsProvider) {
    this.recordingUseCaseProvider = recordingUseCaseProvider;
    this.localRecordingUseCaseProvider = localRecordingUseCaseProvider;
    this.recordingSettingsProvider = recordingSettingsProvider;
  }

  /**
   * Builds a new EpisodeRecorder on every call and asks each Provider again, so whether the three
   * dependencies are shared between recorders depends on how those Providers are scoped.
   */
  @Override
  public EpisodeRecorder get() {
    return newInstance(
        recordingUseCaseProvider.get(),
        localRecordingUseCaseProvider.get(),
        recordingSettingsProvider.get());
  }

  /**
   * Equivalent to the constructor, with the same parameter order.
   */
  public static RecordingUseCasesProvider create(
      Provider<RecordingInfoUseCase> recordingUseCaseProvider,
      Provider<RecordLpvrEpisodeUseCase> localRecordingUseCaseProvider,
      Provider<ProgramAvailabilityChecker> recordingSettingsProvider) {
    return new RecordingUseCasesProvider(
        recordingUseCaseProvider, localRecordingUseCaseProvider, recordingSettingsProvider);
  }

  /**
   * Arguments reach the EpisodeRecorder constructor in the same order as the three fields:
   * recording info use case, local episode use case, then the availability checker.
   */
  public static EpisodeRecorder newInstance(
      RecordingInfoUseCase recordingUseCase,
      RecordLpvrEpisodeUseCase localRecordingUseCase,
      ProgramAvailabilityChecker recordingSettings) {
    return new EpisodeRecorder(recordingUseCase, localRecordingUseCase, recordingSettings);
  }
}
