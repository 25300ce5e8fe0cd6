package com.alnevel.media.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * A movie (also a kids or music item) as the panel lists it. Unknown JSON keys are ignored.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class TMovies implements Serializable {
    @JsonProperty("id")
    public int id;
    @JsonProperty("stream_display_name")
    public String streamDisplayName;
    @JsonProperty("stream_icon")
    public String streamIcon;
    @JsonProperty("stream_url")
    public String streamUrl;
    /**
     * Sent by the panel as a string; favorites rebuilt from the database carry "0".
     */
    @JsonProperty("category_id")
    public String categoryId;
    @JsonProperty("plot")
    public String plot;
    @JsonProperty("genre")
    public String genre;
    /**
     * Null when the panel sends no backdrop.
     */
    @JsonProperty("backdrop")
    public String backdrop;
    /**
     * UI state of the grid, never part of the JSON.
     */
    @JsonIgnore
    public boolean selected;

    /**
     * The no-argument constructor is used by Jackson when parsing.
     */
    public TMovies() {
    }

    /**
     * Builds a movie locally. plot, genre and backdrop stay null, and selected stays false.
     */
    public TMovies(String streamIcon, String categoryId, String streamDisplayName, int id, String streamUrl) {
        this.streamIcon = streamIcon;
        this.categoryId = categoryId;
        this.streamDisplayName = streamDisplayName;
        this.id = id;
        this.streamUrl = streamUrl;
    }

    public String getBackdrop() {
        return backdrop;
    }

    public String getGenre() {
        return genre;
    }

    public int getId() {
        return id;
    }

    public String getPlot() {
        return plot;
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

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
