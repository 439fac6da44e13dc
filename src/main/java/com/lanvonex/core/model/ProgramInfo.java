/*
 * Holds one guide program as an immutable value. Every field is final and is set either by the
 * long constructor or by the Parcel constructor, which reads what writeToParcel wrote in the same
 * order and with the same types. The program serves the generic program views through
 * ProgramBaseInfo and also ReplayableShow, sorts by start time through compareTo, and is compared
 * on all its fields by equals and hashCode. emptyProgramInfoWithCid builds a placeholder whose
 * zero start and end make getProgress return null. Lists are kept as the references passed in, not
 * copied.
 */
package com.lanvonex.core.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.lanvonex.core.model.programinfo.CastPerson;
import com.lanvonex.core.model.programinfo.ConnectedContent;
import com.lanvonex.core.model.programinfo.CrewPerson;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

/**
 * A TV program of the guide. Times are epoch milliseconds; -1 marks a number the backend did not
 * give. Programs are ordered by start time.
 */
public class ProgramInfo implements ProgramBaseInfo, ReplayableShow, Parcelable, Comparable<ProgramInfo> {

    /**
     * Lets Android rebuild a ProgramInfo from a Parcel through the protected constructor, for
     * example when it travels in an Intent or Bundle.
     */
    public static final Creator<ProgramInfo> CREATOR = new Creator<ProgramInfo>() {
        @Override
        public ProgramInfo createFromParcel(Parcel in) {
            return new ProgramInfo(in);
        }

        @Override
        public ProgramInfo[] newArray(int size) {
            return new ProgramInfo[size];
        }
    };

    /**
     * Returned by both getId and getProgramId; -1 in the placeholder from emptyProgramInfoWithCid.
     */
    private final long id;
    private final String title;
    private final String episodeTitle;
    private final long startInMillis;
    private final long endInMillis;
    private final String cid;
    private final List<String> categoryList;
    private final List<Integer> categoryIds;
    private final boolean blackout;
    private final String description;
    private final String imageToken;
    private final int productionYear;
    private final String productionCountryCode;
    /**
     * Wraps the credits JSON text. A parcel round trip rebuilds it from getCreditsJsonString, so a
     * null here comes back as a CreditsInfoJson holding null.
     */
    private final CreditsInfoJson credits;
    private final List<String> genresList;
    private final int seriesId;
    private final boolean seriesRecordingEligible;
    private final boolean recordingEligible;
    private final String fsk;
    private final int episode;
    private final int season;
    private final boolean hideUnlessRecording;
    private final boolean continueWatching;
    /**
     * Kept apart from start and end: getDurationInMillis returns it instead of their difference.
     * With start 0, end 3600000 and duration 3000000, it reports 3000000, not 3600000.
     */
    private final long duration;
    private final List<CastPerson> cast;
    private final List<CrewPerson> crew;
    private final long replayUntilInMillis;
    private final long recordingUntilInMillis;
    private final boolean youthProtectionRequired;
    private final List<ConnectedContent> connectedContents;

    /**
     * Stores every argument as given, with no checks and no copies, so later changes to a passed
     * list show through the getters.
     */
    public ProgramInfo(long id,
                       String title,
                       String episodeTitle,
                       long startInMillis,
                       long endInMillis,
                       String cid,
                       List<String> categoryList,
                       List<Integer> categoryIds,
                       boolean blackout,
                       String description,
                       String imageToken,
                       int productionYear,
                       String productionCountryCode,
                       CreditsInfoJson credits,
                       List<String> genresList,
                       int seriesId,
                       boolean seriesRecordingEligible,
                       boolean recordingEligible,
                       String fsk,
                       int episode,
                       int season,
                       boolean hideUnlessRecording,
                       boolean continueWatching,
                       long duration,
                       List<CastPerson> cast,
                       List<CrewPerson> crew,
                       long replayUntilInMillis,
                       long recordingUntilInMillis,
                       boolean youthProtectionRequired,
                       List<ConnectedContent> connectedContents) {
        this.id = id;
        this.title = title;
        this.episodeTitle = episodeTitle;
        this.startInMillis = startInMillis;
        this.endInMillis = endInMillis;
        this.cid = cid;
        this.categoryList = categoryList;
        this.categoryIds = categoryIds;
        this.blackout = blackout;
        this.description = description;
        this.imageToken = imageToken;
        this.productionYear = productionYear;
        this.productionCountryCode = productionCountryCode;
        this.credits = credits;
        this.genresList = genresList;
        this.seriesId = seriesId;
        this.seriesRecordingEligible = seriesRecordingEligible;
        this.recordingEligible = recordingEligible;
        this.fsk = fsk;
        this.episode = episode;
        this.season = season;
        this.hideUnlessRecording = hideUnlessRecording;
        this.continueWatching = continueWatching;
        this.duration = duration;
        this.cast = cast;
        this.crew = crew;
        this.replayUntilInMillis = replayUntilInMillis;
        this.recordingUntilInMillis = recordingUntilInMillis;
        this.youthProtectionRequired = youthProtectionRequired;
        this.connectedContents = connectedContents;
    }

    /**
     * Reads the fields in exactly the order and with the types writeToParcel writes them; a read
     * that shifts by one field would misplace every later value. Booleans arrive as ints, where 1
     * means true.
     */
    protected ProgramInfo(Parcel in) {
        id = in.readLong();
        title = in.readString();
        episodeTitle = in.readString();
        startInMillis = in.readLong();
        endInMillis = in.readLong();
        cid = in.readString();
        categoryList = in.createStringArrayList();
        // categoryIds gets a fresh list before readList fills it, so after a parcel round trip it
        // is never null.
        categoryIds = new ArrayList<>();
        in.readList(categoryIds, Integer.class.getClassLoader());
        blackout = in.readInt() == 1;
        description = in.readString();
        imageToken = in.readString();
        productionYear = in.readInt();
        productionCountryCode = in.readString();
        // Wraps whatever text was written, null included, in a new CreditsInfoJson.
        credits = new CreditsInfoJson(in.readString());
        genresList = in.createStringArrayList();
        seriesId = in.readInt();
        seriesRecordingEligible = in.readInt() == 1;
        recordingEligible = in.readInt() == 1;
        fsk = in.readString();
        episode = in.readInt();
        season = in.readInt();
        hideUnlessRecording = in.readInt() == 1;
        continueWatching = in.readInt() == 1;
        duration = in.readLong();
        // cast, crew and connectedContents come back null when they were written as null, because
        // writeTypedList marks a null list with -1 and createTypedArrayList turns that back into
        // null.
        cast = in.createTypedArrayList(CastPerson.CREATOR);
        crew = in.createTypedArrayList(CrewPerson.CREATOR);
        replayUntilInMillis = in.readLong();
        recordingUntilInMillis = in.readLong();
        youthProtectionRequired = in.readInt() == 1;
        connectedContents = in.createTypedArrayList(ConnectedContent.CREATOR);
    }

    /**
     * A program that stands for "nothing known" on the channel with this cid, like
     * PowerGuide.INVALID_PROGRAM_INFO but with the channel set.
     */
    public static ProgramInfo emptyProgramInfoWithCid(String cid) {
        // Uses -1 for unknown numbers and 0 for start, end and duration. Category lists and
        // connected contents are empty, while cast, crew, credits and genres are null. As a
        // result, getProgress returns null and getCreditsJsonString returns null for this
        // placeholder.
        return new ProgramInfo(-1, null, null, 0, 0, cid, new ArrayList<>(), new ArrayList<>(), false,
                null, null, -1, null, null, null, -1, false, false, null, -1, -1, false, false, 0,
                null, null, -1, -1, false, Collections.emptyList());
    }

    public long getId() {
        return id;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public String getEpisodeTitle() {
        return episodeTitle;
    }

    @Override
    public long getStartInMillis() {
        return startInMillis;
    }

    @Override
    public long getEndInMillis() {
        return endInMillis;
    }

    @Override
    public String getCid() {
        return cid;
    }

    public List<String> getCategoryList() {
        return categoryList;
    }

    public List<Integer> getCategoryIds() {
        return categoryIds;
    }

    @Override
    public boolean isBlackout() {
        return blackout;
    }

    public String getDescription() {
        return description;
    }

    @Override
    public String getImageToken() {
        return imageToken;
    }

    public int getProductionYear() {
        return productionYear;
    }

    public String getProductionCountryCode() {
        return productionCountryCode;
    }

    public List<String> getGenresList() {
        return genresList;
    }

    @Override
    public int getSeriesId() {
        return seriesId;
    }

    @Override
    public boolean isSeriesRecordingEligible() {
        return seriesRecordingEligible;
    }

    public boolean isRecordingEligible() {
        return recordingEligible;
    }

    public String getFsk() {
        return fsk;
    }

    public int getEpisode() {
        return episode;
    }

    public int getSeason() {
        return season;
    }

    public boolean hideUnlessRecording() {
        return hideUnlessRecording;
    }

    public boolean continueWatching() {
        return continueWatching;
    }

    public long getDuration() {
        return duration;
    }

    public List<CastPerson> getCast() {
        return cast;
    }

    public List<CrewPerson> getCrew() {
        return crew;
    }

    @Override
    public long getReplayUntilInMillis() {
        return replayUntilInMillis;
    }

    public long getRecordingUntilInMillis() {
        return recordingUntilInMillis;
    }

    public boolean isYouthProtectionRequired() {
        return youthProtectionRequired;
    }

    public List<ConnectedContent> getConnectedContents() {
        return connectedContents;
    }

    /**
     * The same id as getId, under the name the program interfaces use.
     */
    @Override
    public long getProgramId() {
        return id;
    }

    /** The credits as the JSON text the backend sent, null when there are none. */
    public String getCreditsJsonString() {
        return credits != null ? credits.getJson() : null;
    }

    @Override
    public long getDurationInMillis() {
        // Overrides the interface default of end minus start with the stored duration.
        return duration;
    }

    /**
     * How much of the program has aired, from 0 at its start towards 1 at its end; null while it
     * is not on air or when its times are unknown.
     */
    public Float getProgress() {
        // Reads the clock on every call, so the value grows between calls and turns null again
        // once now reaches the end.
        long now = System.currentTimeMillis();
        // The first test keeps the division below from dividing by zero or going negative when the
        // times are missing, as in the placeholder where both are 0. The last test makes the end
        // exclusive.
        if (endInMillis <= startInMillis || now < startInMillis || now >= endInMillis) {
            return null;
        }
        // Example: start 1000, end 5000 and now 2000 give 1000 / 4000 = 0.25. Casting the divisor
        // to float keeps the fraction that long division would drop.
        return (now - startInMillis) / (float) (endInMillis - startInMillis);
    }

    @Override
    public int compareTo(ProgramInfo other) {
        // Only the start counts, so two programs starting at the same millisecond compare as 0
        // whatever their other fields. Long.compare avoids the overflow that subtracting two longs
        // could cause.
        return Long.compare(startInMillis, other.startInMillis);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Uses getClass rather than instanceof, so an instance of a subclass never equals a plain
        // ProgramInfo.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        ProgramInfo that = (ProgramInfo) o;
        // Every field takes part. Lists compare element by element through their own equals, and
        // Objects.equals lets null equal only null.
        return id == that.id
                && Objects.equals(title, that.title)
                && Objects.equals(episodeTitle, that.episodeTitle)
                && startInMillis == that.startInMillis
                && endInMillis == that.endInMillis
                && Objects.equals(cid, that.cid)
                && Objects.equals(categoryList, that.categoryList)
                && Objects.equals(categoryIds, that.categoryIds)
                && blackout == that.blackout
                && Objects.equals(description, that.description)
                && Objects.equals(imageToken, that.imageToken)
                && productionYear == that.productionYear
                && Objects.equals(productionCountryCode, that.productionCountryCode)
                && Objects.equals(credits, that.credits)
                && Objects.equals(genresList, that.genresList)
                && seriesId == that.seriesId
                && seriesRecordingEligible == that.seriesRecordingEligible
                && recordingEligible == that.recordingEligible
                && Objects.equals(fsk, that.fsk)
                && episode == that.episode
                && season == that.season
                && hideUnlessRecording == that.hideUnlessRecording
                && continueWatching == that.continueWatching
                && duration == that.duration
                && Objects.equals(cast, that.cast)
                && Objects.equals(crew, that.crew)
                && replayUntilInMillis == that.replayUntilInMillis
                && recordingUntilInMillis == that.recordingUntilInMillis
                && youthProtectionRequired == that.youthProtectionRequired
                && Objects.equals(connectedContents, that.connectedContents);
    }

    @Override
    public int hashCode() {
        // Hashes the same fields equals compares, so equal programs give equal hashes, as HashMap
        // and HashSet need.
        return Objects.hash(id, title, episodeTitle, startInMillis, endInMillis, cid, categoryList, categoryIds, blackout, description, imageToken, productionYear, productionCountryCode, credits, genresList, seriesId, seriesRecordingEligible, recordingEligible, fsk, episode, season, hideUnlessRecording, continueWatching, duration, cast, crew, replayUntilInMillis, recordingUntilInMillis, youthProtectionRequired, connectedContents);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Same order as the Parcel constructor.
        dest.writeLong(id);
        dest.writeString(title);
        dest.writeString(episodeTitle);
        dest.writeLong(startInMillis);
        dest.writeLong(endInMillis);
        dest.writeString(cid);
        // Pairs with createStringArrayList in the constructor; writeList on the next line pairs
        // with readList and writes each Integer with its type.
        dest.writeStringList(categoryList);
        dest.writeList(categoryIds);
        dest.writeInt(blackout ? 1 : 0);
        dest.writeString(description);
        dest.writeString(imageToken);
        dest.writeInt(productionYear);
        dest.writeString(productionCountryCode);
        // Writes only the JSON text, through the null-tolerant getter; the constructor wraps it
        // again.
        dest.writeString(getCreditsJsonString());
        dest.writeStringList(genresList);
        dest.writeInt(seriesId);
        dest.writeInt(seriesRecordingEligible ? 1 : 0);
        dest.writeInt(recordingEligible ? 1 : 0);
        dest.writeString(fsk);
        dest.writeInt(episode);
        dest.writeInt(season);
        dest.writeInt(hideUnlessRecording ? 1 : 0);
        dest.writeInt(continueWatching ? 1 : 0);
        dest.writeLong(duration);
        dest.writeTypedList(cast);
        dest.writeTypedList(crew);
        dest.writeLong(replayUntilInMillis);
        dest.writeLong(recordingUntilInMillis);
        dest.writeInt(youthProtectionRequired ? 1 : 0);
        // Written last and read last; a new field must go at the same place in both this method
        // and the Parcel constructor.
        dest.writeTypedList(connectedContents);
    }
}
