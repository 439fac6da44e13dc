/*
 * Dagger factory that assembles ProgressUpdateUseCase from six narrower update use cases:
 * recording, local recording, VOD movie, VOD episode, replay and timeshift. It holds one Provider
 * for each and, on each get, resolves all six and passes them positionally to newInstance, which
 * calls the constructor. Sibling factories in this package produce these same six types, for
 * example VodStatusInfoFactory for the movie case and EpgProgressUseCaseFactory for timeshift.
 */
package com.lanvonex.core.component.progress.usecase;

import javax.inject.Provider;
import dagger.internal.Factory;

public final class ProgressUseCasesBundleFactory implements Factory<ProgressUpdateUseCase> {
    /**
     * The six provider fields mirror the constructor parameters one to one, in the order
     * newInstance expects.
     */
    private final Provider<RecordingProgressUpdateUseCase> recordingProgressUpdateUseCaseProvider;

    private final Provider<LocalRecordingUpdateUseCase> localRecordingUpdateUseCaseProvider;

    private final Provider<VodMovieUpdateUseCase> vodMovieUpdateUseCaseProvider;

    private final Provider<VodEpisodeUpdateUseCase> vodEpisodeUpdateUseCaseProvider;

    private final Provider<ReplayProgressUpdateUseCase> replayProgressUpdateUseCaseProvider;

    private final Provider<TimeshiftProgressUpdateUseCase> timeshiftProgressUpdateUseCaseProvider;

    public ProgressUseCasesBundleFactory(
            Provider<RecordingProgressUpdateUseCase> recordingProgressUpdateUseCaseProvider,
            Provider<LocalRecordingUpdateUseCase> localRecordingUpdateUseCaseProvider,
            Provider<VodMovieUpdateUseCase> vodMovieUpdateUseCaseProvider,
            Provider<VodEpisodeUpdateUseCase> vodEpisodeUpdateUseCaseProvider,
            Provider<ReplayProgressUpdateUseCase> replayProgressUpdateUseCaseProvider,
            Provider<TimeshiftProgressUpdateUseCase> timeshiftProgressUpdateUseCaseProvider) {
        this.recordingProgressUpdateUseCaseProvider = recordingProgressUpdateUseCaseProvider;
        this.localRecordingUpdateUseCaseProvider = localRecordingUpdateUseCaseProvider;
        this.vodMovieUpdateUseCaseProvider = vodMovieUpdateUseCaseProvider;
        this.vodEpisodeUpdateUseCaseProvider = vodEpisodeUpdateUseCaseProvider;
        this.replayProgressUpdateUseCaseProvider = replayProgressUpdateUseCaseProvider;
        this.timeshiftProgressUpdateUseCaseProvider = timeshiftProgressUpdateUseCaseProvider;
    }

    @Override
    public ProgressUpdateUseCase get() {
        // All six providers are resolved on every call, in declaration order. Each argument has a
        // distinct type, so swapping two would fail to compile rather than silently mix up use
        // cases.
        return newInstance(recordingProgressUpdateUseCaseProvider.get(), localRecordingUpdateUseCaseProvider.get(), vodMovieUpdateUseCaseProvider.get(), vodEpisodeUpdateUseCaseProvider.get(), replayProgressUpdateUseCaseProvider.get(), timeshiftProgressUpdateUseCaseProvider.get());
    }

    /**
     * Returns a new factory on each call, unlike the shared instance handed out by the
     * dependency-free factories.
     */
    public static ProgressUseCasesBundleFactory create(
            Provider<RecordingProgressUpdateUseCase> recordingProgressUpdateUseCaseProvider,
            Provider<LocalRecordingUpdateUseCase> localRecordingUpdateUseCaseProvider,
            Provider<VodMovieUpdateUseCase> vodMovieUpdateUseCaseProvider,
            Provider<VodEpisodeUpdateUseCase> vodEpisodeUpdateUseCaseProvider,
            Provider<ReplayProgressUpdateUseCase> replayProgressUpdateUseCaseProvider,
            Provider<TimeshiftProgressUpdateUseCase> timeshiftProgressUpdateUseCaseProvider) {
        return new ProgressUseCasesBundleFactory(recordingProgressUpdateUseCaseProvider, localRecordingUpdateUseCaseProvider, vodMovieUpdateUseCaseProvider, vodEpisodeUpdateUseCaseProvider, replayProgressUpdateUseCaseProvider, timeshiftProgressUpdateUseCaseProvider);
    }

    /**
     * Builds the use case directly for callers that already hold all six parts; the argument order
     * matches the constructor.
     */
    public static ProgressUpdateUseCase newInstance(RecordingProgressUpdateUseCase recordingProgressUpdateUseCase,
            LocalRecordingUpdateUseCase localRecordingUpdateUseCase,
            VodMovieUpdateUseCase vodMovieUpdateUseCase,
            VodEpisodeUpdateUseCase vodEpisodeUpdateUseCase,
            ReplayProgressUpdateUseCase replayProgressUpdateUseCase,
            TimeshiftProgressUpdateUseCase timeshiftProgressUpdateUseCase) {
        return new ProgressUpdateUseCase(recordingProgressUpdateUseCase, localRecordingUpdateUseCase, vodMovieUpdateUseCase, vodEpisodeUpdateUseCase, replayProgressUpdateUseCase, timeshiftProgressUpdateUseCase);
    }
}
