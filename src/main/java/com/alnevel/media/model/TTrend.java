package com.alnevel.media.model;

import f.d.a.a.p_2;
import f.d.a.a.w;

import java.io.Serializable;

/**
 * Unknown JSON keys are ignored, so fields the server adds later do not break parsing of a trend
 * entry.
 */
@p_2(ignoreUnknown = true)
public class TTrend implements Serializable {
    /**
     * These constants are mutable statics; reassigning one changes every later comparison against
     * type.
     */
    public static String TREND_TYPE_MOVIE = "movie";
    public static String TREND_TYPE_SERIES = "series";
    /**
     * Only id is a boxed Integer, so it can stay null when the key is absent; the int fields fall
     * back to 0.
     */
    @w("id")
    public Integer id;
    @w("title")
    public String title;
    @w("icon")
    public String icon;
    @w("stream")
    public String stream;
    @w("type")
    public String type;
    @w("catid")
    public String catid;
    @w("views")
    public int views;
    /**
     * The JSON key is spelled "ratting" and must match the server exactly; renaming it here
     * silently leaves the field at 0.
     */
    @w("ratting")
    public int ratting;
    @w("view_order")
    public String viewOrder;
    @w("season")
    public int season;
    @w("episode")
    public int episode;
    @w("season_id")
    public int seasonId;
    @w("episode_id")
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
