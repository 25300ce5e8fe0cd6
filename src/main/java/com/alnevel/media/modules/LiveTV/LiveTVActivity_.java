/*
 * Runs the live TV screen: binds channel and category lists, player, overlay, title and icon views
 * from activity_livetv to fields, and wires player taps, expand and collapse icons and a favorites
 * button. It also offers a builder that starts this activity. onCreate registers the activity on
 * its own notifier, runs the base onCreate, then sets the layout. The setContentView overloads
 * fire the notifier, so onViewChanged binds views and calls initScreen once the content exists. No
 * intent extras are read here.
 */
package com.alnevel.media.modules.LiveTV;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.app.ActivityCompat;

import com.alnevel.media.R;
import com.alnevel.media.app.MainApplication_;

import app.livetv.LiveTvActivity;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class LiveTVActivity_
  extends LiveTvActivity
  implements HasViews, OnViewChangedListener
{
  public final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
  
  public static LiveTVActivityBuilder createBuilder(Context context)
  {
    return new LiveTVActivityBuilder(context);
  }
  
  @Override
  public <T extends View> T internalFindViewById(int id)
  {
    return findViewById(id);
  }
  
  public final void initInjection(Bundle savedInstanceState)
  {
    // This runs while onCreate has made this activity's notifier current, so the listener is added
    // to that notifier.
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    inflater = ((LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE));
    MainApplication_.getInstance();
  }
  
  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    // Any listener registered while this notifier is current, including during super.onCreate,
    // goes to this activity's notifier; restoring afterwards sends later registrations back to the
    // previous one.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.onViewChangedNotifier_);
    initInjection(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
    // Setting the layout after the restore still reaches onViewChanged, because the overrides
    // below notify this activity's own notifier directly.
    setContentView(R.layout.activity_livetv);
  }
  
  @Override
  public void onViewChanged(HasViews hasViews)
  {
    this.channelRecycler = hasViews.internalFindViewById(R.id.rv_channels);
    this.categoryRecycler = hasViews.internalFindViewById(R.id.rv_categories);
    this.controlsLayout = hasViews.internalFindViewById(R.id.controls_layout);
    this.channelListLayout = hasViews.internalFindViewById(R.id.channel_list_layout);
    this.playerContainer = hasViews.internalFindViewById(R.id.player_container);
    this.playbackPanel = hasViews.internalFindViewById(R.id.playback_panel);
    this.overlayLayout = hasViews.internalFindViewById(R.id.overlay_layout);
    this.hintLayout = hasViews.internalFindViewById(R.id.hint_layout);
    this.expandIcon = hasViews.internalFindViewById(R.id.icon_expand);
    this.collapseIcon = hasViews.internalFindViewById(R.id.icon_collapse);
    this.playerView = hasViews.internalFindViewById(R.id.player_view);
    this.loadingIndicator = hasViews.internalFindViewById(R.id.progress_bar);
    this.channelIcon = hasViews.internalFindViewById(R.id.holder_image);
    this.categoryTitle = hasViews.internalFindViewById(R.id.category_title);
    this.channelTitle = hasViews.internalFindViewById(R.id.channel_title);
    // This stays a local because nothing but its click listener is needed.
    View favoritesButton = hasViews.internalFindViewById(R.id.btn_favorites);
    // Each lookup returns null when its id is absent from the layout, so a listener is attached
    // only to views that were found.
    if (this.playerView != null) {
      this.playerView.setOnClickListener(new View.OnClickListener()
      {
        @Override
        public void onClick(View view)
        {
          LiveTVActivity_.this.toggleFullscreen();
        }
      });
    }
    if (this.expandIcon != null) {
      this.expandIcon.setOnClickListener(new View.OnClickListener()
      {
        @Override
        public void onClick(View view)
        {
          LiveTVActivity_.this.enterFullscreen();
        }
      });
    }
    if (this.collapseIcon != null) {
      this.collapseIcon.setOnClickListener(new View.OnClickListener()
      {
        @Override
        public void onClick(View view)
        {
          LiveTVActivity_.this.exitFullscreen();
        }
      });
    }
    if (favoritesButton != null) {
      favoritesButton.setOnClickListener(new View.OnClickListener()
      {
        @Override
        public void onClick(View view)
        {
          LiveTVActivity_.this.loadFavorites();
        }
      });
    }
    // initScreen is called after all fifteen fields are bound, and again on every setContentView
    // call, since each one rebinds.
    initScreen();
  }
  
  @Override
  public void setContentView(int layoutResID)
  {
    super.setContentView(layoutResID);
    // Every layout change rebinds all fields and listeners from the new content, leaving a field
    // null where its id is missing.
    this.onViewChangedNotifier_.notifyViewChanged(this);
  }
  
  @Override
  public void setContentView(View view)
  {
    super.setContentView(view);
    this.onViewChangedNotifier_.notifyViewChanged(this);
  }
  
  @Override
  public void setContentView(View view, ViewGroup.LayoutParams params)
  {
    super.setContentView(view, params);
    this.onViewChangedNotifier_.notifyViewChanged(this);
  }
  
  public static class LiveTVActivityBuilder
    extends ActivityIntentBuilder<LiveTVActivityBuilder>
  {
    /**
     * The caller sets one of these to start through a fragment, so the result is delivered to that
     * fragment; supportFragment is checked first.
     */
    public Fragment fragment;
    public androidx.fragment.app.Fragment supportFragment;
    
    public LiveTVActivityBuilder(Context context)
    {
      super(context, LiveTVActivity_.class);
    }
    
    @Override
    public PostActivityStarter startForResult(int requestCode)
    {
      // Precedence runs from support fragment to framework fragment to an Activity context. Any
      // other context cannot receive a result, so it falls back to a plain start and requestCode
      // goes unused.
      if (this.supportFragment != null) {
        this.supportFragment.startActivityForResult(this.intent, requestCode);
      } else if (this.fragment != null) {
        this.fragment.startActivityForResult(this.intent, requestCode, this.lastOptions);
      } else if ((this.context instanceof Activity)) {
        ActivityCompat.startActivityForResult((Activity)this.context, this.intent, requestCode, this.lastOptions);
      } else {
        this.context.startActivity(this.intent, this.lastOptions);
      }
      return new PostActivityStarter(this.context);
    }
  }
}
