/*
 * Program record whose start and end are kept as server date strings and parsed on demand into
 * epoch milliseconds through one shared ISO format. The millisecond getters and compareTo all go
 * through parseServerDate, which serialises access to that format; ordering is by parsed start
 * time, ascending.
 */
package com.lanvonex.core.model;

import android.text.TextUtils;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import com.google.gson.annotations.SerializedName;

import app.media.DateUtils;

import common.Logger;

@Deprecated
public class ProgramDetails implements Serializable, Comparable<ProgramDetails> {
    private static final String TAG = "ProgramDetails";
    @SerializedName("end")
    public String end;
    @SerializedName("start")
    public String start;

    public ProgramDetails(long id, String title, String episodeTitle, String start, String end,
                          String cid, String channelTitle, String imageUrl,
                          List<String> categoryList,
                          String selectiveRecalUntil, String imageToken, int year) {
        super();
        this.id = id;
        this.title = title;
        this.episodeTitle = episodeTitle;
        this.start = start;
        this.end = end;
        this.channelTitle = channelTitle;
        this.cid = cid;
        this.imageUrl = imageUrl;
        // A null category list is replaced by an empty one so readers can iterate without a null
        // check.
        if (categoryList == null) {
            categoryList = new ArrayList<>();
        }
        this.categoryList = categoryList;
        this.selectiveRecalUntil = selectiveRecalUntil;
        this.imageToken = imageToken;

        this.year = year;
    }
    @SerializedName("id")
    public final long id;
    @SerializedName("title")
    public final String title;
    @SerializedName("episode_title")
    public final String episodeTitle;
    @SerializedName("channel_title")
    public final String channelTitle;
    @SerializedName("cid")
    public final String cid;
    @SerializedName("image_url")
    public final String imageUrl;
    @SerializedName("categories")
    public final List<String> categoryList;
    @SerializedName("selective_recall_until")
    public final String selectiveRecalUntil;
    @SerializedName("image_token")
    public final String imageToken;
    @SerializedName("year")
    public final int year;
    /**
     * Shared by all instances; SimpleDateFormat keeps mutable parse state, so every use goes
     * through parseServerDate.
     */
    private static SimpleDateFormat serverDateFormat = DateUtils.createIsoFormat();

    private static Date parseServerDate(String value) throws ParseException {
        // Locks on the class because concurrent parses on one SimpleDateFormat can corrupt each
        // other's results.
        synchronized (ProgramDetails.class) {
            return serverDateFormat.parse(value);
        }
    }

    //TODO remove those getters?
    public long getEndTimeInMillis() {
        // Returns -1 when end cannot be parsed; the Calendar round trip yields the same epoch
        // milliseconds as the parsed Date.
        try {
            Calendar cal = Calendar.getInstance();
            cal.setTime(parseServerDate(end));
            return cal.getTimeInMillis();
        } catch (ParseException e) {
            Logger.e(TAG, "", e);
        }
        return -1;
    }

    /**
     * Same as getEndTimeInMillis but for start, with -1 on a parse failure.
     */
    public long getStartTimeInMillis() {
        try {
            Calendar cal = Calendar.getInstance();
            cal.setTime(parseServerDate(start));
            return cal.getTimeInMillis();
        } catch (ParseException e) {
            Logger.e(TAG, "", e);
        }
        return -1;
    }

    @Override
    public int compareTo(ProgramDetails another) {
        Calendar lhsStartCalendar = Calendar.getInstance();
        Calendar rhsStartCalendar = Calendar.getInstance();
        long lhsStartTime = 0;
        long rhsStartTime = 0;
        // Both start times stay 0 when either string is empty or either parse fails, because they
        // are assigned only after both parses succeed, so such pairs compare as equal.
        try {
            if (!TextUtils.isEmpty(start) && !TextUtils.isEmpty(another.start)) {
                lhsStartCalendar.setTime(parseServerDate(start));
                rhsStartCalendar.setTime(parseServerDate(another.start));
                lhsStartTime = lhsStartCalendar.getTimeInMillis();
                rhsStartTime = rhsStartCalendar.getTimeInMillis();
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Ascending by start: returns 1 when this program starts later, e.g. 10:00 against 09:00
        // gives 1.
        return rhsStartTime < lhsStartTime ? 1 : (rhsStartTime == lhsStartTime ? 0 : -1);
    }
}
