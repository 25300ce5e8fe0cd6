package app.livetv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.KeyEvent;
import android.view.View;

import com.alnevel.media.R;
import com.alnevel.media.customViews.recyclerview.NRecyclerView;
import com.alnevel.media.helper.database.DatabaseHelper;
import com.alnevel.media.model.TCategoryChannels;
import com.alnevel.media.model.TChannel;
import com.alnevel.media.modules.LiveTV.LiveTVActivity_;
import com.alnevel.media.modules.LiveTV.RowLiveChannel_;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import app.PanelCase;
import app.common.ApiUtils;
import app.core.App;
import app.network.ApiConfig;

public class LiveTvTest extends PanelCase {

    /**
     * Categories sort by view_order, not list order: News 1, Kids 2, Sport 3. The entry with id 0
     * does not appear, so the expected ids are 7, 9, 5.
     */
    static final String CATEGORIES = "[{\"id\":0,\"category_name\":\"All\",\"view_order\":0},"
            + "{\"id\":7,\"category_name\":\"News\",\"view_order\":1},"
            + "{\"id\":5,\"category_name\":\"Sport\",\"view_order\":3},"
            + "{\"id\":9,\"category_name\":\"Kids\",\"view_order\":2}]";
    /**
     * News channels sort by view_order to 22, 21, 23. Sport holds only 31.
     */
    static final String CHANNELS = "[" + channel(22, 7, "News A", 1) + "," + channel(23, 7, "News C", 3) + ","
            + channel(31, 5, "Sport A", 1) + "," + channel(21, 7, "News B", 2) + "]";

    static String channel(int id, int category, String name, int order) {
        return "{\"id\":" + id + ",\"category_id\":" + category + ",\"stream_display_name\":\"" + name
                + "\",\"stream_url\":\"http://tv.test/" + id + "\",\"view_order\":" + order + "}";
    }

    /**
     * Counts panel requests that carry a json field. The restart check compares the count before
     * and after.
     */
    final AtomicInteger listRequests = new AtomicInteger();
    /**
     * volatile: written on a server thread, read by the test thread inside waitFor.
     */
    volatile String streamAgent;

    /** Answers by the request's mode, so categories and channels may come in either order. */
    void serve() {
        Dispatcher lists = new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest recorded) {
                String body = recorded.getBody().readUtf8();
                int field = body.indexOf("name=\"json\"");
                // A request with no json field is a stream fetch through the http proxy. Its user
                // agent is recorded and it is answered 404.
                if (field < 0) {
                    streamAgent = recorded.getHeader("User-Agent");
                    return new MockResponse().setResponseCode(404);
                }
                listRequests.incrementAndGet();
                int start = body.indexOf("\r\n\r\n", field) + 4;
                String key = new ApiConfig().getAppId();
                String json = ApiUtils.crypt(body.substring(start, body.indexOf("\r\n--", start)), key);
                try {
                    String mode = new JSONObject(json).getString("mode");
                    // Mode "packages" gets the categories and any other mode gets the channels, so
                    // the two requests may come in either order.
                    return new MockResponse().setBody(ApiUtils.crypt(mode.equals("packages") ? CATEGORIES : CHANNELS, key));
                } catch (Exception e) {
                    // A body that does not decode to JSON with a mode gets 500.
                    return new MockResponse().setResponseCode(500);
                }
            }
        };
        // Panel requests arrive tunnelled at the https server and stream requests at streams. One
        // dispatcher answers both.
        server.setDispatcher(new TunnelDispatcher() {
            @Override
            protected MockResponse answer(RecordedRequest recorded) throws InterruptedException {
                return lists.dispatch(recorded);
            }
        });
        streams.setDispatcher(lists);
    }

    static List<Integer> ids(List<?> items) {
        List<Integer> ids = new ArrayList<>();
        for (Object item : items)
            ids.add(item instanceof TChannel ? ((TChannel) item).getId() : ((TCategoryChannels) item).getId());
        return ids;
    }

    static void assertPlaying(LiveTvActivity a, int id, String title) {
        assertEquals(id, a.currentChannel.getId());
        assertEquals(title, a.channelTitle.getText().toString());
        assertEquals("http://tv.test/" + id, a.player.getCurrentMediaItem().localConfiguration.uri.toString());
    }

    static View row(NRecyclerView list, int position) {
        // Lays the list out in a 400 by 2000 box so row holders exist.
        // findViewHolderForAdapterPosition returns null for rows that were never laid out.
        list.recyclerView.measure(0, 0);
        list.recyclerView.layout(0, 0, 400, 2000);
        return list.recyclerView.findViewHolderForAdapterPosition(position).itemView;
    }

    static void key(LiveTvActivity a, int code) {
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
    }

    @Test
    public void selectsPlaysSwitchesFavouritesAndRestoresChannel() {
        activate("LiveAgent/1");
        serve();
        ActivityController<LiveTVActivity_> first = Robolectric.buildActivity(LiveTVActivity_.class).setup();
        LiveTVActivity_ a = first.get();
        // Waits for the player, the three News channels and the stream request, all of which
        // complete off the test thread.
        waitFor(() -> a.player != null && a.channelAdapter.getData().size() == 3 && streamAgent != null);

        assertEquals(List.of(7, 9, 5), ids(a.categoryAdapter.getData()));
        assertEquals(7, a.currentCategory.getId());
        assertEquals("News", a.categoryTitle.getText().toString());
        assertEquals(List.of(22, 21, 23), ids(a.channelAdapter.getData()));
        assertPlaying(a, 22, "News A");
        assertEquals("LiveAgent/1", streamAgent);
        assertEquals(View.VISIBLE, a.loadingIndicator.getVisibility());

        // fullscreen: up at the top stays, down walks to the end and stays there
        a.playerView.performClick();
        assertEquals(View.GONE, a.overlayLayout.getVisibility());
        // At 22, the first channel, up stays put. Three downs pass 21 and 23, then stay on 23, the
        // last.
        key(a, KeyEvent.KEYCODE_DPAD_UP);
        assertPlaying(a, 22, "News A");
        key(a, KeyEvent.KEYCODE_DPAD_DOWN);
        key(a, KeyEvent.KEYCODE_DPAD_DOWN);
        key(a, KeyEvent.KEYCODE_DPAD_DOWN);
        assertPlaying(a, 23, "News C");
        key(a, KeyEvent.KEYCODE_DPAD_UP);
        assertPlaying(a, 21, "News B");
        a.playerView.performClick();
        assertEquals(View.VISIBLE, a.overlayLayout.getVisibility());

        // a long press toggles the favourite (type 1) and its icon
        RowLiveChannel_ row = (RowLiveChannel_) row(a.channelRecycler, 0);
        row.titleView.performLongClick();
        assertNotNull(DatabaseHelper.getDatabase().getFavoriteDao().getFavoriteByTypeAndItemId(1, 22));
        assertEquals(R.drawable.ic_favorite_24dp, shadowOf(row.favoriteView.getDrawable()).getCreatedFromResId());
        a.findViewById(R.id.btn_favorites).performClick();
        assertEquals(List.of(22), ids(a.channelAdapter.getData()));
        row = (RowLiveChannel_) row(a.channelRecycler, 0);
        assertEquals(R.drawable.islaenable, shadowOf(row.favoriteView.getDrawable()).getCreatedFromResId());
        row.titleView.performLongClick();
        assertNull(DatabaseHelper.getDatabase().getFavoriteDao().getFavoriteByTypeAndItemId(1, 22));
        assertEquals(R.drawable.ic_favorite_border_24dp, shadowOf(row.favoriteView.getDrawable()).getCreatedFromResId());

        // the chosen category's channel is saved and selected on the next start, from the cache
        ((CategoryItemView) row(a.categoryRecycler, 2)).titleView.performClick();
        assertEquals(List.of(31), ids(a.channelAdapter.getData()));
        ((ChannelItemView) row(a.channelRecycler, 0)).titleView.performClick();
        assertPlaying(a, 31, "Sport A");
        // The first activity is destroyed, so only saved state and the cache carry over to the
        // second start.
        first.pause().stop().destroy();
        // The second start must add no list requests, since the lists come from the cache.
        int requests = listRequests.get();

        LiveTVActivity_ b = Robolectric.buildActivity(LiveTVActivity_.class).setup().get();
        waitFor(() -> b.player != null && b.categoryAdapter.getData().size() == 3);
        assertEquals(5, b.currentCategory.getId());
        assertPlaying(b, 31, "Sport A");
        assertEquals(requests, listRequests.get());
    }

    @Test
    public void upAndDownInFullscreenBeforeAnyChannelDoNothing() {
        activate("ua");
        // A saved News category with channel 99, which CHANNELS does not list, leaves no channel
        // selected and no player created.
        App.prefs.getTapLiveLastCategoryId().put(7);
        App.prefs.getTapLiveLastItemId().put(99); // a saved channel that the server no longer lists
        serve();
        LiveTVActivity_ a = Robolectric.buildActivity(LiveTVActivity_.class).setup().get();
        waitFor(() -> a.channelAdapter.getData().size() == 3);
        a.playerView.performClick();
        assertEquals(View.GONE, a.overlayLayout.getVisibility());
        // With no current channel, up and down in fullscreen leave both the channel and the player
        // null.
        key(a, KeyEvent.KEYCODE_DPAD_UP);
        key(a, KeyEvent.KEYCODE_DPAD_DOWN);
        assertNull(a.currentChannel);
        assertNull(a.player);
    }
}
