package com.alnevel.media.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

/**
 * One season of a series with its episodes. Unknown JSON keys are ignored.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class SeasonsItem implements Serializable {
    /**
     * An absent season_num leaves 0.
     */
    @JsonProperty("season_num")
    public int seasonNum;
    /**
     * Null, not empty, when the answer has no episodes key.
     */
    @JsonProperty("episodes")
    public List<EpisodesItem> episodes;
    /**
     * UI state of the season grid, never part of the JSON.
     */
    @JsonIgnore
    public boolean selected;

    public List<EpisodesItem> getEpisodes() {
        return episodes;
    }

    public int getSeasonNum() {
        return seasonNum;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
