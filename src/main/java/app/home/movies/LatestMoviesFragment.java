package app.home.movies;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.saeed.infiniteflow.lib.FinitePagerContainer;

import java.util.HashMap;

/**
 * Movies fragment that inflates its own layout, binds its views, then starts loading once views
 * are ready.
 */
public final class LatestMoviesFragment extends MoviesFragment implements o.a.a.c.a, o.a.a.c.b {
    public View rootView;

    public final o.a.a.c.c eventBus = new o.a.a.c.c();

    public LatestMoviesFragment() {
        new HashMap();
    }

    public static Builder newInstance() {
        return new Builder();
    }

    @Override
    public void D0(Bundle bundle) {
        // The fragment's own bus is made current while registering, then the previous one is
        // restored.
        o.a.a.c.c bus = o.a.a.c.c.c(eventBus);
        registerEventBus(bundle);
        super.D0(bundle);
        o.a.a.c.c.c(bus);
    }

    @Override
    public View H0(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        rootView = super.H0(layoutInflater, viewGroup, bundle);
        // Falls back to inflating the layout when the parent class gives no view.
        if (rootView == null) {
            rootView = layoutInflater.inflate(2131558480, viewGroup, false);
        }
        return rootView;
    }

    /**
     * View references are dropped when the view is destroyed so they do not outlive it.
     */
    @Override
    public void K0() {
        super.K0();
        rootView = null;
        progressBar = null;
        moviePager = null;
    }

    @Override
    public void c1(View view, Bundle bundle) {
        super.c1(view, bundle);
        eventBus.a(this);
    }

    public final void registerEventBus(Bundle bundle) {
        o.a.a.c.c.b(this);
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends View> T i(int id) {
        View view = rootView;
        // Returns null once the view is gone or before it is created.
        return view == null ? null : (T) view.findViewById(id);
    }

    /**
     * Called after the views are found; loading starts only here, so progressBar and moviePager
     * are already set.
     */
    @Override
    public void p(o.a.a.c.a views) {
        this.progressBar = (ProgressBar) views.i(2131362299);
        this.moviePager = (FinitePagerContainer) views.i(2131362280);
        startLoading();
    }

    public static class Builder extends o.a.a.a.c<Builder, MoviesFragment> {

        public MoviesFragment build() {
            LatestMoviesFragment fragment = new LatestMoviesFragment();
            fragment.L1(a);
            return fragment;
        }
    }
}
