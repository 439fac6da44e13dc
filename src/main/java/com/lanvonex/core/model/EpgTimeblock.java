/*
 * Maps a start time onto one of eight fixed three-hour guide blocks of the UTC day and holds the
 * JSON for that block. The constructor derives the block bounds once through the static helpers,
 * and shouldContain tests a program's overlap against them; bounds are epoch seconds while the
 * inputs are milliseconds.
 */
package com.lanvonex.core.model;

import common.Logger;

import java.util.Calendar;
import java.util.TimeZone;

public class EpgTimeblock {
    private static final String TAG = "EpgTimeblock";

    /**
     * Block offsets in seconds from UTC midnight, one every 10800 s; the final 86400 entry only
     * serves as the upper bound of the search.
     */
    public static final int[] GUIDE_TIMEBLOCKS = {0, 10800, 21600, 32400, 43200, 54000, 64800, 75600, 86400};
    public static final int GUIDE_BLOCK_DURATION = 10800;

    public final long blockStart;
    public final long blockEnd;

    private String blockJson;

    public EpgTimeblock(long startTimeInMillis, String blockJson) {
        this.blockStart = getBlockStart(startTimeInMillis);
        this.blockEnd = getBlockEnd(startTimeInMillis);
        this.blockJson = blockJson;
    }

    public static long getBlockStart(long startTimeInMillis) {
        int[] blocks = GUIDE_TIMEBLOCKS;

        // Milliseconds are not cleared, so midnight keeps the input's millisecond part and the
        // difference below is always whole seconds.
        Calendar midnight = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        midnight.setTimeInMillis(startTimeInMillis);
        midnight.set(Calendar.HOUR_OF_DAY, 0);
        midnight.set(Calendar.MINUTE, 0);
        midnight.set(Calendar.SECOND, 0);

        long timeInMillisToBlock = startTimeInMillis - midnight.getTimeInMillis();
        long timeInSecondsToBlock = timeInMillisToBlock / 1000;
        int timeIndex = 0;
        // Picks the block before the first offset not below the elapsed seconds, e.g. 04:30 UTC is
        // 16200 s, the first offset at or above it is 21600 at index 2, so index 1 gives midnight
        // + 10800 (03:00); a time exactly on an offset falls into the earlier block.
        for (int i = 0; i < blocks.length; i++) {
            if (timeInSecondsToBlock > blocks[i]) {
                continue;
            }
            if (i > 0) {
                timeIndex = i - 1;
            }
            break;
        }
        return midnight.getTimeInMillis() / 1000 + blocks[timeIndex];
    }

    public static long getBlockEnd(long startTimeInMillis) {
        return getBlockStart(startTimeInMillis) + GUIDE_BLOCK_DURATION;
    }

    public String getJson() {
        return blockJson;
    }

    public void setJson(String blockJson) {
        this.blockJson = blockJson;
    }

    public boolean shouldContain(ProgramInfo programInfo) {
        if (programInfo == null) {
            return false;
        }

        long progStartInSec  = programInfo.getStartInMillis() / 1000;
        long progEndInSec = programInfo.getEndInMillis() / 1000;

        if (progStartInSec == 0 || progEndInSec == 0) {
            Logger.d(TAG, "program info was null or useless!");
            return false;
        }

        if (blockStart == 0 || blockEnd == 0) {
            Logger.d(TAG, "start or end of block is 0, this doesn't make sense!");
            return false;
        }

        // True when the program's end or start lies within the block or the program spans it, all
        // bounds inclusive.
        return progEndInSec <= blockEnd && progEndInSec >= blockStart
                || progStartInSec >= blockStart && progStartInSec <= blockEnd
                || progStartInSec <= blockStart && progEndInSec >= blockEnd;
    }
}
