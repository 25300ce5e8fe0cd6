package app.ui.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.alnevel.media.modules.Player.VideoActivity_;
import com.google.android.exoplayer2.Player;

import okhttp3.mockwebserver.RecordedRequest;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import app.PanelCase;
import app.common.ApiUtils;

public class VideoPlayerTest extends PanelCase {

    private static final String URL = "http://media.example/film.mp4";

    private static ActivityController<VideoActivity_> start(String url) {
        Intent intent = VideoActivity_.builder(RuntimeEnvironment.getApplication())
                .setVideoUrl(url).setMoviesImage("http://media.example/film.jpg")
                .setMoviesName("Film").setPlayerKey("movie7").get();
        return Robolectric.buildActivity(VideoActivity_.class, intent).setup();
    }

    @Test
    public void playsAndResumesWhereItStopped() throws Exception {
        activate("TestAgent/1");
        ActivityController<VideoActivity_> first = start(URL);
        VideoActivity_ activity = first.get();
        assertEquals("Film", activity.titleText.getText().toString());
        // Buffering is awaited because the progress bar is checked while it is visible.
        waitFor(() -> activity.player.getPlaybackState() == Player.STATE_BUFFERING);
        assertEquals(View.VISIBLE, activity.progressBar.getVisibility());
        // This waits up to 10 seconds and gives null if no request came, so the next line then
        // throws.
        RecordedRequest stream = streams.takeRequest(10, TimeUnit.SECONDS);
        assertEquals("GET " + URL + " HTTP/1.1", stream.getRequestLine());
        assertEquals("TestAgent/1", stream.getHeader("User-Agent"));

        // The position is saved under the player key "movie7" as the activity goes from pause
        // through destroy.
        activity.player.seekTo(42000);
        first.pause().stop().destroy();
        assertEquals(Long.valueOf(42000), ApiUtils.loadPlaybackPositions().get("movie7"));

        // A new activity with the same key starts at the saved 42000 ms.
        VideoActivity_ again = start(URL).get();
        assertEquals(42000, again.player.getCurrentPosition());
    }

    @Test
    public void emptyUrlFinishes() {
        activate("TestAgent/1");
        // An empty URL ends the activity during setup.
        assertTrue(start("").get().isFinishing());
    }
}
