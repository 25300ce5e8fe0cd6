package com.alnevel.media.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * A live channel. Unknown JSON keys are ignored.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class TChannel implements Serializable {
    /**
     * int fields default to 0 and strings to null when their keys are absent.
     */
    @JsonProperty("id")
    public int id;
    @JsonProperty("category_id")
    public int categoryId;
    @JsonProperty("stream_display_name")
    public String streamDisplayName;
    @JsonProperty("stream_icon")
    public String streamIcon;
    @JsonProperty("stream_url")
    public String streamUrl;
    @JsonProperty("view_order")
    public int viewOrder;
    /**
     * UI state of the channel list, never part of the JSON.
     */
    @JsonIgnore
    public boolean selected;

    /**
     * The no-argument constructor is used by Jackson when parsing.
     */
    public TChannel() {
    }

    /**
     * Builds a channel locally. viewOrder stays 0 and selected stays false.
     */
    public TChannel(int categoryId, String streamIcon, int id, String streamDisplayName, String streamUrl) {
        this.categoryId = categoryId;
        this.streamIcon = streamIcon;
        this.id = id;
        this.streamDisplayName = streamDisplayName;
        this.streamUrl = streamUrl;
    }

    public int getCategoryId() {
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

    public int getViewOrder() {
        return viewOrder;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
