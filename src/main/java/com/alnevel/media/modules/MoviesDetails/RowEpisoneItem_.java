package com.alnevel.media.modules.MoviesDetails;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.ui.detail.EpisodeItemView;

import com.alnevel.media.R;

import o.a.a.c.a;
import o.a.a.c.b;
import o.a.a.c.c;

/**
 * Episode row view that wires its clickable area to playEpisode after inflation.
 */
public final class RowEpisoneItem_ extends EpisodeItemView implements a, b {

    public boolean inflated = false;

    public final c viewInjector = new c();

    public RowEpisoneItem_(Context context, AttributeSet attrs) {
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
        super.onFinishInflate();
    }

    @Override
    public void p(a controller) {
        posterImage = (LinearLayout) controller.i(2131362129);
        titleView = (TextView) controller.i(R.id.txt_title);
        // A null result from the lookup leaves the row without a click handler.
        if (posterImage != null) {
            posterImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    RowEpisoneItem_.super.playEpisode();
                }
            });
        }
    }
}
