/*
 * Full-screen ExoPlayer activity that plays one progressive HTTP stream and remembers its playback
 * position. streamUrl, posterUrl and videoTitle are read but never assigned in this class. After
 * view injection, initPlayback loads the login model, which supplies the user agent, then builds
 * the player and either starts playback or finishes. Positions live in a map loaded at
 * construction. That map is updated on player state events and on destroy and saved through
 * ApiUtils under positionKey. Buttons and the D-pad center key seek, toggle play and reveal the
 * controller, and pause and resume pause and restart the player.
 */
package app.ui.player;

import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.PlayerControlView;
import com.google.android.exoplayer2.ui.PlayerView;
import com.alnevel.media.R;
import com.alnevel.media.model.LoginModel;

import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

import java.util.HashMap;

import app.common.ApiUtils;
import app.ui.base.BaseActivity;

@EActivity(2131558569)
public class VideoPlayerActivity extends BaseActivity {

    public String streamUrl;
    public String posterUrl;
    public String videoTitle;

    @ViewById(R.id.exoplayer)
    public PlayerView playerView;

    @ViewById(R.id.title)
    public TextView titleText;

    @ViewById
    public SimpleDraweeView posterView;
    @ViewById
    public FrameLayout contentFrame;
    @ViewById
    public FrameLayout controllerFrame;
    @ViewById
    public ProgressBar progressBar;

    public ExoPlayer player;
    public LoginModel loginModel;
    /**
     * Loaded once when the activity object is created. Every save writes the whole map back, so
     * all stored keys are kept.
     */
    public HashMap<String, Long> playbackPositions = ApiUtils.loadPlaybackPositions();

    /**
     * Nothing in this class changes this key, so each playback reads and writes the same map
     * entry.
     */
    public String positionKey = "def";

    @AfterViews
    public void initPlayback() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                    WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        loginModel = ApiUtils.loadLogin(LoginModel.class);
        playerView.setVisibility(View.VISIBLE);
        initPlayer();
        // Finishes only when streamUrl is null or empty. Any non-empty URL goes on to playback,
        // whether or not it contains mp4.
        if (TextUtils.isEmpty(streamUrl) && (streamUrl == null || !streamUrl.contains("mp4"))) {
            finish();
        } else {
            startPlayback(Uri.parse(streamUrl), false);
        }
    }

    /**
     * Creates a new player and attaches the listeners. It is called from initPlayback and again
     * from startPlayback, which discards the earlier player first.
     */
    public final void initPlayer() {

        player = new ExoPlayer.Builder(this).build();

        player.addListener(new Player.Listener() {
            @Override
            public void onEvents(Player player, Player.Events events) {

                // remember the position of this item on state changes
                if (events.containsAny(Player.EVENT_IS_LOADING_CHANGED,
                        Player.EVENT_PLAYBACK_STATE_CHANGED,
                        Player.EVENT_PLAY_WHEN_READY_CHANGED,
                        Player.EVENT_IS_PLAYING_CHANGED)) {
                    // The position is saved to storage on every matching event, not only when the
                    // activity is destroyed.
                    playbackPositions.put(positionKey, player.getCurrentPosition());
                    ApiUtils.savePlaybackPositions(playbackPositions);
                }

            }

            @Override
            public void onPlaybackStateChanged(int playbackState) {
                switch (playbackState) {
                    case Player.STATE_IDLE:
                        System.out.println("STATE_IDLE");
                        break;
                    case Player.STATE_BUFFERING:
                        // The progress bar is shown while buffering and hidden once the player is
                        // ready.
                        progressBar.setVisibility(View.VISIBLE);
                        System.out.println("STATE_BUFFERING");
                        break;
                    case Player.STATE_READY:
                        progressBar.setVisibility(View.GONE);
                        System.out.println("STATE_READY");
                        break;
                    case Player.STATE_ENDED:
                        System.out.println("STATE_ENDED");
                        break;
                    default:
                        // Do nothing.
                        break;
                }
            }

        });

        // Focus moves to the controller frame whenever the controls become visible.
        playerView.setControllerVisibilityListener(new PlayerControlView.VisibilityListener() {
            @Override
            public void onVisibilityChange(int visibility) {
                System.out.println("onVisibilityChange" + visibility);
                if (visibility == View.VISIBLE) {
                    controllerFrame.requestFocus();
                }
            }
        });
    }

    /**
     * The isYoutube flag only hides the on-screen controller when true. The stream is always
     * loaded as a progressive HTTP source.
     */
    public final void startPlayback(Uri streamUrl, boolean isYoutube) {

        if (player != null) {
            player.release();
            player.stop();
            player = null;
        }
        initPlayer();

        titleText.setText(videoTitle);

        posterView.setImageURI(posterUrl);

        playerView.setPlayer(player);
        playerView.setUseController(!isYoutube);

        MediaItem item = MediaItem.fromUri(streamUrl);

        DefaultHttpDataSource.Factory dataSourceFactory = new DefaultHttpDataSource.Factory();
        // loginModel must already have been loaded by initPlayback, or this call fails with a null
        // dereference.
        dataSourceFactory.setUserAgent(loginModel.getUserAgent());

        ProgressiveMediaSource videoSource = new ProgressiveMediaSource.Factory(dataSourceFactory).createMediaSource(item);

        player.addMediaSource(videoSource);
        player.prepare();
        player.setPlayWhenReady(true);
        // A saved position under positionKey is applied after prepare; with no entry, playback
        // starts from the beginning.
        if (playbackPositions != null && playbackPositions.containsKey(positionKey)) {
            player.seekTo(playbackPositions.get(positionKey));
        }
    }

    @Click(R.id.forward)
    public void fastForward() {
        if (player == null) {
            return;
        }
        player.seekForward();
    }

    @Click(2131362283)
    public void rewind() {
        if (player == null) {
            return;
        }
        player.seekBack();
    }

    /**
     * Only shows the controller when it is hidden and never hides it; nothing in this class calls
     * it.
     */
    public void toggleController() {
        if (!playerView.isControllerVisible()) {
            playerView.showController();
        }
    }

    /**
     * center_stub and center_stub2 are also bound to togglePlayPause, so one click both reveals
     * the controller and toggles playback.
     */
    @Click({R.id.center_stub, R.id.center_stub2})
    public void toggleController2() {
        if (!playerView.isControllerVisible()) {
            playerView.showController();
        }
    }

    /**
     * Returns early when there is no player, and otherwise flips between pause and play.
     */
    @Click({R.id.play_view, R.id.center_stub, R.id.center_stub2})
    public void togglePlayPause() {
        if (player == null) {
            return;
        }
        if (player.isPlaying()) {
            player.pause();
        } else {
            player.play();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (player != null) {
            // The final position is saved before the player is freed and the field is cleared.
            playbackPositions.put(positionKey, player.getCurrentPosition());
            ApiUtils.savePlaybackPositions(playbackPositions);
            player.prepare();
            player.release();
            player.stop();
            player = null;
        }

    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Only the D-pad center key is handled here; every key still reaches the superclass.
        if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_CENTER) {
            toggleController2();
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (player != null && player.isPlaying()) {
            player.pause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restarts playback whenever a player exists and is not playing, including after a pause
        // the user chose.
        if (player != null && !player.isPlaying()) {
            player.prepare();
            player.play();
        }
    }
}
