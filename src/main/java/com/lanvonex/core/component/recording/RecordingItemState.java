/*
 * Describes one recording row for display: a holder that pairs a status, an indicator and a list
 * of actions, each drawn from a nested enum that maps its constants to icon and text resource ids.
 * Status and indicator constants get their ids through package-private static accessors on the
 * outer class, which read its private constants. Action constants read DrawableIds and
 * PlayerMessages directly. Two states are equal when their status and indicator are the same
 * constants and their action lists are equal element by element in order, so a rebuilt state with
 * the same content equals the earlier one.
 */
package com.lanvonex.core.component.recording;

import androidx.annotation.StringRes;

import java.util.List;
import java.util.Objects;

import icons.DrawableIds;
import app.config.PlayerMessages;

/**
 * The three fields are final and set only in the constructor. The action list is kept by
 * reference, though, so a caller that mutates it afterward changes the results of equals and
 * hashCode.
 */
public class RecordingItemState {

    /**
     * These ids are private and are reached only through the static accessors below, which the
     * RecordingStatus and RecordingIndicator constants call in their constructor arguments.
     */
    @StringRes private static final int EPISODE_SCHEDULED_TEXT = PlayerMessages.recording_status_episode_scheduled;
    @StringRes private static final int EPISODE_IN_PROGRESS_TEXT = PlayerMessages.recording_status_episode_in_progress;
    @StringRes private static final int EPISODE_SUCCESS_TEXT = PlayerMessages.recording_status_episode_success;
    @StringRes private static final int EPISODE_FAILED_TEXT = PlayerMessages.recording_status_episode_failed;
    @StringRes private static final int EPISODE_FAILED_PARTIALLY_TEXT = PlayerMessages.recording_status_episode_failed_partially;
    @StringRes private static final int EPISODE_SCHEDULED_ICON = DrawableIds.icon_episode_scheduled;
    @StringRes private static final int EPISODE_IN_PROGRESS_ICON = DrawableIds.icon_episode_in_progress;
    @StringRes private static final int EPISODE_SUCCESS_ICON = DrawableIds.icon_episode_success;
    @StringRes private static final int EPISODE_FAILED_ICON = DrawableIds.icon_episode_failed;
    @StringRes private static final int EPISODE_FAILED_PARTIALLY_ICON = DrawableIds.icon_episode_failed_partially;
    @StringRes private static final int SERIES_SCHEDULED_TEXT = PlayerMessages.recording_status_series_scheduled;
    @StringRes private static final int SERIES_IN_PROGRESS_TEXT = PlayerMessages.recording_status_series_in_progress;
    @StringRes private static final int SERIES_SUCCESS_TEXT = PlayerMessages.recording_status_series_success;
    @StringRes private static final int SERIES_SCHEDULED_ICON = DrawableIds.icon_series_scheduled;
    @StringRes private static final int SERIES_IN_PROGRESS_ICON = DrawableIds.icon_series_in_progress;
    @StringRes private static final int SERIES_SUCCESS_ICON = DrawableIds.icon_series_success;
    /**
     * Indicator icons come in plain and stacked pairs, but there are only three hints and none for
     * a stacked plus, so PLUS_STACKED reuses PLUS_HINT.
     */
    @StringRes private static final int PLUS_ICON = DrawableIds.icon_plus;
    @StringRes private static final int CHECKMARK_ICON = DrawableIds.icon_checkmark;
    @StringRes private static final int PLUS_STACKED_ICON = DrawableIds.icon_plus_stacked;
    @StringRes private static final int CHECKMARK_STACKED_ICON = DrawableIds.icon_checkmark_stacked;
    @StringRes private static final int PLUS_HINT = PlayerMessages.recording_hint_plus;
    @StringRes private static final int CHECKMARK_HINT = PlayerMessages.recording_hint_checkmark;
    @StringRes private static final int CHECKMARK_STACKED_HINT = PlayerMessages.recording_hint_checkmark_stacked;

    /**
     * The constructor rejects nothing, so any field may be null; equals and hashCode both tolerate
     * null fields.
     */
    private final RecordingStatus status;
    private final RecordingIndicator indicator;
    private final List<RecordingAction> actions;

    /**
     * Stores the three arguments exactly as given, with no checks and no copy of the list.
     */
    public RecordingItemState(
            final RecordingStatus status,
            final RecordingIndicator indicator,
            final List<RecordingAction> actions) {
        this.status = status;
        this.indicator = indicator;
        this.actions = actions;
    }

    // Accessors used by the constants of the nested enums.
    static int getPlusHint() {
        return PLUS_HINT;
    }

    static int getCheckmarkIcon() {
        return CHECKMARK_ICON;
    }

    static int getEpisodeSuccessIcon() {
        return EPISODE_SUCCESS_ICON;
    }

    static int getEpisodeSuccessText() {
        return EPISODE_SUCCESS_TEXT;
    }

    static int getEpisodeFailedIcon() {
        return EPISODE_FAILED_ICON;
    }

    static int getEpisodeFailedText() {
        return EPISODE_FAILED_TEXT;
    }

    static int getPlusIcon() {
        return PLUS_ICON;
    }

    static int getEpisodeInProgressIcon() {
        return EPISODE_IN_PROGRESS_ICON;
    }

    static int getEpisodeInProgressText() {
        return EPISODE_IN_PROGRESS_TEXT;
    }

    static int getEpisodeFailedPartiallyIcon() {
        return EPISODE_FAILED_PARTIALLY_ICON;
    }

    static int getEpisodeFailedPartiallyText() {
        return EPISODE_FAILED_PARTIALLY_TEXT;
    }

    static int getEpisodeScheduledIcon() {
        return EPISODE_SCHEDULED_ICON;
    }

    static int getEpisodeScheduledText() {
        return EPISODE_SCHEDULED_TEXT;
    }

    static int getCheckmarkStackedHint() {
        return CHECKMARK_STACKED_HINT;
    }

    static int getCheckmarkHint() {
        return CHECKMARK_HINT;
    }

    static int getCheckmarkStackedIcon() {
        return CHECKMARK_STACKED_ICON;
    }

    static int getSeriesSuccessIcon() {
        return SERIES_SUCCESS_ICON;
    }

    static int getSeriesSuccessText() {
        return SERIES_SUCCESS_TEXT;
    }

    static int getPlusStackedIcon() {
        return PLUS_STACKED_ICON;
    }

    static int getSeriesInProgressIcon() {
        return SERIES_IN_PROGRESS_ICON;
    }

    static int getSeriesInProgressText() {
        return SERIES_IN_PROGRESS_TEXT;
    }

    static int getSeriesScheduledIcon() {
        return SERIES_SCHEDULED_ICON;
    }

    static int getSeriesScheduledText() {
        return SERIES_SCHEDULED_TEXT;
    }

    @Override
    public boolean equals(final Object o) {
        // The identity shortcut also covers comparing a state with itself when its fields are
        // null.
        if (this == o) {
            return true;
        }
        // Comparing getClass rather than using instanceof means an instance of a subclass never
        // equals a plain RecordingItemState, which keeps equals symmetric because this class is
        // not final.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        final RecordingItemState other = (RecordingItemState) o;
        // Using == is enough for the enums because each constant is a single instance.
        // Objects.equals delegates to List.equals, which is order-sensitive: [RECORD_EPISODE,
        // RECORD_SERIES] is not equal to [RECORD_SERIES, RECORD_EPISODE]. It also treats two null
        // lists as equal.
        return (status == other.status)
                && (indicator == other.indicator)
                && Objects.equals(actions, other.actions);
    }

    @Override
    public int hashCode() {
        // Hashes the same three fields that equals compares, so equal states give equal hash
        // codes. Enum hash codes are identity-based, so the value can differ between runs and
        // should not be stored.
        return Objects.hash(status, indicator, actions);
    }

    /**
     * Returns the stored list itself, so changes made through it affect this state's equality.
     */
    public List<RecordingAction> getActions() {
        return actions;
    }

    public RecordingIndicator getIndicator() {
        return indicator;
    }

    public RecordingStatus getStatus() {
        return status;
    }

    /**
     * Each status pairs an icon id with a text id. Episodes have five states, while series have
     * only scheduled, in progress and success.
     */
    public enum RecordingStatus {

        EPISODE_RECORDING_SCHEDULED(RecordingItemState.getEpisodeScheduledIcon(), RecordingItemState.getEpisodeScheduledText()),
        EPISODE_RECORDING_IN_PROGRESS(RecordingItemState.getEpisodeInProgressIcon(), RecordingItemState.getEpisodeInProgressText()),
        EPISODE_RECORDING_SUCCESS(RecordingItemState.getEpisodeSuccessIcon(), RecordingItemState.getEpisodeSuccessText()),
        EPISODE_RECORDING_FAILED(RecordingItemState.getEpisodeFailedIcon(), RecordingItemState.getEpisodeFailedText()),
        EPISODE_RECORDING_FAILED_PARTIALLY(RecordingItemState.getEpisodeFailedPartiallyIcon(), RecordingItemState.getEpisodeFailedPartiallyText()),
        SERIES_RECORDING_SCHEDULED(RecordingItemState.getSeriesScheduledIcon(), RecordingItemState.getSeriesScheduledText()),
        SERIES_RECORDING_IN_PROGRESS(RecordingItemState.getSeriesInProgressIcon(), RecordingItemState.getSeriesInProgressText()),
        SERIES_RECORDING_SUCCESS(RecordingItemState.getSeriesSuccessIcon(), RecordingItemState.getSeriesSuccessText()),
        /**
         * NONE carries -1 for both values, and no other constant does, so code that resolves
         * getIcon or getText has to handle NONE before looking up a resource.
         */
        NONE(-1, -1);

        @StringRes private final int icon;
        @StringRes private final int text;

        RecordingStatus(@StringRes final int icon, @StringRes final int text) {
            this.icon = icon;
            this.text = text;
        }

        @StringRes
        public int getIcon() {
            return icon;
        }

        @StringRes
        public int getText() {
            return text;
        }
    }

    /**
     * Several indicators resolve to identical pairs. CHECKMARK_PLAYING matches CHECKMARK,
     * CHECKMARK_STACKED_PLAYING matches CHECKMARK_STACKED, and both DEACTIVATED_REASON constants
     * and NONE match PLUS. Code that must tell these apart has to compare the constant itself, not
     * getFontIcon or getHintRes.
     */
    public enum RecordingIndicator {

        PLUS(RecordingItemState.getPlusIcon(), RecordingItemState.getPlusHint()),
        CHECKMARK(RecordingItemState.getCheckmarkIcon(), RecordingItemState.getCheckmarkHint()),
        CHECKMARK_PLAYING(RecordingItemState.getCheckmarkIcon(), RecordingItemState.getCheckmarkHint()),
        /**
         * PLUS_STACKED pairs the stacked icon with the plain plus hint, because no stacked plus
         * hint exists.
         */
        PLUS_STACKED(RecordingItemState.getPlusStackedIcon(), RecordingItemState.getPlusHint()),
        CHECKMARK_STACKED(RecordingItemState.getCheckmarkStackedIcon(), RecordingItemState.getCheckmarkStackedHint()),
        CHECKMARK_STACKED_PLAYING(RecordingItemState.getCheckmarkStackedIcon(), RecordingItemState.getCheckmarkStackedHint()),
        DEACTIVATED_REASON_LEGAL(RecordingItemState.getPlusIcon(), RecordingItemState.getPlusHint()),
        DEACTIVATED_REASON_TIMESHIFT(RecordingItemState.getPlusIcon(), RecordingItemState.getPlusHint()),
        /**
         * Unlike RecordingStatus.NONE, this NONE resolves to the real plus icon and hint rather
         * than -1, so it can be drawn without a special case.
         */
        NONE(RecordingItemState.getPlusIcon(), RecordingItemState.getPlusHint());

        @StringRes private final int fontIcon;
        @StringRes private final int hintRes;

        RecordingIndicator(@StringRes final int fontIcon, @StringRes final int hintRes) {
            this.fontIcon = fontIcon;
            this.hintRes = hintRes;
        }

        @StringRes
        public int getFontIcon() {
            return fontIcon;
        }

        @StringRes
        public int getHintRes() {
            return hintRes;
        }
    }

    /**
     * Actions pair an icon and text with two flags. Every cancel constant is destructive, and only
     * the two RECORD_PROGRAM_DISABLED constants are disabled. Each PLAYING variant carries exactly
     * the same four values as its plain counterpart, so the name is the only difference between
     * them.
     */
    public enum RecordingAction {
        RECORD_PROGRAM(
                DrawableIds.icon_plus,
                PlayerMessages.action_record_program,
                false,
                false),
        CANCEL_RECORDING(
                DrawableIds.icon_checkmark,
                PlayerMessages.action_cancel_recording,
                true,
                false),
        CANCEL_RECORDING_PLAYING(
                DrawableIds.icon_checkmark,
                PlayerMessages.action_cancel_recording,
                true,
                false),
        RECORD_EPISODE(
                DrawableIds.icon_plus,
                PlayerMessages.action_record_episode,
                false,
                false),
        CANCEL_EPISODE(
                DrawableIds.icon_checkmark,
                PlayerMessages.action_cancel_episode,
                true,
                false),
        CANCEL_EPISODE_PLAYING(
                DrawableIds.icon_checkmark,
                PlayerMessages.action_cancel_episode,
                true,
                false),
        RECORD_SERIES(
                DrawableIds.icon_plus_stacked,
                PlayerMessages.action_record_series,
                false,
                false),
        /**
         * CANCEL_SERIES passes destructive as true, like every other cancel action.
         */
        CANCEL_SERIES(
                DrawableIds.icon_checkmark_stacked,
                PlayerMessages.action_cancel_series,
                true,
                false),
        /**
         * The favorites actions set neither flag, so they show as ordinary enabled entries.
         */
        ADD_TO_FAVORITES(DrawableIds.icon_favorite_add, PlayerMessages.action_add_to_favorites, false, false),
        REMOVE_FROM_FAVORITES(DrawableIds.icon_favorite_remove, PlayerMessages.action_remove_from_favorites, false, false),
        /**
         * Both disabled variants reuse the icon and text of RECORD_PROGRAM. The reason for
         * disabling lives only in the constant, not in any value it exposes.
         */
        RECORD_PROGRAM_DISABLED_REASON_LEGAL(
                DrawableIds.icon_plus,
                PlayerMessages.action_record_program,
                false,
                true),
        RECORD_PROGRAM_DISABLED_REASON_TIMESHIFT(
                DrawableIds.icon_plus,
                PlayerMessages.action_record_program,
                true,
                true);

        @StringRes private final int icon;
        @StringRes private final int text;
        /**
         * Exposed through isDestructive and isDisabled. The two flags are independent, so a
         * constant may set both.
         */
        private final boolean destructive;
        private final boolean disabled;

        RecordingAction(
                @StringRes final int icon,
                @StringRes final int text,
                final boolean destructive,
                final boolean disabled) {
            this.icon = icon;
            this.text = text;
            this.destructive = destructive;
            this.disabled = disabled;
        }

        @StringRes
        public int getIcon() {
            return icon;
        }

        @StringRes
        public int getText() {
            return text;
        }

        public boolean isDestructive() {
            return destructive;
        }

        public boolean isDisabled() {
            return disabled;
        }
    }
}
