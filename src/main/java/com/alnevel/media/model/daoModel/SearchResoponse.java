package com.alnevel.media.model.daoModel;

import com.alnevel.media.model.TChannel;
import com.alnevel.media.model.TMovies;
import com.alnevel.media.model.TSeries;

import f.d.a.a.p_2;
import f.d.a.a.w;

import java.io.Serializable;
import java.util.List;

/**
 * Unknown JSON keys are skipped; a category absent from the response leaves its list null, not
 * empty.
 */
@p_2(ignoreUnknown = true)
public class SearchResoponse implements Serializable {
    @w("live")
    public List<TChannel> live;
    @w("movies")
    public List<TMovies> movies;
    @w("series")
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
