package com.lanvonex.core.component.recording;

import androidx.annotation.StringRes;

import com.lanvonex.core.model.RecordingInfo;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * The screen a RecordingPresenter reports to: the outcome of recording, cancelling and stopping a
 * series, for cloud and local recordings.
 */
public interface BannerAdType {
    void showSuccess();

    void showErrorText(String message);

    void showErrorRes(@StringRes int messageId);

    void showMessage(@StringRes int messageId);

    void showCancelled();

    void showUnavailable();

    void showUnsupported();

    void showCollisionDialog(String collidingTitle, String requestedTitle, int collidingRecordings);

    void showRecordingInfo(String programTitle, String episodeTitle);

    void showRecordingLimit(int recordingLimit);

    void showRecordingLimitReached();

    void showRecordingNotAllowed();

    void showRecordingConflict(int numberToRecord, String title, Function0<Unit> onRecordAll);

    void showRecordingError();

    void showDefaultError();

    void showUnknownError();

    void showRecordingSuccess();

    void showCancelError();

    void showPlaylistDuration(RecordingInfo removedRecording);

    void showPlaylistError();

    void showLocalRecordingStarted(String title, String episodeTitle, String channelName);

    void showSeriesStopped(String title, String channelName);

    void showSeriesStopError();

    /**
     * Runs the action once the player plays, for actions on the recording being played.
     */
    void runWhenPlaying(Function0<Unit> action);
}
