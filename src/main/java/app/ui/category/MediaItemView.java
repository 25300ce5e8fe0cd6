/*
 * Shows a poster and title for either a movie or a series, keeping whichever kind it holds in one
 * of two fields. bind sets one of them and nulls the other. A click opens the detail view that
 * matches the held kind. On key events, the view saves the held item's id in a preference chosen
 * by the presenter's type. bind must run before clicks and key events, and setItemBinder must run
 * before key events, since the listener reads presenter.
 */
package app.ui.category;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.alnevel.media.model.TMovies;
import com.alnevel.media.model.TSeries;

import app.core.App;
import app.home.HomeActivity;
import app.ui.adapter.ViewBinderAdapter;
import app.ui.adapter.ViewBinderUtils;
import app.ui.adapter.ViewBinder;
import app.ui.base.BaseFragment;
import app.ui.detail.MovieDetailView;
import app.ui.detail.SeriesDetailView;
import app.common.ApiUtils;

public class MediaItemView extends LinearLayout implements ViewBinder<Object> {

    public BaseCategoryFragment presenter;

    public SimpleDraweeView posterImage;

    public TextView titleText;

    public LinearLayout container;

    public TMovies movie;
    public TSeries series;

    public MediaItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public final void init() {
    }

    /**
     * Only one branch runs, because bind clears the field of the other kind.
     */
    public void onItemClick() {
        if(movie != null) {
            // movie detail layout
            final MovieDetailView detail = (MovieDetailView) ((HomeActivity) getContext()).inflater.inflate(2131558551, null);
            ApiUtils.showView(getContext(), detail, false, true);
            detail.setData(movie);
        }

        if(series != null) {
            // series detail layout
            final SeriesDetailView detail = (SeriesDetailView) ((HomeActivity) getContext()).inflater.inflate(2131558552, null);
            ApiUtils.showView(getContext(), detail, false, true);
            // The series detail gets only the id, while the movie detail receives the whole
            // TMovies object.
            detail.setData(series.getId());
        }
    }

    @Override
    public void bind(Object data, int position) {

        // Data that is neither TMovies nor TSeries leaves the fields, text and image from the
        // previous bind in place, yet still gets a new key listener below.
        if(data instanceof TMovies) {
            this.movie = (TMovies) data;
            this.series = null;
            titleText.setText(this.movie.getStreamDisplayName());
            posterImage.setImageURI(this.movie.getStreamIcon());

            // The reset comes before the check, so a reused view loses the highlight of the item
            // it showed before unless the new item is selected.
            container.clearFocus();
            container.setSelected(false);
            if (this.movie.isSelected()) {
                container.requestFocus();
                container.setSelected(true);
            }
        }

        if(data instanceof TSeries) {
            this.series = (TSeries) data;
            this.movie = null;
            titleText.setText(this.series.getTitle());
            posterImage.setImageURI(this.series.getIcon());

            container.clearFocus();
            container.setSelected(false);
            if (this.series.isSelected()) {
                container.requestFocus();
                container.setSelected(true);
            }
        }

        // Each bind replaces the previous listener. The listener reads movie, series and presenter
        // when a key arrives, not at bind time, so it uses the item bound last. It fires for every
        // key event, both press and release, so one press writes the id twice.
        container.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                // remember the focused item per list type (-1, -3, -2)
                if(presenter.type == -1) {
                    // Types -1 and -3 read movie, so they throw if this view holds a series.
                    App.prefs.getTapMoveLastItemId().put(movie.getId());
                }
                if(presenter.type == -3) {
                    App.prefs.getTapKidsLastItemId().put(movie.getId());
                }
                if(presenter.type == -2) {
                    // Type -2 reads series, so it throws if this view holds a movie.
                    App.prefs.getTapSeriesLastItemId().put(series.getId());
                }

                // Returning false leaves the event unconsumed, so normal focus movement and click
                // handling still run afterwards.
                return false;
            }
        });
    }

    @Override
    public void setBinderTag(Object tag) {
        ViewBinderUtils.bindTag(this, tag);
    }

    @Override
    public void setItemBinder(BaseFragment presenter) {
        // Any BaseFragment that is not a BaseCategoryFragment throws ClassCastException here.
        this.presenter = (BaseCategoryFragment) presenter;
    }

    @Override
    public void setAdapter(ViewBinderAdapter adapter) {
        ViewBinderUtils.bindAdapter(this, adapter);
    }
}
