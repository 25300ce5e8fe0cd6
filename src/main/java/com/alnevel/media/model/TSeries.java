package com.alnevel.media.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * A series as the panel lists it; its seasons and episodes come separately (TSeriesResponse).
 * Unknown JSON keys are ignored.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class TSeries implements Serializable {
    @JsonProperty("id")
    public int id;
    /**
     * Unlike TMovies, the name and image keys here are title and icon.
     */
    @JsonProperty("title")
    public String title;
    @JsonProperty("icon")
    public String icon;
    /**
     * Favorites rebuilt from the database carry 0.
     */
    @JsonProperty("category_id")
    public int categoryId;
    @JsonProperty("url")
    public String url;
    /**
     * UI state of the grid, never part of the JSON.
     */
    @JsonIgnore
    public boolean selected;

    /**
     * The no-argument constructor is used by Jackson when parsing.
     */
    public TSeries() {
    }

    /**
     * Builds a series locally. selected stays false.
     */
    public TSeries(String icon, int categoryId, String title, int id, String url) {
        this.icon = icon;
        this.categoryId = categoryId;
        this.title = title;
        this.id = id;
        this.url = url;
    }

    public String getIcon() {
        return icon;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
