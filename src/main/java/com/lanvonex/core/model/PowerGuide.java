/*
 * Holds a map from channel id to that channel's programs and answers lookups over it: the program
 * airing now or at a given time, the next and previous program, a program by id, and all programs
 * overlapping a time range. Misses mostly return the shared INVALID_PROGRAM_INFO sentinel, while
 * getNext(ProgramInfo) and findShow return null. getNext and getPrevious sort the stored lists in
 * place, so they change the order later calls and getGuide see.
 */
package com.lanvonex.core.model;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.common.collect.Iterables;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import app.media.TimeUtilsKt;

/**
 * This model represents a complete available list of programs for multiple channels.
 */
public class PowerGuide {
    /**
     * Orders by start time, latest first, by negating the ascending Long.compare result.
     */
    public static final Comparator<ProgramInfo> START_DATE_DESC_COMPARATOR =
        (lhs, rhs) -> Long.compare(lhs.getStartInMillis(), rhs.getStartInMillis()) * -1;
    /**
     * Sentinel handed back in place of a missing program; it is one shared instance, so it can be
     * recognised by identity.
     */
    public static ProgramInfo INVALID_PROGRAM_INFO = new ProgramInfo(
        -1,
        null,
        null,
        0,
        0,
        "",
        new ArrayList<>(),
        new ArrayList<>(),
        false,
        null,
        null,
        -1,
        null,
        null,
        null,
        -1,
        false,
        false,
        null,
        -1,
        -1,
        false,
        false,
        0,
        null,
        null,
        -1,
        -1,
        false,
        Collections.emptyList()
    );
    public static final String TAG = "PowerGuide";
    private final Map<String, List<ProgramInfo>> guide;

    public PowerGuide(Map<String, List<ProgramInfo>> guide) {
        // A null map is replaced by an empty one so every lookup can call guide.get without a null
        // check.
        if (guide == null) {
            guide = new HashMap<>(0);
        }

        this.guide = guide;
    }

    /**
     * Returns a complete map: cid -> list of programs
     */
    public Map<String, List<ProgramInfo>> getGuide() {
        return guide;
    }

    @NonNull
    public ProgramInfo getNow(String cid) {
        List<ProgramInfo> programs = guide.get(cid);
        if (programs == null) {
            return INVALID_PROGRAM_INFO;
        }

        // Uses the device clock; both bounds are inclusive and the first match in list order wins,
        // so overlapping entries resolve to the one listed earlier.
        long currentInMillis = Calendar.getInstance().getTimeInMillis();
        for (ProgramInfo program : programs) {
            try {
                long startInMillis = program.getStartInMillis();
                long endInMillis = program.getEndInMillis();
                if (currentInMillis >= startInMillis && currentInMillis <= endInMillis) {
                    return program;
                }
            } catch (NumberFormatException e) {
                // ignore and check the next program
            }
        }
        return INVALID_PROGRAM_INFO;
    }

    @NonNull
    public ProgramInfo getNext(String cid) {
        List<ProgramInfo> programs = guide.get(cid);
        if (programs == null) {
            return INVALID_PROGRAM_INFO;
        }

        // Sorts the stored list in place by ProgramInfo's natural order; findFirstShowStartsAfter
        // then returns the first program in that order whose start is strictly after now.
        Collections.sort(programs);

        ProgramInfo nextProgram = findFirstShowStartsAfter(programs,
                Calendar.getInstance().getTimeInMillis());
        if (nextProgram == null) {
            nextProgram = INVALID_PROGRAM_INFO;
        }

        return nextProgram;
    }

    /**
     * Returns next {@link ProgramInfo} of that channel, or null if no program starts after the given one or the
     * channel doesn't exist in current power guide.
     *
     * @param programInfo program whose successor is looked up
     * @return next {@link ProgramInfo} of that channel
     */
    public ProgramInfo getNext(ProgramInfo programInfo) {
        List<ProgramInfo> programs = guide.get(programInfo.getCid());
        if (programs == null) {
            return null;
        }

        Collections.sort(programs);

        return findFirstShowStartsAfter(programs, programInfo.getStartInMillis());
    }

    /**
     * Returns previous {@link ProgramInfo} of that channel
     * Result will be INVALID_PROGRAM_INFO if no previous program is found or if the channel is unknown.
     */
    @NonNull
    public ProgramInfo getPrevious(ProgramInfo programInfo) {
        List<ProgramInfo> programs = guide.get(programInfo.getCid());
        if (programs == null) {
            return INVALID_PROGRAM_INFO;
        }

        // Reorders the stored list latest-first in place, so the first program starting before the
        // given one is its nearest predecessor; the list stays in this order for later calls until
        // another sort.
        Collections.sort(programs, START_DATE_DESC_COMPARATOR);

        for (ProgramInfo program : programs) {
            if (TimeUtilsKt.isBefore(program.getStartInMillis(), programInfo.getStartInMillis())) {
                return program;
            }
        }
        return INVALID_PROGRAM_INFO;
    }

    @Nullable
    public ProgramInfo findShow(long id, String cid) {
        if (cid == null) {
            return null;
        }

        List<ProgramInfo> programs = guide.get(cid);

        if (programs == null || programs.isEmpty()) {
            return null;
        }

        // Matches on program id within this channel only; the first match in list order is
        // returned, or null.
        return (ProgramInfo) Iterables.tryFind(programs, program -> program.getProgramId() == id).orNull();
    }

    @Nullable
    private ProgramInfo findFirstShowStartsAfter(List<ProgramInfo> programs, long timeInMillis) {
        for (ProgramInfo program : programs) {
            if (program.getStartInMillis() > timeInMillis) {
                return program;
            }
        }
        return null;
    }

    @NonNull
    public ProgramInfo getAtTime(String cid, long timeInMillis) {
        // Converts to seconds with a one-second margin on each side, e.g. 10000500 ms gives the
        // range 9999..10001, and returns the first overlapping program in list order.
        List<ProgramInfo> list = getPrograms(cid, (timeInMillis-1000)/1000, (timeInMillis+1000)/1000);
        if (list.size() > 0){
            return list.get(0);
        }
        return INVALID_PROGRAM_INFO;
    }

    /**
     * Get a list of programm infos for a certain channel which are within a start-end-range
     */
    @NonNull
    public List<ProgramInfo> getPrograms(String cid, long rangeStart, long rangeEnd) {
        List<ProgramInfo> programs = new ArrayList<>();

        if (guide.isEmpty() || TextUtils.isEmpty(cid) || guide.get(cid) == null) {
            return programs;
        }

        // Ranges are epoch seconds; zero or negative bounds and a reversed range yield an empty
        // list.
        if (guide.get(cid).isEmpty() || rangeEnd <= 0 || rangeStart <= 0 || rangeEnd < rangeStart) {
            return programs;
        }

        for (ProgramInfo program : guide.get(cid)) {
            long programEnd = (program.getEndInMillis() / 1000);
            long programStart = (program.getStartInMillis() / 1000);

            // Overlap test: end in (rangeStart, rangeEnd], start in [rangeStart, rangeEnd), or the
            // program covers the whole range; e.g. for 100..200 a program 50..100 is left out
            // while 150..250 is included by its start.
            if ((programEnd <= rangeEnd && programEnd > rangeStart) ||
                    (programStart >= rangeStart && programStart < rangeEnd) ||
                    (programStart <= rangeStart && programEnd >= rangeEnd)) {
                programs.add(program);
            }
        }

        return programs;
    }

    @Override
    public boolean equals(@Nullable Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        PowerGuide that = (PowerGuide) o;
        // Equality and hash depend only on the map contents.
        return Objects.equals(guide, that.guide);
    }

    @Override
    public int hashCode() {
        return Objects.hash(guide);
    }
}
