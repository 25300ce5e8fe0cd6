/*
 * Binds a series detail layout into inherited SeriesDetailView fields, including the loading
 * indicator, content container and the seasons and episodes lists, and sends favorite and dismiss
 * clicks to the base class. The constructor registers this view with its own notifier. The first
 * onFinishInflate fires that notifier, which calls onViewChanged to do the lookups and attach
 * listeners, and only then does the base onFinishInflate run.
 */
package com.alnevel.media.modules.MoviesDetails;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import app.ui.detail.SeriesDetailView;

import com.alnevel.media.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class PopUpSeriesDetails_ extends SeriesDetailView implements HasViews, OnViewChangedListener {

    /**
     * Guards against rebinding: it is set once by the first onFinishInflate and never cleared.
     */
    public boolean inflated = false;

    public final OnViewChangedNotifier viewInjector = new OnViewChangedNotifier();

    /**
     * Used when the view is inflated from XML; children are not present yet, so binding is
     * deferred.
     */
    public PopUpSeriesDetails_(Context context, AttributeSet attrs) {
        super(context, attrs);
        injectViews();
    }

    public final void injectViews() {
        // This view's notifier is current only while registerOnViewChangedListener runs; the previous one is restored right
        // after.
        OnViewChangedNotifier previousViewInjector = OnViewChangedNotifier.replaceNotifier(viewInjector);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousViewInjector);
    }

    @Override
    public <T extends View> T internalFindViewById(int i) {
        return findViewById(i);
    }

    // Notifies the view listeners only on the first inflation
    @Override
    public void onFinishInflate() {
        // The flag keeps onViewChanged from running again if onFinishInflate is called more than once.
        if (!inflated) {
            inflated = true;
            viewInjector.notifyViewChanged(this);
        }
        // The base class's onFinishInflate runs after the fields are assigned.
        super.onFinishInflate();
    }

    @Override
    public void onViewChanged(HasViews controller) {
        // None of these lookups is null-checked; a layout without an id leaves that field null.
        posterImage = controller.internalFindViewById(R.id.img_movie_poster);
        titleView = controller.internalFindViewById(R.id.txt_title);
        progressBar = controller.internalFindViewById(R.id.progress_loading);
        contentLayout = controller.internalFindViewById(R.id.ll_content);
        seasonsRecycler = controller.internalFindViewById(R.id.recycler_seasons);
        episodesRecycler = controller.internalFindViewById(R.id.recycler_episodes);
        // favoriteButton is kept even if null; only attaching its listener is guarded.
        super.favoriteButton = controller.internalFindViewById(R.id.fav);
        View dismissView = controller.internalFindViewById(R.id.txt_dismiss);
        if (super.favoriteButton != null) {
            super.favoriteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The calls go straight to the SeriesDetailView methods.
                    PopUpSeriesDetails_.super.toggleFavorite();
                }
            });
        }
        if (dismissView != null) {
            dismissView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    PopUpSeriesDetails_.super.dismissDialog();
                }
            });
        }
    }
}
