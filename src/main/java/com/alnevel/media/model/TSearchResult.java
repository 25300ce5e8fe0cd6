package com.alnevel.media.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * One search hit: a movie or series from the panel, or a live channel matched locally. Unknown
 * JSON keys are ignored.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class TSearchResult implements Serializable {
    @JsonProperty("id")
    public int id;
    @JsonProperty("stream_display_name")
    public String streamDisplayName;
    @JsonProperty("stream_icon")
    public String streamIcon;
    @JsonProperty("stream_url")
    public String streamUrl;
    /**
     * Boxed, so it stays null when the key is absent.
     */
    @JsonProperty("category_id")
    public Integer categoryId;
    /**
     * True for a live channel found in the local channel list; panel results leave it false.
     */
    @JsonProperty("live")
    public boolean live;

    /**
     * The no-argument constructor is used by Jackson when parsing.
     */
    public TSearchResult() {
    }

    /**
     * Builds a hit locally; pass live as true for a channel from the local list.
     */
    public TSearchResult(String streamIcon, String streamDisplayName, Integer categoryId, int id, String streamUrl, boolean live) {
        this.streamIcon = streamIcon;
        this.streamDisplayName = streamDisplayName;
        this.categoryId = categoryId;
        this.id = id;
        this.streamUrl = streamUrl;
        this.live = live;
    }

    public Integer getCategoryId() {
        return categoryId;
    }

    public int getId() {
        return id;
    }

    public String getStreamDisplayName() {
        return streamDisplayName;
    }

    public String getStreamIcon() {
        return streamIcon;
    }

    public String getStreamUrl() {
        return streamUrl;
    }
}
