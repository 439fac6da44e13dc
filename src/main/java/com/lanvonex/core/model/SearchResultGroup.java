package com.lanvonex.core.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * One group of show search hits.
 */
public class SearchResultGroup implements Serializable {
    @SerializedName("programs")
    public List<ProgramDetails> programList;
}
