/*
 * Holds a search result read from JSON, with the live, movies and series keys each mapped to a
 * list of TChannel, TMovies or TSeries; unknown keys are skipped.
 */
package com.alnevel.media.model.daoModel;

import com.alnevel.media.model.TChannel;
import com.alnevel.media.model.TMovies;
import com.alnevel.media.model.TSeries;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class SearchResoponse implements Serializable {
    /**
     * A key absent from the JSON leaves its list null rather than empty, so a reader must check
     * before iterating.
     */
    @JsonProperty("live")
    public List<TChannel> live;
    @JsonProperty("movies")
    public List<TMovies> movies;
    @JsonProperty("series")
    public List<TSeries> series;

    public List<TChannel> getLive() {
        return live;
    }

    public List<TMovies> getMovies() {
        return movies;
    }

    public List<TSeries> getSeries() {
        return series;
    }

    public void setLive(List<TChannel> live) {
        this.live = live;
    }

    public void setMovies(List<TMovies> movies) {
        this.movies = movies;
    }

    public void setSeries(List<TSeries> series) {
        this.series = series;
    }
}
