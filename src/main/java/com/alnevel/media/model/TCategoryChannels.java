package com.alnevel.media.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * A live TV category (a "package"). Unknown JSON keys are ignored.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class TCategoryChannels implements Serializable {
    /**
     * id and viewOrder default to 0 when their keys are absent. The name and icon default to null.
     */
    @JsonProperty("id")
    public int id;
    @JsonProperty("category_name")
    public String categoryName;
    @JsonProperty("category_icon")
    public String categoryIcon;
    /**
     * Held as read; sorting by it, if any, is done by the code that reads it.
     */
    @JsonProperty("view_order")
    public int viewOrder;
    /**
     * UI state of the category list, never part of the JSON.
     */
    @JsonIgnore
    public boolean selected;

    public String getCategoryIcon() {
        return categoryIcon;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public int getId() {
        return id;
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
