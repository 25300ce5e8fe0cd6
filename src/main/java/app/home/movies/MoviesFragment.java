/*
 * Base movies fragment that shows a progress bar while a view model loads the latest movies, then
 * replaces it with a paged carousel. fetchLatestMovies gets the view model, observes its list and
 * requests data. Each non-empty list reaches showMovies, which stores it, wraps it in an adapter
 * and moves to the second card. Subclasses must assign progressBar and moviePager before
 * startLoading runs.
 */
package app.home.movies;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ProgressBar;

import com.alnevel.media.model.TMovies;
import com.saeed.infiniteflow.lib.FinitePagerContainer;

import androidx.lifecycle.ViewModelProvider;

import com.chad.library.adapter.base.BaseQuickAdapter;

import app.ui.adapter.ViewBinderAdapter;
import app.ui.base.BaseFragment;

import java.util.List;

public class MoviesFragment extends BaseFragment {

    public ProgressBar progressBar;

    public FinitePagerContainer moviePager;

    public MoviesViewModel viewModel;
    /**
     * HomeActivity indexes this list by pager position, so it must be the same list that was given
     * to the adapter.
     */
    public List<TMovies> movies;

    public MoviesFragment() {
    }

    public void startLoading() {
        fetchLatestMovies();
    }

    public final void showMovies(List<TMovies> movies) {
        progressBar.setVisibility(View.GONE);
        moviePager.setVisibility(View.VISIBLE);

        this.movies = movies;
        BaseQuickAdapter adapter = new ViewBinderAdapter<>(2131558573);
        adapter.setList(movies);

        moviePager.d(0.0f, 0.2f, 0.5f, -3f);
        moviePager.getViewPager().setAdapter(adapter);
        // The offscreen limit equals the list size, so every card is kept built rather than
        // recycled.
        moviePager.getViewPager().setOffscreenPageLimit(movies.size());
        // Move to the second card once the pager has laid out
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                moviePager.getViewPager().setCurrentItem(1);
                moviePager.requestFocus();
            }
        }, 100);
    }

    @SuppressWarnings("unchecked")
    public final void fetchLatestMovies() {
        viewModel = new ViewModelProvider(this).get(MoviesViewModel.class);

        // Null or empty lists are ignored, so after a failed load the progress bar keeps showing
        // and the pager stays hidden.
        viewModel.getMovies().observe(this, movies -> {
            if (movies != null && !((List<TMovies>) movies).isEmpty()) {
                showMovies((List<TMovies>) movies);
            }
        });

        progressBar.setVisibility(View.VISIBLE);
        moviePager.setVisibility(View.GONE);
        // Requests mode movies_latest with no category and refresh false, so a cached answer is
        // used when one exists.
        viewModel.fetchMovies("movies_latest", "", false);
    }

}
