package com.alnevel.media.modules.MoviesDetails;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.detail.SeriesDetailView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.alnevel.media.R;

import o.a.a.c.a;
import o.a.a.c.b;
import o.a.a.c.c;

/**
 * Subclass of SeriesDetailView whose view fields and click handlers are filled after inflation
 * finishes.
 */
public final class PopUpSeriesDetails_ extends SeriesDetailView implements a, b {

    public boolean inflated = false;

    public final c viewInjector = new c();

    public PopUpSeriesDetails_(Context context, AttributeSet attrs) {
        super(context, attrs);
        injectViews();
    }

    public final void injectViews() {
        // This view's notifier is current only while c.b runs; the previous one is restored right
        // after.
        c previousViewInjector = c.c(viewInjector);
        c.b(this);
        c.c(previousViewInjector);
    }

    @Override
    public <T extends View> T i(int i) {
        return findViewById(i);
    }

    // Notifies the view listeners only on the first inflation
    @Override
    public void onFinishInflate() {
        // The flag keeps p from running again if onFinishInflate is called more than once.
        if (!inflated) {
            inflated = true;
            viewInjector.a(this);
        }
        // super.onFinishInflate runs after the fields are assigned, so the base class sees them
        // set.
        super.onFinishInflate();
    }

    @Override
    public void p(a controller) {
        posterImage = (SimpleDraweeView) controller.i(R.id.img_movie_poster);
        titleView = (TextView) controller.i(R.id.txt_title);
        progressBar = (ProgressBar) controller.i(R.id.progress_loading);
        contentLayout = (LinearLayout) controller.i(R.id.ll_content);
        seasonsRecycler = (RecyclerView) controller.i(R.id.recycler_seasons);
        episodesRecycler = (RecyclerView) controller.i(R.id.recycler_episodes);
        // Only the favourite and dismiss views get listeners; the recyclers and progress bar are
        // just assigned.
        super.favoriteButton = (Button) controller.i(R.id.fav);
        View dismissView = controller.i(R.id.txt_dismiss);
        if (super.favoriteButton != null) {
            super.favoriteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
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
