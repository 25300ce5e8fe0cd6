/*
 * Binds a live channel row's name text, logo and favorite icon, and gives the name both a tap
 * handler and a long-press handler. The constructor registers the row on its own notifier, and
 * onFinishInflate fires it. That runs onViewChanged against the row's inflated children.
 */
package com.alnevel.media.modules.LiveTV;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.alnevel.media.R;

import app.livetv.ChannelItemView;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class RowLiveChannel_
  extends ChannelItemView
  implements HasViews, OnViewChangedListener
{
  public boolean alreadyInflated_ = false;
  public final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
  
  public RowLiveChannel_(Context context, AttributeSet attrs)
  {
    super(context, attrs);
    init_();
  }
  
  public final void init_()
  {
    // Swapping in this row's notifier makes the static registration below target it; restoring the
    // previous one keeps other registrations where they were.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.onViewChangedNotifier_);
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }
  
  @Override
  public <T extends View> T internalFindViewById(int id)
  {
    return findViewById(id);
  }
  
  @Override
  public void onFinishInflate()
  {
    // views are bound only on the first inflation
    if (!this.alreadyInflated_)
    {
      this.alreadyInflated_ = true;
      // This fires before super.onFinishInflate, so all three fields are bound when the
      // superclass's hook runs.
      this.onViewChangedNotifier_.notifyViewChanged(this);
    }
    super.onFinishInflate();
  }
  
  @Override
  public void onViewChanged(HasViews hasViews)
  {
    this.titleView = hasViews.internalFindViewById(R.id.name_text);
    this.iconView = hasViews.internalFindViewById(R.id.holder_logo);
    this.favoriteView = hasViews.internalFindViewById(R.id.icon_favorite);
    // Both handlers hang on the name view, so a row without name_text responds to neither tap nor
    // long press.
    if (this.titleView != null)
    {
      this.titleView.setOnClickListener(new View.OnClickListener()
      {
        @Override
        public void onClick(View view)
        {
          RowLiveChannel_.this.onItemClick();
        }
      });
      this.titleView.setOnLongClickListener(new View.OnLongClickListener()
      {
        @Override
        public boolean onLongClick(View view)
        {
          RowLiveChannel_.this.onMenuClick();
          // Returning true marks the long press as consumed, so Android does not also deliver a
          // click and onItemClick does not run after onMenuClick.
          return true;
        }
      });
    }
  }
}
