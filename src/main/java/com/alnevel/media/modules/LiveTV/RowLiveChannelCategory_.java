/*
 * Binds a live channel category row's name text and logo, and makes tapping the name call
 * onItemClick. The constructor registers the row on its own notifier, and onFinishInflate fires
 * that notifier. That runs onViewChanged against the row's inflated children.
 */
package com.alnevel.media.modules.LiveTV;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.alnevel.media.R;

import app.livetv.CategoryItemView;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class RowLiveChannelCategory_
  extends CategoryItemView
  implements HasViews, OnViewChangedListener
{
  public boolean alreadyInflated_ = false;
  public final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
  
  public RowLiveChannelCategory_(Context context, AttributeSet attrs)
  {
    super(context, attrs);
    init_();
  }
  
  public final void init_()
  {
    // Swapping in this row's notifier makes the static registration below target it; the previous
    // notifier is restored right after so others are unaffected.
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
      // This fires before super.onFinishInflate, so titleView and iconView are set when the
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
    // The logo gets no listener; if name_text is missing, the row has no click handler at all.
    if (this.titleView != null) {
      this.titleView.setOnClickListener(new View.OnClickListener()
      {
        @Override
        public void onClick(View view)
        {
          RowLiveChannelCategory_.this.onItemClick();
        }
      });
    }
  }
}
