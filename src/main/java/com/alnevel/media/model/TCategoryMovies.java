package com.alnevel.media.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * A category of the movies, kids, music or series section. Unknown JSON keys are ignored.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class TCategoryMovies implements Serializable {
    @JsonProperty("id")
    public int id;
    @JsonProperty("category_name")
    public String categoryName;
    /**
     * UI state of the category list, never part of the JSON.
     */
    @JsonIgnore
    public boolean selected;

    /**
     * The no-argument constructor is used by Jackson when parsing.
     */
    public TCategoryMovies() {
    }

    /**
     * Builds a category locally. selected stays false.
     */
    public TCategoryMovies(String categoryName, int id) {
        this.categoryName = categoryName;
        this.id = id;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public int getId() {
        return id;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
