/*
 * Plays a video: the activity reads the stream URL, poster, title and a position key from intent
 * extras into inherited VideoPlayerActivity fields, binds the player layout and routes clicks to
 * playback methods. onCreate makes viewInjector current, runs init (which registers the listener
 * and loads extras), runs the base onCreate, then restores the notifier and sets the layout. Each
 * setContentView overload notifies viewInjector, which calls onViewChanged to look up views,
 * attach listeners and finally call initPlayback. setIntent reloads the extras. The nested builder
 * writes the same extra keys that loadExtras reads.
 */
package com.alnevel.media.modules.Player;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.app.ActivityCompat;

import app.ui.player.VideoPlayerActivity;

import com.alnevel.media.R;
import com.alnevel.media.app.MainApplication_;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class VideoActivity_ extends VideoPlayerActivity implements HasViews, OnViewChangedListener {

    /**
     * Notifier owned by this activity; onViewChanged is reached through it after each
     * setContentView.
     */
    public final OnViewChangedNotifier viewInjector = new OnViewChangedNotifier();

    /**
     * Returns a builder whose setters fill the extras later read by loadExtras.
     */
    public static VideoActivityBuilder builder(Context context) {
        return new VideoActivityBuilder(context);
    }

    @Override
    public <T extends View> T internalFindViewById(int i) {
        return findViewById(i);
    }

    public final void init(Bundle savedInstanceState) {
        // Registration needs viewInjector to be current, which onCreate ensures before calling
        // init.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        MainApplication_.getInstance();
        // Extras are loaded before super.onCreate, so the base class already sees streamUrl,
        // posterUrl, videoTitle and positionKey.
        loadExtras();
    }

    /**
     * Each field changes only if its key is present, and a null extras bundle changes none. For
     * example, an intent carrying only "videoURL" updates streamUrl and leaves the other three
     * fields as they were.
     */
    public final void loadExtras() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_ != null) {
            if (extras_.containsKey("videoURL")) {
                streamUrl = extras_.getString("videoURL");
            }
            if (extras_.containsKey("moviesImage")) {
                posterUrl = extras_.getString("moviesImage");
            }
            if (extras_.containsKey("moviesName")) {
                videoTitle = extras_.getString("moviesName");
            }
            if (extras_.containsKey("playerKey")) {
                positionKey = extras_.getString("playerKey");
            }
            if (extras_.containsKey("fromSearch")) {
                boolean _fromSearch = extras_.getBoolean("fromSearch");
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Make this activity's notifier current while the base class is created
        OnViewChangedNotifier previousViewInjector = OnViewChangedNotifier.replaceNotifier(viewInjector);
        init(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousViewInjector);
        // Set after the notifier is restored; the overridden setContentView still notifies
        // viewInjector directly.
        setContentView(R.layout.video_player_fragment);
    }

    @Override
    public void setIntent(Intent intent) {
        super.setIntent(intent);
        // Runs after super.setIntent so getIntent returns the new intent; keys missing from it
        // keep their earlier values.
        loadExtras();
    }

    @Override
    public void setContentView(int layoutResID) {
        // Attaching the layout before notifying lets the lookups in onViewChanged find its views.
        super.setContentView(layoutResID);
        viewInjector.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        viewInjector.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        viewInjector.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // The view fields are assigned without null checks, so any id missing from the layout
        // leaves null.
        super.playerView = hasViews.internalFindViewById(R.id.video_view);
        super.progressBar = hasViews.internalFindViewById(2131362297);
        super.titleText = hasViews.internalFindViewById(R.id.txt_title);
        super.posterView = hasViews.internalFindViewById(2131362149);
        super.contentFrame = hasViews.internalFindViewById(R.id.content_frame);
        super.controllerFrame = hasViews.internalFindViewById(R.id.controller_frame);
        View nextView = hasViews.internalFindViewById(R.id.next);
        View playPauseView = hasViews.internalFindViewById(R.id.img_movie_poster);
        View forwardView = hasViews.internalFindViewById(R.id.forward);
        // Each listener is attached only when its view was found.
        if (nextView != null) {
            nextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    VideoActivity_.super.toggleController2();
                }
            });
        }
        if (playPauseView != null) {
            playPauseView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    VideoActivity_.super.toggleController();
                }
            });
        }
        if (forwardView != null) {
            forwardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    VideoActivity_.super.fastForward();
                }
            });
        }
        // contentFrame and controllerFrame are fields, so these listeners sit on the views the
        // base class also holds.
        if (super.controllerFrame != null) {
            super.controllerFrame.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    VideoActivity_.super.togglePlayPause();
                }
            });
        }
        if (super.contentFrame != null) {
            super.contentFrame.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    VideoActivity_.super.rewind();
                }
            });
        }
        // initPlayback runs after every field and listener is set, and again on each later
        // setContentView.
        VideoActivity_.super.initPlayback();
    }

    /**
     * Setting a fragment field chooses that fragment as the launcher in startForResult.
     */
    public static class VideoActivityBuilder extends ActivityIntentBuilder<VideoActivityBuilder> {

        public androidx.fragment.app.Fragment supportFragment;
        public Fragment platformFragment;

        public VideoActivityBuilder(Context context) {
            super(context, VideoActivity_.class);
        }

        /**
         * Each setter stores its value under the key that loadExtras reads, so the names must stay
         * in step with it.
         */
        public VideoActivityBuilder setVideoUrl(String videoURL) {
            super.extra("videoURL", videoURL);
            return this;
        }

        public VideoActivityBuilder setMoviesImage(String moviesImage) {
            super.extra("moviesImage", moviesImage);
            return this;
        }

        public VideoActivityBuilder setMoviesName(String moviesName) {
            super.extra("moviesName", moviesName);
            return this;
        }

        public VideoActivityBuilder setPlayerKey(String playerKey) {
            super.extra("playerKey", playerKey);
            return this;
        }

        // Starts from the set fragment if there is one, else from the context
        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // The first non-null source wins: support fragment, then platform fragment, then the
            // context.
            if (supportFragment != null) {
                supportFragment.startActivityForResult(intent, requestCode);
            } else if (platformFragment != null) {
                platformFragment.startActivityForResult(intent, requestCode, lastOptions);
            } else {
                Context context = this.context;
                if (context instanceof Activity) {
                    ActivityCompat.startActivityForResult((Activity) context, intent, requestCode, lastOptions);
                } else {
                    // Without an Activity there is no result callback, so requestCode goes unused
                    // on this path.
                    context.startActivity(intent, lastOptions);
                }
            }
            // The returned starter uses the builder's context, not the fragment.
            return new PostActivityStarter(this.context);
        }

    }
}
