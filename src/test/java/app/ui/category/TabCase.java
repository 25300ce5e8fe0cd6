package app.ui.category;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alnevel.media.R;
import com.alnevel.media.helper.database.DatabaseHelper;
import com.alnevel.media.modules.Home.HomeActivity_;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.robolectric.Robolectric;

import app.PanelCase;

/** A category tab of HomeActivity_, opened by its tab button with the test server's answers. */
public abstract class TabCase extends PanelCase {

    protected HomeActivity_ home;

    @Before
    public void clearFavourites() {
        // Favourites live in the app database. Clearing them keeps one test's favourites out of
        // the next.
        DatabaseHelper.getDatabase().getFavoriteDao().DeleteAllFavorite();
    }

    protected CategoryFragment openTab(int tab, String categories, String items) throws Exception {
        // An empty answer for the movies_latest that Home sends on setup. Taking that request here
        // makes later request() calls start at the tab's requests.
        answer("[]");
        home = Robolectric.buildActivity(HomeActivity_.class).setup().get();
        request(); // movies_latest
        // Queued in the order the tab asks: categories, then items.
        answer(categories);
        answer(items);
        home.findViewById(tab).performClick();
        waitFor(() -> home.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof CategoryFragment);
        CategoryFragment fragment = (CategoryFragment) home.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        // Answers arrive off the main thread, so the test waits until the grid has laid out a row.
        waitFor(() -> fragment.gridRecycler.getmRecyclerView().getChildCount() > 0);
        return fragment;
    }

    /** The texts shown under a view, in order. */
    protected static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        // Only shown TextViews count, so hidden text stays out. The order is depth-first.
        if (view instanceof TextView && view.isShown()) out.add(((TextView) view).getText().toString());
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) out.addAll(texts(((ViewGroup) view).getChildAt(i)));
        return out;
    }

    protected static int selectedRow(ViewGroup list) {
        // Returns -1 when no row is selected. This is a child index, which equals the adapter
        // position only while the list is scrolled to the top.
        for (int i = 0; i < list.getChildCount(); i++) if (list.getChildAt(i).findViewById(R.id.title_text).isSelected()) return i;
        return -1;
    }

    protected static void click(ViewGroup list, int position, int id) {
        list.getChildAt(position).findViewById(id).performClick();
        // Runs 200 ms of the looper's clock so updates posted by the click apply before the caller
        // asserts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    }
}
