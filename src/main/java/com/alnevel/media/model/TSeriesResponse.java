package com.alnevel.media.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

/**
 * The panel's answer to series_details: the series info and its seasons with their episodes.
 * Unknown JSON keys are ignored.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class TSeriesResponse implements Serializable {
    @JsonProperty("info")
    public TSeriesInfo info;
    /**
     * Null, not empty, when the answer has no seasons key.
     */
    @JsonProperty("seasons")
    public List<SeasonsItem> seasons;

    public List<SeasonsItem> getSeasons() {
        return seasons;
    }

    /**
     * Named for the class rather than the field; the annotation ties it to the same "info" key.
     */
    @JsonProperty("info")
    public TSeriesInfo getTSeriesInfo() {
        return info;
    }
}
