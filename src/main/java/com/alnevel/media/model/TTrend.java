/*
 * Holds one trending entry parsed from JSON by Jackson. Each public field is filled from the key
 * named in its annotation, and unknown keys are skipped rather than failing the parse. The getters
 * only return the stored fields. The two static strings hold the literals movie and series for
 * comparing with type.
 */
package com.alnevel.media.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class TTrend implements Serializable {
    public static String TREND_TYPE_MOVIE = "movie";
    public static String TREND_TYPE_SERIES = "series";
    /**
     * A key missing from the JSON leaves id null, because it is an Integer, while the primitive
     * int fields such as views and season stay 0.
     */
    @JsonProperty("id")
    public Integer id;
    @JsonProperty("title")
    public String title;
    @JsonProperty("icon")
    public String icon;
    @JsonProperty("stream")
    public String stream;
    @JsonProperty("type")
    public String type;
    @JsonProperty("catid")
    public String catid;
    @JsonProperty("views")
    public int views;
    @JsonProperty("ratting")
    public int ratting;
    @JsonProperty("view_order")
    public String viewOrder;
    @JsonProperty("season")
    public int season;
    @JsonProperty("episode")
    public int episode;
    @JsonProperty("season_id")
    public int seasonId;
    @JsonProperty("episode_id")
    public int episodeId;

    public String getCatid() {
        return catid;
    }

    public int getEpisode() {
        return episode;
    }

    public int getEpisodeId() {
        return episodeId;
    }

    public String getIcon() {
        return icon;
    }

    public Integer getId() {
        return id;
    }

    public int getRatting() {
        return ratting;
    }

    public int getSeason() {
        return season;
    }

    public int getSeasonId() {
        return seasonId;
    }

    public String getStream() {
        return stream;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public String getViewOrder() {
        return viewOrder;
    }

    public int getViews() {
        return views;
    }
}
