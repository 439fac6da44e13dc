/*
 * Gson reads a zapi/series answer into one Series holding its Program list, and each Program turns
 * itself into a guide ProgramInfo through toProgramInfo, which is where the seconds become
 * milliseconds. The list fields start as empty lists, so a key missing from the answer leaves an
 * empty list rather than null. Nullable boxed types mark the values the answer may leave out.
 */
package com.lanvonex.core.service.response;

import com.google.gson.annotations.SerializedName;
import com.lanvonex.core.model.HubSorting;
import com.lanvonex.core.model.ProgramInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * A TV series on one channel with the episodes of the requested season (or of all seasons), as
 * zapi/series sends it. Times are epoch seconds.
 */
public class SeriesResponse {

    /**
     * Null when the answer has no series key.
     */
    @SerializedName("series")
    private Series series;

    public Series getSeries() {
        return series;
    }

    /**
     * Plain field holder for Gson; the getters return the stored lists themselves, so changes made
     * through them alter this Series.
     */
    public static class Series {
        @SerializedName("id")
        private int id;
        @SerializedName("cid")
        private String cid;
        @SerializedName("title")
        private String title;
        @SerializedName("image_token")
        private String imageToken;
        @SerializedName("series_recording_active")
        private boolean seriesRecordingActive;
        @SerializedName("series_recording_eligible")
        private boolean seriesEligibleToBeRecorded;
        /**
         * Boxed so an answer without a current season gives null rather than 0.
         */
        @SerializedName("current_season_number")
        private Integer currentSeasonNumber;
        @SerializedName("season_numbers")
        private List<Integer> seasonNumbers = new ArrayList<>();
        @SerializedName("available_episodes")
        private int availableEpisodes;
        @SerializedName("total_episodes")
        private int totalEpisodes;
        @SerializedName("display_manage_recordings")
        private boolean displayManageRecordings;
        @SerializedName("sortings")
        private List<HubSorting> sortings = new ArrayList<>();
        @SerializedName("current_sorting")
        private String currentSorting;
        /**
         * Kept in the order the answer lists them.
         */
        @SerializedName("programs")
        private List<Program> programs = new ArrayList<>();

        public int getId() {
            return id;
        }

        public String getCid() {
            return cid;
        }

        public String getTitle() {
            return title;
        }

        public String getImageToken() {
            return imageToken;
        }

        public boolean getSeriesRecordingActive() {
            return seriesRecordingActive;
        }

        public boolean isSeriesEligibleToBeRecorded() {
            return seriesEligibleToBeRecorded;
        }

        public Integer getCurrentSeasonNumber() {
            return currentSeasonNumber;
        }

        public List<Integer> getSeasonNumbers() {
            return seasonNumbers;
        }

        public int getAvailableEpisodes() {
            return availableEpisodes;
        }

        public int getTotalEpisodes() {
            return totalEpisodes;
        }

        public boolean getDisplayManageRecordings() {
            return displayManageRecordings;
        }

        public List<HubSorting> getSortings() {
            return sortings;
        }

        public String getCurrentSorting() {
            return currentSorting;
        }

        public List<Program> getPrograms() {
            return programs;
        }
    }

    /**
     * One episode of the series; season and episode are null when the backend does not know them.
     */
    public static class Program {
        @SerializedName("id")
        private long programId;
        @SerializedName("cid")
        private String cid;
        @SerializedName("title")
        private String title;
        @SerializedName("episode_title")
        private String episodeTitle;
        @SerializedName("description")
        private String description;
        @SerializedName("image_token")
        private String imageToken;
        /**
         * Boxed so a missing season or episode number stays null; toProgramInfo then passes -1.
         */
        @SerializedName("s_no")
        private Integer season;
        @SerializedName("e_no")
        private Integer episode;
        /**
         * Epoch seconds like every time here; toProgramInfo also derives the duration from the
         * two.
         */
        @SerializedName("start")
        private long startInSeconds;
        @SerializedName("end")
        private long endInSeconds;
        /**
         * Not exposed by a getter; it only reaches outside through toProgramInfo, as do cid, end,
         * the eligibility flags and the until times.
         */
        @SerializedName("tv_series_id")
        private int seriesId;
        @SerializedName("series_recording_eligible")
        private boolean seriesRecordingEligible;
        @SerializedName("recording_eligible")
        private boolean recordingEligible;
        @SerializedName("continue_watching")
        private boolean continueWatching;
        /**
         * Boxed so an absent limit is distinguishable from 0; toProgramInfo maps null to -1 and
         * otherwise converts to milliseconds.
         */
        @SerializedName("replay_until")
        private Long replayUntilInSeconds;
        @SerializedName("recording_until")
        private Long recordingUntilInSeconds;

        public long getProgramId() {
            return programId;
        }

        public String getTitle() {
            return title;
        }

        public String getEpisodeTitle() {
            return episodeTitle;
        }

        public String getDescription() {
            return description;
        }

        public String getImageToken() {
            return imageToken;
        }

        public Integer getSeason() {
            return season;
        }

        public Integer getEpisode() {
            return episode;
        }

        public long getStartInSeconds() {
            return startInSeconds;
        }

        public boolean getContinueWatching() {
            return continueWatching;
        }

        /**
         * The episode as a guide programme; numbers the backend left out become -1.
         */
        public ProgramInfo toProgramInfo() {
            // Converts every time with TimeUnit.SECONDS.toMillis, so start 1000 and end 4600 give
            // 1,000,000 and 4,600,000 ms and a duration of 3,600,000 ms, one hour; the duration is
            // taken from the difference in seconds, and a missing season, episode, replay or
            // recording limit becomes -1. The remaining arguments are fixed empty lists, false, -1
            // or null, so each call builds a new ProgramInfo with fresh lists.
            return new ProgramInfo(programId, title, episodeTitle,
                    TimeUnit.SECONDS.toMillis(startInSeconds), TimeUnit.SECONDS.toMillis(endInSeconds), cid,
                    new ArrayList<>(), new ArrayList<>(), false, description, imageToken, -1, null, null,
                    new ArrayList<>(), seriesId, seriesRecordingEligible, recordingEligible, null,
                    episode != null ? episode : -1, season != null ? season : -1, false, continueWatching,
                    TimeUnit.SECONDS.toMillis(endInSeconds - startInSeconds), null, null,
                    replayUntilInSeconds != null ? TimeUnit.SECONDS.toMillis(replayUntilInSeconds) : -1,
                    recordingUntilInSeconds != null ? TimeUnit.SECONDS.toMillis(recordingUntilInSeconds) : -1, false, Collections.emptyList());
        }
    }
}
