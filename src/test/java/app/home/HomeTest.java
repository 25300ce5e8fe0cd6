package app.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alnevel.media.R;
import com.alnevel.media.modules.Home.HomeActivity_;
import com.alnevel.media.modules.LiveTV.LiveTVActivity_;
import com.alnevel.media.modules.Player.VideoActivity_;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import app.PanelCase;
import app.home.movies.MoviesViewModel;

/** On a TV-sized screen, where the whole top bar fits. */
@Config(qualifiers = "w960dp-h540dp-land")
public class HomeTest extends PanelCase {

    @Test
    public void showsLatestMoviesPlaysCardsAndAsksBeforeLeaving() throws Exception {
        // Home sends movies_latest during setup, so the answer is queued before the activity is
        // built.
        activate("ua");
        // Card 1 is Beta with id 8. The player key carries that id as text.
        answer("[{\"id\":7,\"stream_display_name\":\"Alpha\",\"stream_icon\":\"a.jpg\",\"stream_url\":\"a.mp4\"},"
                + "{\"id\":8,\"stream_display_name\":\"Beta\",\"stream_icon\":\"b.jpg\",\"stream_url\":\"b.mp4\"}]");
        HomeActivity_ home = Robolectric.buildActivity(HomeActivity_.class).setup().get();
        assertEquals("movies_latest", request().getString("mode"));
        waitFor(() -> home.moviesFragment.movies != null);
        RecyclerView.Adapter adapter = home.moviesFragment.moviePager.getViewPager().getAdapter();
        assertEquals(2, adapter.getItemCount());

        // A bound card shows its movie, and a click on it plays that movie.
        RecyclerView.ViewHolder card = adapter.createViewHolder(home.moviesFragment.moviePager, 0);
        // Binding position 1, not 0, checks that a card shows the item at its own position.
        adapter.bindViewHolder(card, 1);
        assertEquals("Beta", ((TextView) card.itemView.findViewById(R.id.title_text)).getText().toString());
        card.itemView.findViewById(R.id.clickable_area).performClick();
        assertPlays(shadowOf(home).getNextStartedActivity(), "b.mp4", "b.jpg", "Beta", "8");

        // The pager moves to card 1; D-pad left goes back a card, centre plays the current one.
        waitFor(() -> home.moviesFragment.moviePager.getViewPager().getCurrentItem() == 1);
        // setCurrentFocus makes getCurrentFocus report the pager, so the activity's key handling
        // acts as if the pager had focus.
        shadowOf(home).setCurrentFocus(home.moviesFragment.moviePager);
        press(home, KeyEvent.KEYCODE_DPAD_LEFT);
        // Left from card 1 lands on card 0, so centre plays Alpha.
        press(home, KeyEvent.KEYCODE_DPAD_CENTER);
        assertPlays(shadowOf(home).getNextStartedActivity(), "a.mp4", "a.jpg", "Alpha", "7");

        // With no view focused, the keys still move the pager.
        shadowOf(home).setCurrentFocus(null);
        // From card 0, right moves to card 1, then left returns to card 0.
        press(home, KeyEvent.KEYCODE_DPAD_RIGHT);
        assertEquals(1, home.moviesFragment.moviePager.getViewPager().getCurrentItem());
        shadowOf(home).setCurrentFocus(null);
        press(home, KeyEvent.KEYCODE_DPAD_LEFT);

        // Keys on the top bar are left to it: focus stays there, and OK on Live TV opens it.
        View settings = focus(home, R.id.btn_settings);
        press(home, KeyEvent.KEYCODE_DPAD_RIGHT);
        assertTrue(settings.isFocused());
        // The pager is still on card 0 from the left press above, so right on the bar did not move
        // it.
        assertEquals(0, home.moviesFragment.moviePager.getViewPager().getCurrentItem());
        focus(home, R.id.btn_tv);
        press(home, KeyEvent.KEYCODE_DPAD_CENTER);
        assertEquals(LiveTVActivity_.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        // Back (from the pager) asks first: cancel stays, confirm leaves.
        focus(home, R.id.movie_pager);
        press(home, KeyEvent.KEYCODE_BACK);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(cn.pedant.SweetAlert.R.id.cancel_button).performClick();
        // The dialog closes through the looper, so the test waits for it before checking that the
        // activity is still open.
        waitFor(() -> !dialog.isShowing());
        assertFalse(home.isFinishing());
        press(home, KeyEvent.KEYCODE_BACK);
        ShadowDialog.getLatestDialog().findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        waitFor(home::isFinishing);

        // The same request again is read from the cache, with no request to the server.
        MoviesViewModel<Object> model = new MoviesViewModel<>();
        // Only one request reached the panel in the whole test, movies_latest at start. This fetch
        // is served from what that request cached.
        model.fetchMovies("movies_latest", "", false);
        waitFor(() -> model.getMovies().getValue() != null);
        assertEquals("Beta", model.getMovies().getValue().get(1).getStreamDisplayName());
        assertEquals(1, panelRequests());
    }

    private static View focus(HomeActivity_ home, int id) {
        View view = home.findViewById(id);
        view.requestFocus();
        shadowOf(home).setCurrentFocus(view);
        return view;
    }

    private static void press(HomeActivity_ home, int key) {
        // Both the down and the up event are sent, since a handler may act on either one.
        home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, key));
        home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, key));
    }

    private static void assertPlays(Intent started, String url, String image, String name, String key) {
        assertEquals(VideoActivity_.class.getName(), started.getComponent().getClassName());
        assertEquals(url, started.getStringExtra("videoURL"));
        assertEquals(image, started.getStringExtra("moviesImage"));
        assertEquals(name, started.getStringExtra("moviesName"));
        assertEquals(key, started.getStringExtra("playerKey"));
    }
}
