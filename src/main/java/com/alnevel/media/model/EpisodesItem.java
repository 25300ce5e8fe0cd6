package com.alnevel.media.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * One episode of a season. Unknown JSON keys are ignored.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class EpisodesItem implements Serializable {
    /**
     * An absent key leaves 0 for the number and null for the name and URL.
     */
    @JsonProperty("episode_num")
    public int episodeNum;
    @JsonProperty("episode_name")
    public String episodeName;
    @JsonProperty("stream_url")
    public String streamUrl;

    public String getEpisodeName() {
        return episodeName;
    }

    public int getEpisodeNum() {
        return episodeNum;
    }

    public String getStreamUrl() {
        return streamUrl;
    }
}
