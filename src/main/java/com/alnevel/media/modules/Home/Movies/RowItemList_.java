/*
 * Binds a media item row's poster image, title text and container, and makes tapping the container
 * call onItemClick. The constructor registers the row on its own notifier, and onFinishInflate
 * fires it. That runs onViewChanged against the row's inflated children.
 */
package com.alnevel.media.modules.Home.Movies;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.alnevel.media.R;

import app.ui.category.MediaItemView;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class RowItemList_
  extends MediaItemView
  implements HasViews, OnViewChangedListener
{
  public boolean alreadyInflated_ = false;
  public final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
  
  public RowItemList_(Context context, AttributeSet attrs)
  {
    super(context, attrs);
    init_();
  }
  
  public final void init_()
  {
    // Swapping in this row's notifier makes the static registration below target it; the previous
    // notifier is restored right after.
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
      // This fires before super.onFinishInflate, so all three fields are set when the superclass's
      // hook runs.
      this.onViewChangedNotifier_.notifyViewChanged(this);
    }
    super.onFinishInflate();
  }
  
  @Override
  public void onViewChanged(HasViews hasViews)
  {
    // The poster field is filled from the holder_image id.
    this.posterImage = hasViews.internalFindViewById(R.id.holder_image);
    this.titleText = hasViews.internalFindViewById(R.id.title_text);
    this.container = hasViews.internalFindViewById(R.id.container);
    // The whole container, not just the title, takes the tap; if container is missing, the row has
    // no click handler.
    if (this.container != null) {
      this.container.setOnClickListener(new View.OnClickListener()
      {
        @Override
        public void onClick(View view)
        {
          RowItemList_.this.onItemClick();
        }
      });
    }
  }
}
