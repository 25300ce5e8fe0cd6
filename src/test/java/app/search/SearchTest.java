package app.search;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alnevel.media.R;
import com.alnevel.media.modules.LiveTV.LiveTVActivity_;
import com.alnevel.media.model.TSearchResult;
import com.alnevel.media.modules.Player.VideoActivity_;
import com.alnevel.media.modules.Search.SearchActivity_;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import app.PanelCase;
import app.common.ApiUtils;
import app.core.App;

public class SearchTest extends PanelCase {

    static View row(RecyclerView list, int position, int id) {
        // Idles the looper so pending adapter updates are laid out before the holder is looked up.
        // A holder that is missing would throw NullPointerException.
        shadowOf(Looper.getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    static String emptyText(SearchActivity_ a) {
        return ((TextView) a.channelAdapter.getEmptyLayout().findViewById(R.id.empty_text)).getText().toString();
    }

    @Test
    public void searchesAndOpensResults() throws Exception {
        activate("ua");
        // Live search reads these cached channels, not the server.
        ApiUtils.saveCache("LIVE_CHANNEL", "[{\"id\":7,\"category_id\":2,\"stream_display_name\":\"Bbc One\",\"stream_url\":\"http://l/7\"},"
                + "{\"id\":8,\"category_id\":2,\"stream_display_name\":\"Cnn\",\"stream_url\":\"http://l/8\"}]");
        SearchActivity_ a = Robolectric.buildActivity(SearchActivity_.class).setup().get();

        // empty query: no request, the no-results text
        a.searchInput.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("No results found", emptyText(a));
        // Zero includes CONNECTs, so no connection was opened at all.
        assertEquals(0, server.getRequestCount());

        // movies (selected at start): letter keys search the server
        answer("[{\"id\":5,\"stream_display_name\":\"Up\",\"stream_icon\":\"http://i/5\",\"stream_url\":\"http://v/5\"}]");
        row(a.letterList, 0, R.id.txt_label).performClick();
        JSONObject sent = request();
        assertEquals("search_movies", sent.getString("mode"));
        // The term is sent as Base64 text with a "base64:" prefix and the encoder's trailing
        // newline.
        assertEquals("base64:QQ==\n", sent.getString("search"));
        waitFor(() -> a.channelAdapter.getData().size() == 1);
        row(a.channelGrid.recyclerView, 0, R.id.result_container).performClick();
        Intent video = shadowOf(a).getNextStartedActivity();
        assertEquals(VideoActivity_.class.getName(), video.getComponent().getClassName());
        assertEquals("http://v/5", video.getStringExtra("videoURL"));
        assertEquals("http://i/5", video.getStringExtra("moviesImage"));
        assertEquals("Up", video.getStringExtra("moviesName"));
        assertEquals("5", video.getStringExtra("playerKey"));

        // live: local search of the cached channels from two letters on
        a.findViewById(R.id.btn_clear).performClick();
        // Type 2 is live. One letter is below the two-letter minimum. The real 300 ms sleep lets
        // any delayed search run before the test asserts an empty result.
        row(a.typeList, 2, R.id.txt_label).performClick();
        row(a.letterList, 1, R.id.txt_label).performClick();
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, a.channelAdapter.getData().size());
        row(a.letterList, 1, R.id.txt_label).performClick();
        waitFor(() -> a.channelAdapter.getData().size() == 1);
        // Select stores the channel's id and URI in the preferences that Live TV reads, as
        // asserted below.
        row(a.channelGrid.recyclerView, 0, R.id.btn_select).performClick();
        assertEquals(LiveTVActivity_.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertEquals(7, (int) App.prefs.getTapLiveLastItemId().get());
        assertEquals("http://l/7", App.prefs.getLiveLastItemUri().get());

        // series: the result opens its details dialog, which loads the series
        answer("[{\"id\":9,\"stream_display_name\":\"Dark\"}]");
        // Type 1 is series. Switching type reruns the search with mode search_series.
        row(a.typeList, 1, R.id.txt_label).performClick();
        assertEquals("search_series", request().getString("mode"));
        // Also checks the id, since the list may still hold the live result for a moment.
        waitFor(() -> a.channelAdapter.getData().size() == 1
                && ((TSearchResult) a.channelAdapter.getData().get(0)).getId() == 9);
        // Queued before the click because opening the dialog requests the series details.
        answer("{\"info\":{\"id\":9,\"title\":\"Dark\"},\"seasons\":[]}");
        row(a.channelGrid.recyclerView, 0, R.id.result_container).performClick();
        sent = request();
        assertEquals("series_details", sent.getString("mode"));
        assertEquals(9, sent.getInt("series_id"));
        TextView title = ShadowDialog.getLatestDialog().findViewById(R.id.txt_title);
        waitFor(() -> "Dark".contentEquals(title.getText()));
    }
}
