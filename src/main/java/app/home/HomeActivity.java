/*
 * Hosts a five-tab home screen that swaps one fragment into a single container and routes
 * remote-control keys. Each tab method checks selectedTab, clears every tab highlight, marks its
 * own view, stores its index and calls showFragment. showFragment builds a fresh fragment through
 * createFragment and replaces whatever the container held. Tab 0 keeps its fragment in
 * moviesFragment, and onKeyUp reads that fragment's pager and movie list to page with left and
 * right and to start playback on center. Back opens a confirm dialog instead of leaving at once.
 */
package app.home;

import android.os.Build;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.alnevel.media.R;
import com.alnevel.media.model.TMovies;
import com.alnevel.media.modules.LiveTV.LiveTVActivity_;
import com.alnevel.media.modules.Player.VideoActivity_;
import com.alnevel.media.modules.Settings.SettingsActivity_;

import androidx.fragment.app.FragmentTransaction;

import cn.pedant.SweetAlert.SweetAlertDialog;

import app.util.AlertBuilder;
import app.home.movies.LatestMoviesFragment;
import app.home.movies.MoviesFragment;
import app.ui.category.CategoryFragment;
import app.ui.base.BaseActivity;

public class HomeActivity extends BaseActivity {

    /**
     * Index of the visible tab, 0 to 4. Each select method returns early when it already matches,
     * so pressing the current tab does not rebuild its fragment. onKeyUp treats only 0 as the
     * movie carousel.
     */
    public int selectedTab = 0;
    /**
     * Set by createFragment for position 0 or any unknown position. onKeyUp dereferences it
     * whenever selectedTab is 0, so it must be set before keys arrive on that tab.
     */
    public MoviesFragment moviesFragment;

    public ImageView movieTab;
    public FrameLayout firstCategoryTab;
    public FrameLayout secondCategoryTab;
    public FrameLayout thirdCategoryTab;
    public FrameLayout fourthCategoryTab;

    /**
     * Lets the window draw under the system bars on KitKat and above, darkens the status bar, and
     * shows the movies fragment without marking movieTab selected. selectedTab is already 0, so
     * selectMoviesTab does nothing until another tab has been chosen.
     */
    public void initWindow() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }
        setDarkStatusBar(this);
        showFragment(0);
    }

    /**
     * Every tab method follows the same steps: guard, clear all highlights, highlight one, store
     * the index, swap the fragment. The stored index must match the position given to
     * showFragment, because onKeyUp relies on it.
     */
    public void selectMoviesTab() {
        if (selectedTab == 0) return;
        clearTabSelection();
        movieTab.setSelected(true);
        selectedTab = 0;
        showFragment(0);
    }

    public void selectTabThree() {
        if (selectedTab == 3) return;
        clearTabSelection();
        thirdCategoryTab.setSelected(true);
        selectedTab = 3;
        showFragment(3);
    }

    /**
     * Opens live TV as a separate activity and leaves selectedTab unchanged, so the current tab is
     * still shown when this screen comes back.
     */
    public void openLiveTv() {
        LiveTVActivity_.createBuilder(HomeActivity.this).start();
    }

    public void openSettings() {
        SettingsActivity_.builder(this).start();
    }

    public void selectTabOne() {
        if (selectedTab == 1) return;
        clearTabSelection();
        firstCategoryTab.setSelected(true);
        selectedTab = 1;
        showFragment(1);
    }

    public void selectTabFour() {
        if (selectedTab == 4) return;
        clearTabSelection();
        fourthCategoryTab.setSelected(true);
        selectedTab = 4;
        showFragment(4);
    }

    public void selectTabTwo() {
        if (selectedTab == 2) return;
        clearTabSelection();
        secondCategoryTab.setSelected(true);
        selectedTab = 2;
        showFragment(2);
    }

    /**
     * Maps a tab position to a new fragment. Position 0 and any unknown value give the
     * latest-movies fragment and store it in moviesFragment. Positions 1 to 4 give category
     * fragments of types -1, -2, -3 and -5 in that order; for example, position 4 builds type -5,
     * not -4. The return type is Object, so showFragment casts it.
     */
    public final Object createFragment(int pos) {
        switch (pos) {
            case 0:
                moviesFragment = LatestMoviesFragment.newInstance().build();
                return moviesFragment;
            case 1: {
                CategoryFragment.Builder builder = CategoryFragment.newBuilder();
                builder.setType(-1);
                return builder.build();
            }
            case 2: {
                CategoryFragment.Builder builder = CategoryFragment.newBuilder();
                builder.setType(-2);
                return builder.build();
            }
            case 3: {
                CategoryFragment.Builder builder = CategoryFragment.newBuilder();
                builder.setType(-3);
                return builder.build();
            }
            case 4: {
                CategoryFragment.Builder builder = CategoryFragment.newBuilder();
                builder.setType(-5);
                return builder.build();
            }
            default:
                moviesFragment = LatestMoviesFragment.newInstance().build();
                return moviesFragment;
        }
    }

    /**
     * Unselects all five tab views so that only the view the caller selects next appears chosen.
     */
    public final void clearTabSelection() {
        movieTab.setSelected(false);
        firstCategoryTab.setSelected(false);
        secondCategoryTab.setSelected(false);
        thirdCategoryTab.setSelected(false);
        fourthCategoryTab.setSelected(false);
    }

    /**
     * Builds a new fragment on every switch, so no tab keeps its fragment state between visits.
     * commit schedules the replacement rather than running it at once.
     */
    public final void showFragment(int pos) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.fragment_container, (Fragment) createFragment(pos));
        transaction.commit();
    }

    @Override
    public void onBackPressed() {
        // Back never exits directly. It shows a warning dialog whose confirm finishes the activity
        // and whose cancel does nothing, leaving the screen as it was.
        AlertBuilder alert = AlertBuilder.create();
        alert.setTitle(getString(2131820627));
        alert.setMessage(getString(2131820626));
        alert.setType(SweetAlertDialog.WARNING_TYPE);
        alert.setConfirmText(getString(2131820796));
        alert.setCancelText(getString(2131820593));
        alert.setCancelAction(() -> {
        });
        alert.setConfirmAction(() -> finish());
        alert.show();
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Only the movie tab gets custom key handling; on every other tab the key goes straight to
        // the superclass.
        if (selectedTab == 0) {
            // Keys on the top bar buttons are left to their own handling
            if (getCurrentFocus() != null && (getCurrentFocus().getId() == R.id.movie_tab ||
                    getCurrentFocus().getId() == R.id.first_category_tab ||
                    getCurrentFocus().getId() == R.id.second_category_tab ||
                    getCurrentFocus().getId() == R.id.third_category_tab ||
                    getCurrentFocus().getId() == R.id.fourth_category_tab ||
                    getCurrentFocus().getId() == R.id.btn_tv ||
                    getCurrentFocus().getId() == R.id.btn_settings))
                return false;

            // Left and right step the pager by one item. The new index is computed from the
            // current item with no clamping here.
            if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                moviesFragment.moviePager.getViewPager().setCurrentItem(moviesFragment.moviePager.getViewPager().getCurrentItem() - 1);
            }
            if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                moviesFragment.moviePager.getViewPager().setCurrentItem(moviesFragment.moviePager.getViewPager().getCurrentItem() + 1);
            }
            // Focus is pulled back to the pager after every other key on this tab.
            moviesFragment.moviePager.requestFocus();
            // Center plays the movie at the pager's current index, read from
            // moviesFragment.movies, and returns false while no list has been shown yet. The
            // player gets the movie's icon, its id as a string, its display name and its stream
            // url.
            if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {
                if (moviesFragment.movies == null) return false;
                TMovies movie = moviesFragment.movies.get(moviesFragment.moviePager.getViewPager().getCurrentItem());
                VideoActivity_.builder(this)
                        .setMoviesImage(movie.getStreamIcon())
                        .setPlayerKey(movie.getId() + "")
                        .setMoviesName(movie.getStreamDisplayName())
                        .setVideoUrl(movie.getStreamUrl())
                        .start();
            }
        }

        // Also reached after center starts playback, so the superclass still sees every key that
        // passed the focus check above.
        return super.onKeyUp(keyCode, event);
    }
}
