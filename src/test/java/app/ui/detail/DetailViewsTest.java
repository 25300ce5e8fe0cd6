package app.ui.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.alnevel.media.R;
import com.alnevel.media.helper.database.DatabaseHelper;
import com.alnevel.media.model.TFavorite;
import com.alnevel.media.model.daoModel.FavoriteDao;
import com.alnevel.media.modules.Player.VideoActivity_;

import java.util.Arrays;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import app.ui.category.CategoryFragment;
import app.ui.category.TabCase;

/**
 * Opens the detail dialog of the first grid item in a category tab, then drives its favourite,
 * watch and close buttons.
 */
public class DetailViewsTest extends TabCase {

    final FavoriteDao favourites = DatabaseHelper.getDatabase().getFavoriteDao();

    /**
     * Assumes that tapping position 0 shows an AlertDialog before the click returns. Otherwise the
     * cast fails, or an older dialog is returned.
     */
    AlertDialog openFirst(CategoryFragment tab) {
        click(tab.gridRecycler.getmRecyclerView(), 0, R.id.container);
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /**
     * This takes the started intent, so each call checks the next start. Joining the four extras
     * with spaces lets one assert check them all; an extra that is missing shows as "null".
     */
    String played() {
        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(VideoActivity_.class.getName(), started.getComponent().getClassName());
        return started.getStringExtra("videoURL") + " " + started.getStringExtra("moviesImage") + " "
                + started.getStringExtra("moviesName") + " " + started.getStringExtra("playerKey");
    }

    @Test
    public void movieDetails() throws Exception {
        activate("UA");
        // The id 70 is saved only as type 3, so the movie dialog must still offer "Add to
        // favourites". That proves the lookup matches on type as well as id.
        favourites.insert(new TFavorite(70, "A series", "s.png", "", 3)); // same id, other type
        AlertDialog dialog = openFirst(openTab(R.id.first_category_tab, "[{\"id\":7,\"category_name\":\"Action\"}]",
                "[{\"id\":70,\"stream_display_name\":\"Bravo\",\"stream_icon\":\"p.png\",\"stream_url\":\"b.mp4\",\"genre\":\"Drama\"}]"));
        assertEquals(Arrays.asList("Bravo", "Drama", "Watch", "Add to favourites", "Close"), texts(dialog.findViewById(R.id.txt_title).getRootView()));
        TextView fav = dialog.findViewById(R.id.fav);
        fav.performClick();
        // A movie favourite is stored as type 2. A second click removes it again.
        assertEquals("Bravo", favourites.getFavoriteByTypeAndItemId(2, 70).getsTitle());
        assertEquals("Remove from favourites", fav.getText().toString());
        fav.performClick();
        assertNull(favourites.getFavoriteByTypeAndItemId(2, 70));

        dialog.findViewById(R.id.btn_watch_movie).performClick();
        // These are the stream URL, icon, name and player key; for a movie the key is its stream
        // id, 70.
        assertEquals("b.mp4 p.png Bravo 70", played());
        dialog.findViewById(R.id.txt_dismiss).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void seriesDetails() throws Exception {
        activate("UA");
        // Saving the series beforehand makes the dialog open with "Remove from favourites".
        favourites.insert(new TFavorite(501, "Nine", "n.png", "", 3));
        CategoryFragment tab = openTab(R.id.second_category_tab, "[{\"id\":3,\"category_name\":\"Crime\"}]", "[{\"id\":501,\"title\":\"Nine\"}]");
        answer("{\"info\":{\"id\":501,\"title\":\"Nine\",\"icon\":\"n.png\"},\"seasons\":[{\"season_num\":1,\"episodes\":"
                + "[{\"episode_num\":1,\"episode_name\":\"S1E1\"},{\"episode_num\":2,\"episode_name\":\"S1E2\"}]},"
                + "{\"season_num\":2,\"episodes\":[{\"episode_num\":5,\"episode_name\":\"S2E5\",\"stream_url\":\"25.mp4\"}]}]}");
        AlertDialog dialog = openFirst(tab);
        // Only the third request is checked, and it must be the details call for series 501.
        request();
        request();
        JSONObject asked = request();
        assertEquals("series_details 501", asked.getString("mode") + " " + asked.getInt("series_id"));
        RecyclerView episodes = dialog.findViewById(R.id.recycler_episodes);
        // Episodes fill in after the details answer arrives. Season 1 has two, so two rows mean
        // that answer has been shown.
        waitFor(() -> episodes.getChildCount() == 2);
        // Seasons are labelled by number, and episodes as "Episode " plus episode_num, not by
        // episode_name.
        assertEquals(Arrays.asList("Nine", "Remove from favourites", "1", "2", "Episode 1", "Episode 2"), texts(dialog.findViewById(R.id.ll_content)));

        TextView fav = dialog.findViewById(R.id.fav);
        fav.performClick();
        assertNull(favourites.getFavoriteByTypeAndItemId(3, 501));
        fav.performClick();
        assertEquals("Nine", favourites.getFavoriteByTypeAndItemId(3, 501).getsTitle());

        // Position 1 is season 2, whose only episode is number 5.
        click(dialog.findViewById(R.id.recycler_seasons), 1, R.id.row_click_area);
        assertEquals(Arrays.asList("Episode 5"), texts(episodes));
        click(episodes, 0, R.id.row_click_area);
        // For an episode, the episode name is both the title and the player key, and the icon is
        // the series icon.
        assertEquals("25.mp4 n.png S2E5 S2E5", played());
    }
}
