/*
 * Assembles GetWatchIntentParamsUseCase for Dagger from six per-kind watch intent use cases: live,
 * recording, replay, time shift, VOD movie and VOD episode. The factory keeps one provider per use
 * case. Each get call resolves all six in that fixed order before passing them to newInstance, so
 * building the aggregate also obtains every one of its parts. The two trailer use cases in this
 * package are not among its inputs.
 */
package com.lanvonex.core.model.watchintent.usecase;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class GetWatchIntentParamsUseCase_Factory implements Factory<GetWatchIntentParamsUseCase> {
  /**
   * Fields keep the same order as the parameters of the constructor, create and newInstance.
   * Adding a use case means adding it in the matching position in all four places.
   */
  private final Provider<GetLiveWatchIntentUseCase> getLiveWatchIntentUseCaseProvider;

  private final Provider<GetRecordingWatchIntentUseCase> getRecordingWatchIntentUseCaseProvider;

  private final Provider<GetReplayWatchIntentUseCase> getReplayWatchIntentUseCaseProvider;

  private final Provider<GetTimeShiftWatchIntentUseCase> getTimeShiftWatchIntentUseCaseProvider;

  private final Provider<GetVodMovieWatchIntentUseCase> getVodMovieWatchIntentUseCaseProvider;

  private final Provider<GetVodEpisodeWatchIntentUseCase> getVodEpisodeWatchIntentUseCaseProvider;

  public GetWatchIntentParamsUseCase_Factory(
      Provider<GetLiveWatchIntentUseCase> getLiveWatchIntentUseCaseProvider,
      Provider<GetRecordingWatchIntentUseCase> getRecordingWatchIntentUseCaseProvider,
      Provider<GetReplayWatchIntentUseCase> getReplayWatchIntentUseCaseProvider,
      Provider<GetTimeShiftWatchIntentUseCase> getTimeShiftWatchIntentUseCaseProvider,
      Provider<GetVodMovieWatchIntentUseCase> getVodMovieWatchIntentUseCaseProvider,
      Provider<GetVodEpisodeWatchIntentUseCase> getVodEpisodeWatchIntentUseCaseProvider) {
    this.getLiveWatchIntentUseCaseProvider = getLiveWatchIntentUseCaseProvider;
    this.getRecordingWatchIntentUseCaseProvider = getRecordingWatchIntentUseCaseProvider;
    this.getReplayWatchIntentUseCaseProvider = getReplayWatchIntentUseCaseProvider;
    this.getTimeShiftWatchIntentUseCaseProvider = getTimeShiftWatchIntentUseCaseProvider;
    this.getVodMovieWatchIntentUseCaseProvider = getVodMovieWatchIntentUseCaseProvider;
    this.getVodEpisodeWatchIntentUseCaseProvider = getVodEpisodeWatchIntentUseCaseProvider;
  }

  @Override
  public GetWatchIntentParamsUseCase get() {
    // All six providers are called on every get. If one throws, the call stops before later
    // providers are consulted and before the use case is built.
    return newInstance(getLiveWatchIntentUseCaseProvider.get(), getRecordingWatchIntentUseCaseProvider.get(), getReplayWatchIntentUseCaseProvider.get(), getTimeShiftWatchIntentUseCaseProvider.get(), getVodMovieWatchIntentUseCaseProvider.get(), getVodEpisodeWatchIntentUseCaseProvider.get());
  }

  /**
   * Returns a new factory on each call, wrapping the six providers without invoking any of them.
   */
  public static GetWatchIntentParamsUseCase_Factory create(
      Provider<GetLiveWatchIntentUseCase> getLiveWatchIntentUseCaseProvider,
      Provider<GetRecordingWatchIntentUseCase> getRecordingWatchIntentUseCaseProvider,
      Provider<GetReplayWatchIntentUseCase> getReplayWatchIntentUseCaseProvider,
      Provider<GetTimeShiftWatchIntentUseCase> getTimeShiftWatchIntentUseCaseProvider,
      Provider<GetVodMovieWatchIntentUseCase> getVodMovieWatchIntentUseCaseProvider,
      Provider<GetVodEpisodeWatchIntentUseCase> getVodEpisodeWatchIntentUseCaseProvider) {
    return new GetWatchIntentParamsUseCase_Factory(getLiveWatchIntentUseCaseProvider, getRecordingWatchIntentUseCaseProvider, getReplayWatchIntentUseCaseProvider, getTimeShiftWatchIntentUseCaseProvider, getVodMovieWatchIntentUseCaseProvider, getVodEpisodeWatchIntentUseCaseProvider);
  }

  /**
   * Arguments follow the use case constructor's order. Each parameter has a distinct type, so
   * passing two of them in swapped positions fails to compile rather than silently miswiring.
   */
  public static GetWatchIntentParamsUseCase newInstance(GetLiveWatchIntentUseCase getLiveWatchIntentUseCase,
      GetRecordingWatchIntentUseCase getRecordingWatchIntentUseCase,
      GetReplayWatchIntentUseCase getReplayWatchIntentUseCase,
      GetTimeShiftWatchIntentUseCase getTimeShiftWatchIntentUseCase,
      GetVodMovieWatchIntentUseCase getVodMovieWatchIntentUseCase,
      GetVodEpisodeWatchIntentUseCase getVodEpisodeWatchIntentUseCase) {
    return new GetWatchIntentParamsUseCase(getLiveWatchIntentUseCase, getRecordingWatchIntentUseCase, getReplayWatchIntentUseCase, getTimeShiftWatchIntentUseCase, getVodMovieWatchIntentUseCase, getVodEpisodeWatchIntentUseCase);
  }
}
