package app.ui.category;

import static org.junit.Assert.assertEquals;

import com.alnevel.media.R;
import com.alnevel.media.helper.database.DatabaseHelper;
import com.alnevel.media.model.TFavorite;

import java.util.Arrays;
import java.util.Collections;

import org.json.JSONObject;
import org.junit.Test;

import app.core.App;

public class CategoryTabTest extends TabCase {

    /**
     * Items keep the server's order, Bravo before Alpha, rather than being sorted by name.
     */
    static final String CATEGORIES = "[{\"id\":7,\"category_name\":\"Action\"},{\"id\":8,\"category_name\":\"Drama\"}]";
    static final String ITEMS = "[{\"id\":70,\"stream_display_name\":\"Bravo\"},{\"id\":71,\"stream_display_name\":\"Alpha\"}]";

    @Test
    public void moviesTabFiltersByLetterAndListsFavourites() throws Exception {
        activate("UA");
        // A favourite of type 2. The movies tab's favourites list shows it, and the kids tab's
        // does not.
        DatabaseHelper.getDatabase().getFavoriteDao().insert(new TFavorite(99, "Zulu", "z.png", "z.mp4", 2));
        CategoryFragment tab = openTab(R.id.first_category_tab, CATEGORIES, ITEMS);
        // Two requests: the categories, then the items of the first category, id 7.
        assertEquals("movies_cat", request().getString("mode"));
        assertEquals(7, request().getInt("catid"));
        assertEquals(Arrays.asList("Favourites", "Action", "Drama"), texts(tab.listRecycler.getmRecyclerView()));
        // Row 0 is Favourites, so the first category sits in row 1.
        assertEquals(1, selectedRow(tab.listRecycler.getmRecyclerView()));
        assertEquals(7, (int) App.prefs.getTapMoveLastCategoryId().get());
        assertEquals(Arrays.asList("Bravo", "Alpha"), texts(tab.gridRecycler.getmRecyclerView()));
        assertEquals(0, selectedRow(tab.gridRecycler.getmRecyclerView()));

        // Letter rows filter the grid by the title's first letter. A letter with no match shows
        // the empty text.
        click(tab.categoryRecycler, 1, R.id.title_text); // B
        assertEquals(Collections.singletonList("Bravo"), texts(tab.gridRecycler.getmRecyclerView()));
        click(tab.categoryRecycler, 2, R.id.title_text); // C: no title
        click(tab.categoryRecycler, 3, R.id.title_text); // D: none again
        assertEquals(Collections.singletonList("No results found"), texts(tab.gridRecycler.getmRecyclerView()));

        // Row 0 of the list shows the favourites, which hold only Zulu.
        click(tab.listRecycler.getmRecyclerView(), 0, R.id.title_text);
        assertEquals(Collections.singletonList("Zulu"), texts(tab.gridRecycler.getmRecyclerView()));
    }

    @Test
    public void kidsTabOpensTheSavedCategory() throws Exception {
        activate("UA");
        // Saved category 8 and item 71 select list row 2 (Drama) and grid row 1 (Alpha).
        App.prefs.getTapKidsLastCategoryId().put(8);
        App.prefs.getTapKidsLastItemId().put(71);
        // Adds an item with no title.
        CategoryFragment tab = openTab(R.id.third_category_tab, CATEGORIES, ITEMS.replace("]", ",{\"id\":72}]"));
        assertEquals("kids", request().getString("mode"));
        JSONObject items = request();
        assertEquals("movies_list kids 8", items.getString("mode") + " " + items.getString("for") + " " + items.getInt("catid"));
        assertEquals(2, selectedRow(tab.listRecycler.getmRecyclerView()));
        assertEquals(1, selectedRow(tab.gridRecycler.getmRecyclerView()));
        click(tab.categoryRecycler, 1, R.id.title_text); // B: the untitled item is left out
        assertEquals(Collections.singletonList("Bravo"), texts(tab.gridRecycler.getmRecyclerView()));

        click(tab.listRecycler.getmRecyclerView(), 0, R.id.title_text); // no kids favourites
        click(tab.listRecycler.getmRecyclerView(), 0, R.id.title_text);
        assertEquals(Collections.singletonList("No results found"), texts(tab.gridRecycler.getmRecyclerView()));
    }
}
