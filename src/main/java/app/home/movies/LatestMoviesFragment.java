/*
 * Concrete movies fragment that inflates its layout, finds the progress bar and pager once the
 * view exists, and then starts loading. During onCreate it puts in its own view-change notifier
 * and registers itself with it. As a result, the notify call in onViewCreated lands in
 * onViewChanged, which assigns the views MoviesFragment needs before calling startLoading. Builder
 * creates the fragment and passes its arguments through.
 */
package app.home.movies;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class LatestMoviesFragment extends MoviesFragment implements HasViews, OnViewChangedListener {
    public View rootView;

    public final OnViewChangedNotifier eventBus = new OnViewChangedNotifier();

    public static Builder newInstance() {
        return new Builder();
    }

    @Override
    public void onCreate(Bundle bundle) {
        // The previous notifier is saved and restored after super.onCreate, so the registration
        // made in between goes to this fragment's eventBus.
        OnViewChangedNotifier bus = OnViewChangedNotifier.replaceNotifier(eventBus);
        registerEventBus(bundle);
        super.onCreate(bundle);
        OnViewChangedNotifier.replaceNotifier(bus);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // Falls back to inflating its own layout when the superclass returns no view.
        rootView = super.onCreateView(layoutInflater, viewGroup, bundle);
        if (rootView == null) {
            rootView = layoutInflater.inflate(2131558480, viewGroup, false);
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The views are dropped together with the view hierarchy. moviePager becomes null here, so
        // callers that hold this fragment must not touch the pager after the view is destroyed.
        rootView = null;
        progressBar = null;
        moviePager = null;
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        eventBus.notifyViewChanged(this);
    }

    public final void registerEventBus(Bundle bundle) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null before onCreateView and after onDestroyView, while rootView is null.
        View view = rootView;
        return view == null ? null : view.findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews views) {
        // Both views must be assigned before startLoading, because fetchLatestMovies uses them
        // right away.
        this.progressBar = views.internalFindViewById(2131362299);
        this.moviePager = views.internalFindViewById(2131362280);
        startLoading();
    }

    public static class Builder extends FragmentBuilder<Builder, MoviesFragment> {

        public MoviesFragment build() {
            LatestMoviesFragment fragment = new LatestMoviesFragment();
            fragment.setArguments(args);
            return fragment;
        }
    }
}
