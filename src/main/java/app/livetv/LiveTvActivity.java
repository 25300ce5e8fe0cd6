/*
 * Drives the live TV screen. initScreen wires two lists and the view model's observers, then
 * requests channels and categories. When categories arrive, the screen picks the saved or first
 * category and sorts the list; when channels arrive, it stores them all and reapplies the current
 * category. selectCategory filters the stored channels and chooses a channel to play.
 * selectChannel records that channel in preferences and calls playChannel, which builds a new
 * ExoPlayer for every stream. D-pad keys step through the category's channels only while the
 * overlay is hidden, which is the fullscreen layout, and favorites are rows of type 1 in the local
 * database.
 */
package app.livetv;

import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.Tracks;
import com.google.android.exoplayer2.ext.ffmpeg.FfmpegLibrary;
import com.google.android.exoplayer2.ui.PlayerControlView;
import com.google.android.exoplayer2.ui.PlayerView;
import com.alnevel.media.R;
import com.alnevel.media.customViews.recyclerview.NRecyclerView;
import com.alnevel.media.helper.database.DatabaseHelper;
import com.alnevel.media.model.LoginModel;
import com.alnevel.media.model.TCategoryChannels;
import com.alnevel.media.model.TChannel;
import com.alnevel.media.model.TFavorite;

import androidx.lifecycle.ViewModelProvider;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;
import app.common.ApiUtils;
import app.core.App;
import app.ui.adapter.ViewBinderAdapter;
import app.ui.base.BaseActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Live TV screen with a category list, a channel list for the selected category, and one
 * ExoPlayer. The last category, channel and stream URL are persisted through AppPrefs, so
 * reloads and restarts reselect them.
 */
public class LiveTvActivity extends BaseActivity {

    public NRecyclerView categoryRecycler, channelRecycler;
    public ChannelListViewModel<?> viewModel;
    public ViewBinderAdapter categoryAdapter, channelAdapter;
    public TCategoryChannels currentCategory = null;
    public List<TCategoryChannels> categories = new ArrayList<>();
    public List<TChannel> allChannels = new ArrayList<>();
    public List<TChannel> categoryChannels = new ArrayList<>();
    public TChannel currentChannel;
    public TFavorite currentFavorite;
    public ExoPlayer player;
    public PlayerView playerView;
    public LoginModel loginModel;
    public TextView channelTitle, categoryTitle;
    public ProgressBar loadingIndicator;
    public SimpleDraweeView channelIcon;
    public LinearLayout playbackPanel;
    public ImageView expandIcon, collapseIcon;
    public FrameLayout playerContainer;
    public LinearLayout overlayLayout, hintLayout, channelListLayout, controlsLayout;

    /**
     * Overlay visibility is the mode flag: it is visible in the windowed layout, so there the keys
     * keep their default list navigation. In fullscreen, releasing D-pad up steps to the previous
     * channel and D-pad down to the next; the event is still passed on in both cases.
     */
    @Override
    public boolean dispatchKeyEvent(final KeyEvent keyEvent) {

        if (overlayLayout.getVisibility() == View.VISIBLE)
            return super.dispatchKeyEvent(keyEvent);

        if (keyEvent.getAction() == KeyEvent.ACTION_UP && keyEvent.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP) {
            System.out.println("KEYCODE_CHANNEL_UP");
            switchChannel(false);
        }

        if (keyEvent.getAction() == KeyEvent.ACTION_UP && keyEvent.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN) {
            System.out.println("KEYCODE_CHANNEL_DOWN");
            switchChannel(true);
        }

        return super.dispatchKeyEvent(keyEvent);
    }

    @Override
    public void initScreen() {

        // Let the window extend beyond the screen decorations.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // playChannel later reads the user agent from this model, so it has to be loaded before
        // any channel can play.
        loginModel = ApiUtils.loadLogin(LoginModel.class);
        controlsLayout.setVisibility(View.VISIBLE);
        // The adapters are created before the observers are attached, because both observer
        // callbacks write into them.
        setupCategoryList();
        setupChannelList();
        // observeData assigns viewModel, so it must run before the two load calls, which would
        // otherwise dereference a null view model.
        observeData();
        loadChannels();
        loadCategories();
    }

    public final void loadCategories() {
        viewModel.loadCategories("LIVE_CATEGORY", "packages", false);
    }

    public final void loadChannels() {
        viewModel.loadChannels("LIVE_CHANNEL", "channels", false);
    }

    /**
     * The list starts in its loading state, and the categories observer hides it once data
     * arrives.
     */
    public final void setupCategoryList() {
        categoryAdapter = new ViewBinderAdapter<>(R.layout.item_category);
        categoryAdapter.setAnimationWithDefault(BaseQuickAdapter.AnimationType.AlphaIn);
        categoryRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        categoryRecycler.setAdapter(categoryAdapter);
        categoryRecycler.setupRecyclerView();
        categoryRecycler.showLoading();
    }

    public final void setupChannelList() {
        channelAdapter = new ViewBinderAdapter<>(R.layout.item_channel);
        channelAdapter.setAnimationWithDefault(BaseQuickAdapter.AnimationType.AlphaIn);
        channelRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        channelRecycler.setAdapter(channelAdapter);
        channelRecycler.setupRecyclerView();
        channelRecycler.showLoading();
    }

    public final void observeData() {

        viewModel = new ViewModelProvider(this).get(ChannelListViewModel.class);

        // Entries with id 0 are dropped. If none remain, the adapter keeps whatever it already
        // showed and no category is selected.
        viewModel.getCategoriesLiveData().observe(this, value -> {
            categoryRecycler.hideLoading();

            categories.clear();
            for (TCategoryChannels category : value)
                if (category.getId() != 0)
                    categories.add(category);

            if (categories.size() == 0)
                return;

            // A saved id of -1 means no category has been recorded. If the saved id matches no
            // entry, currentCategory keeps its earlier value, which is null on a first load, so
            // selectCategory then returns early. For example, a saved id of 5 with categories 3
            // and 4 selects nothing.
            if (App.prefs.getTapLiveLastCategoryId().get() != -1) {
                for (int i = 0; i < categories.size(); i++) {
                    TCategoryChannels category_t = categories.get(i);
                    category_t.setSelected(false);
                    if (category_t.getId() == App.prefs.getTapLiveLastCategoryId().get()) {
                        category_t.setSelected(true);
                        currentCategory = category_t;
                    }
                }
            } else {
                categories.get(0).setSelected(true);
                currentCategory = categories.get(0);
            }

            // The sort runs after selection, which is safe because the selected flags live on the
            // objects themselves and not on their positions.
            Collections.sort(categories, new CategoryOrderComparator(this));
            categoryAdapter.getData().clear();
            categoryAdapter.getData().addAll(categories);
            categoryAdapter.notifyDataSetChanged();
            selectCategory(currentCategory);
        });

        // Channels and categories can arrive in either order. If categories came first, this
        // callback reruns selectCategory so the channel list is filtered from fresh data; if not,
        // currentCategory is still null and the category callback does the filtering later.
        viewModel.getChannelsLiveData().observe(this, value -> {
            channelRecycler.hideLoading();
            allChannels.clear();
            allChannels.addAll(value);
            if (currentCategory != null)
                selectCategory(currentCategory);
        });
    }

    /**
     * Marks the entry in categoryChannels whose id matches and saves its category id, channel id
     * and stream URL, so later loads and restarts can restore them. The given channel is played
     * even when no entry matched.
     */
    public void selectChannel(TChannel channel, boolean isClick) {
        for (TChannel channel_t : categoryChannels) {
            channel_t.setSelected(false);
            if (channel_t.getId() == channel.getId()) {
                channel_t.setSelected(true);
                currentChannel = channel;
                App.prefs.getTapLiveLastCategoryId().put(channel.getCategoryId());
                App.prefs.getTapLiveLastItemId().put(channel.getId());
                App.prefs.getLiveLastItemUri().put(channel.getStreamUrl());
                channelAdapter.notifyDataSetChanged();
            }
        }

        playChannel(channel, true);
    }

    /**
     * Shows the playback panel, discards any previous player, and builds a fresh one for this
     * stream. The stream is then fed through an HTTP data source that carries the login's user
     * agent.
     */
    public final void playChannel(TChannel channel, boolean playback) {

        playbackPanel.setVisibility(View.VISIBLE);

        // Dropping the old player first means only one stream is decoded at a time when channels
        // change.
        if (player != null) {
            player.release();
            player.stop();
            player = null;
        }

        initPlayer();

        Uri streamUri = Uri.parse(channel.getStreamUrl());
        channelTitle.setText(channel.getStreamDisplayName());
        channelIcon.setImageURI(channel.getStreamIcon());
        playerView.setPlayer(player);
        playerView.setUseController(true);

        // Build the media item.
        MediaItem mediaItem = MediaItem.fromUri(streamUri);
        DefaultHttpDataSource.Factory dataSourceFactory = new DefaultHttpDataSource.Factory();
        dataSourceFactory.setUserAgent(loginModel.getUserAgent());
        // A progressive source reads the URL as a single media stream rather than an adaptive
        // manifest.
        ProgressiveMediaSource videoSource = new ProgressiveMediaSource.Factory(dataSourceFactory).createMediaSource(mediaItem);
        player.addMediaSource(videoSource);
        player.prepare();
        player.setPlayWhenReady(true);
    }

    public void enterFullscreen() {
        applyFullscreenLayout();
    }

    public void exitFullscreen() {
        applyWindowedLayout();
    }

    /**
     * Registers the FFmpeg native library and logs whether it is available; a failure is logged
     * and the player is still built. The PREFER mode makes extension renderers, such as the FFmpeg
     * one, take precedence over the built-in decoders.
     */
    public final void initPlayer() {
        try {
            FfmpegLibrary.setLibraries("ffmpegJNI");
            Log.e("LOADER.isAvailable : ", FfmpegLibrary.isAvailable() + "");
        } catch (Exception e) {
            Log.e("Error..2", e.toString());
        }

        DefaultRenderersFactory renderersFactory =
                new DefaultRenderersFactory(this);
        renderersFactory.setExtensionRendererMode(DefaultRenderersFactory.EXTENSION_RENDERER_MODE_PREFER);

        player = new ExoPlayer.Builder(this).setRenderersFactory(renderersFactory).build();

        // Logs each track group and its type when tracks change, which helps diagnose what the
        // stream contains.
        player.addListener(new Player.Listener() {

            @Override
            public void onTracksChanged(Tracks tracks) {

                for (Tracks.Group group :
                        tracks.getGroups()) {
                    System.out.println(group.getMediaTrackGroup() + " " + group.getType());
                }

                if (tracks.getGroups().size() > 1)
                    System.out.println(tracks.getGroups().get(1));
                Player.Listener.super.onTracksChanged(tracks);
            }
        });

        player.addListener(new Player.Listener() {

            @Override
            public void onEvents(Player player, Player.Events events) {
                System.out.println(events.toString());
                events.containsAny(Player.EVENT_IS_LOADING_CHANGED, Player.EVENT_PLAYBACK_STATE_CHANGED,
                        Player.EVENT_PLAY_WHEN_READY_CHANGED, Player.EVENT_IS_PLAYING_CHANGED);
            }

            @Override
            public void onPlaybackStateChanged(int playbackState) {
                // Buffering shows the spinner and ready hides it. Idle and ended leave the spinner
                // as it is.
                switch (playbackState) {
                    case Player.STATE_BUFFERING:
                        loadingIndicator.setVisibility(View.VISIBLE);
                        System.out.println("STATE_BUFFERING");
                        break;
                    case Player.STATE_READY:
                        loadingIndicator.setVisibility(View.GONE);
                        System.out.println("STATE_READY");
                        break;
                    case Player.STATE_IDLE:
                        System.out.println("STATE_IDLE");
                        break;
                    case Player.STATE_ENDED:
                        System.out.println("STATE_ENDED");
                        break;
                }
            }
        });


        playerView.setControllerVisibilityListener(new PlayerControlView.VisibilityListener() {
            @Override
            public void onVisibilityChange(int visibility) {
                System.out.println("onVisibilityChange" + visibility);
            }
        });
    }

    /**
     * A null category is ignored. Otherwise the method marks the category, rebuilds
     * categoryChannels from allChannels by category id, chooses a channel, and shows the sorted
     * list.
     */
    public void selectCategory(TCategoryChannels category) {

        if (category == null) {
            return;
        }
        categoryTitle.setText(category.getCategoryName());

        for (int i = 0; i < categories.size(); i++) {
            TCategoryChannels category_t = categories.get(i);
            category_t.setSelected(false);
            if (category_t.getId() == category.getId()) {
                category_t.setSelected(true);
                currentCategory = category_t;
                categoryAdapter.notifyDataSetChanged();
            }
        }

        categoryChannels.clear();

        for (TChannel channel : allChannels) {
            if (channel.getCategoryId() == category.getId()) {
                categoryChannels.add(channel);
            }
        }

        // The first-channel fallback applies only when no channel id was ever saved. Because
        // selectChannel always saves one, later passes use the saved id. For example, if saved
        // channel 7 belongs to category 2 and category 3 is opened, category 3's channels are
        // listed with nothing selected, and channel 7 keeps playing.
        if (App.prefs.getTapLiveLastItemId().get() != -1) {
            for (int i = 0; i < categoryChannels.size(); i++) {
                TChannel channel = categoryChannels.get(i);
                channel.setSelected(false);
                if (channel.getId() == App.prefs.getTapLiveLastItemId().get()) {
                    channel.setSelected(true);
                    currentChannel = channel;
                    selectChannel(channel, false);
                }
            }
        } else if (categoryChannels.size() >= 1) {
            TChannel channel = categoryChannels.get(0);
            channel.setSelected(true);
            currentChannel = channel;
            selectChannel(currentChannel, false);
        }

        // The current channel is replayed only when its category differs from the saved category
        // id. Since selectChannel saves the channel's own category, a selection made earlier in
        // this method never triggers it.
        if (currentChannel != null)
            if (currentChannel.getCategoryId() != App.prefs.getTapLiveLastCategoryId().get())
                selectChannel(currentChannel, true);

        // showChannelList sorts categoryChannels in place, so switchChannel's index steps follow
        // the displayed order.
        showChannelList(categoryChannels);
    }

    /**
     * Moves one step within the current category and does not wrap at either end. It does nothing
     * while no channel is selected or if the current channel is not in the list.
     */
    public void switchChannel(boolean next) {
        if (currentChannel == null)
            return;
        int channelIndex = -1;
        for (int i = 0; i < categoryChannels.size(); i++) {
            // Matching by id, not by reference, lets a channel object from another list still be
            // found here.
            if (currentChannel.getId() == categoryChannels.get(i).getId()) {
                channelIndex = i;
                break;
            }
        }

        if (channelIndex == -1)
            return;

        // With four channels at indices 0 to 3, previous from 0 and next from 3 both return
        // without change; next from 1 plays index 2.
        if (channelIndex == 0 && !next)
            return;

        if (channelIndex == categoryChannels.size() - 1 && next)
            return;

        if (next) channelIndex = channelIndex + 1;
        else channelIndex = channelIndex - 1;

        selectChannel(categoryChannels.get(channelIndex), true);
    }

    /**
     * Sorts the given list itself by ascending view order, then copies it into the adapter data,
     * replacing what was shown.
     */
    public final void showChannelList(List<TChannel> channels) {
        channelListLayout.setVisibility(View.VISIBLE);
        // Use Collections.sort with an explicit comparator
        Collections.sort(channels, new Comparator<TChannel>() {
            @Override
            public int compare(TChannel channel1, TChannel channel2) {
                return channel1.getViewOrder() > channel2.getViewOrder() ? 1
                        : channel1.getViewOrder() < channel2.getViewOrder() ? -1 : 0;
            }
        });
        channelAdapter.getData().clear();
        channelAdapter.getData().addAll(channels);
        channelAdapter.notifyDataSetChanged();
    }

    /**
     * Fills the channel list with favorites of type 1 converted to TChannel objects.
     * categoryChannels is left unchanged, so D-pad switching still moves through the current
     * category.
     */
    public void loadFavorites() {
        channelAdapter.getData().clear();

        List<TChannel> favoriteChannels = new ArrayList<>();
        for (TFavorite favorite : DatabaseHelper.getDatabase().getFavoriteDao().getAllFavoriteByType(1))
            favoriteChannels.add(new TChannel(0, favorite.getsImage(), favorite.getiItemId(), favorite.getsTitle(), favorite.getsUrl()));

        channelAdapter.getData().addAll(favoriteChannels);
        channelAdapter.notifyDataSetChanged();
    }

    /**
     * Type 1 marks channel favorites, both here and in loadFavorites. An existing row for the item
     * is deleted and the icon shows an outline; otherwise a row is inserted and the icon is
     * filled.
     */
    public void toggleFavorite(ImageView imageView, TChannel item) {

        currentFavorite = DatabaseHelper.getDatabase().getFavoriteDao().getFavoriteByTypeAndItemId(1, item.getId());

        if (currentFavorite != null) {
            imageView.setImageResource(R.drawable.ic_favorite_border_24dp);
            DatabaseHelper.getDatabase().getFavoriteDao().delete(currentFavorite);
        } else {
            imageView.setImageResource(R.drawable.ic_favorite_24dp);
            DatabaseHelper.getDatabase().getFavoriteDao().insert(new TFavorite(item.getId(), item.getStreamDisplayName(), item.getStreamIcon(), item.getStreamUrl(), 1));
        }
    }

    /**
     * The player is released and its reference cleared when the screen is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (player != null) {
            player.prepare();
            player.release();
            player.stop();
            player = null;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (player != null && player.isPlaying()) {
            player.pause();
        }
    }

    /**
     * prepare lets a player that went idle load its stream again before play resumes it.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (player != null && !player.isPlaying()) {
            player.prepare();
            player.play();
        }
    }

    /**
     * Hiding the overlay here also switches dispatchKeyEvent to channel stepping. The container
     * fills its parent, and the lists, hint and controls are removed from the layout.
     */
    public final void applyFullscreenLayout() {
        ViewGroup.LayoutParams layoutParams = playerContainer.getLayoutParams();
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        playerContainer.setBackgroundColor(ContextCompat.getColor(this, R.color.OX_800));
        playerContainer.requestLayout();
        expandIcon.setVisibility(View.GONE);
        collapseIcon.setVisibility(View.VISIBLE);
        overlayLayout.setVisibility(View.GONE);
        hintLayout.setVisibility(View.GONE);
        channelListLayout.setVisibility(View.GONE);
        controlsLayout.setVisibility(View.GONE);
    }

    public final void applyWindowedLayout() {
        ViewGroup.LayoutParams params = playerContainer.getLayoutParams();
        // The windowed height comes from the player_medium dimension, and a background resource of
        // 0 removes the fullscreen background color.
        params.height = (int) getResources().getDimension(R.dimen.player_medium);
        playerContainer.setBackgroundResource(0);
        playerContainer.requestLayout();
        expandIcon.setVisibility(View.VISIBLE);
        collapseIcon.setVisibility(View.GONE);
        overlayLayout.setVisibility(View.VISIBLE);
        // INVISIBLE hides the hint while keeping its space in the layout, unlike GONE.
        hintLayout.setVisibility(View.INVISIBLE);
        channelListLayout.setVisibility(View.VISIBLE);
        controlsLayout.setVisibility(View.VISIBLE);
    }

    /**
     * The overlay's visibility decides the mode: visible means windowed, so the toggle goes to
     * fullscreen, and hidden means fullscreen, so it goes back to windowed.
     */
    public void toggleFullscreen() {
        if (overlayLayout.getVisibility() == View.VISIBLE) {
            applyFullscreenLayout();
        } else {
            applyWindowedLayout();
        }
    }
}
