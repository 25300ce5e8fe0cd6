package com.alnevel.media.modules.MoviesDetails;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import app.ui.detail.SeasonItemView;

import com.alnevel.media.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Season row view that wires its clickable area to selectSeason after inflation.
 */
public final class RowSeriesItem_ extends SeasonItemView implements HasViews, OnViewChangedListener {

    public boolean inflated = false;

    public final OnViewChangedNotifier viewInjector = new OnViewChangedNotifier();

    public RowSeriesItem_(Context context, AttributeSet attrs) {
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
        super.onFinishInflate();
    }

    @Override
    public void onViewChanged(HasViews controller) {
        background = controller.internalFindViewById(2131362129);
        labelView = controller.internalFindViewById(R.id.txt_title);
        // A null result from the lookup leaves the row without a click handler.
        if (background != null) {
            background.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    RowSeriesItem_.super.selectSeason();
                }
            });
        }
    }
}
