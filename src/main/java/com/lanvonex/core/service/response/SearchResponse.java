/*
 * Holds the result of a search call, filled by Gson from JSON whose "groups" array becomes
 * searchResultGroups, plus a time string and string constants named for search time ranges.
 * getSearchResults flattens the groups into one program list. writeToParcel and the Parcel
 * constructor carry time and then the groups after the ZapiResponse parent data, so their orders
 * must stay aligned.
 */
package com.lanvonex.core.service.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.lanvonex.core.model.ProgramDetails;
import com.lanvonex.core.model.SearchResultGroup;
import com.lanvonex.network_util.response.ZapiResponse;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import com.google.gson.annotations.SerializedName;

public class SearchResponse extends ZapiResponse implements Serializable {

    public static final String SEARCH_TIME_NO_TIME = "";
    public static final String SEARCH_TIME_PAST = "l";
    public static final String SEARCH_TIME_PRESENT = "e";
    public static final String SEARCH_TIME_FUTURE = "g";
    public static final String SEARCH_TIME_PAST_AND_PRESENT = "le";
    public static final String SEARCH_TIME_PAST_AND_FUTURE = "ne";
    public static final String SEARCH_TIME_PRESENT_AND_FUTURE = "ge";

    /**
     * Android rebuilds instances from a Parcel through this creator, which hands off to the
     * protected Parcel constructor.
     */
    public static final Parcelable.Creator<SearchResponse> CREATOR = new Parcelable.Creator<SearchResponse>() {
        @Override
        public SearchResponse createFromParcel(Parcel source) {
            return new SearchResponse(source);
        }

        @Override
        public SearchResponse[] newArray(int size) {
            return new SearchResponse[size];
        }
    };
    @SerializedName("groups")
    private List<SearchResultGroup> searchResultGroups;
    private String time;

    /**
     * Builds a new list on every call by appending each group's programList in group order, so
     * changing the returned list leaves the groups untouched. A null or empty groups list gives an
     * empty list, never null. Example: groups holding 2 and 3 programs give a list of 5.
     */
    public List<ProgramDetails> getSearchResults() {

        List<ProgramDetails> programs = new ArrayList<>();

        if ((searchResultGroups != null) && (!searchResultGroups.isEmpty())) {
            for (SearchResultGroup group : searchResultGroups) {
                // A group whose programList is null contributes no programs.
                if (group.programList != null) {
                    programs.addAll(group.programList);
                }
            }
        }

        return programs;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parent data goes first because the Parcel constructor calls super(in) before reading
        // anything else.
        super.writeToParcel(dest, flags);

        dest.writeString(this.time);
        dest.writeList(this.searchResultGroups);
    }

    public SearchResponse() {
    }

    protected SearchResponse(Parcel in) {
        super(in);

        this.time = in.readString();
        // readList fills an existing list rather than returning one, so a fresh list is created
        // first.
        this.searchResultGroups = new ArrayList<>();
        in.readList(this.searchResultGroups, SearchResultGroup.class.getClassLoader());
    }
}
