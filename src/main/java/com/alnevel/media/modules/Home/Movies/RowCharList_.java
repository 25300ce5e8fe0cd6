/*
 * Binds a character row's title text and makes tapping it call onCharacterClick. The constructor
 * registers the row on its own notifier, and onFinishInflate fires that notifier. That runs
 * onViewChanged against the row's inflated children.
 */
package com.alnevel.media.modules.Home.Movies;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.alnevel.media.R;

import app.ui.category.CharacterView;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class RowCharList_
  extends CharacterView
  implements HasViews, OnViewChangedListener
{
  public boolean alreadyInflated_ = false;
  public final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
  
  public RowCharList_(Context context, AttributeSet attrs)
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
      // This fires before super.onFinishInflate, so titleText is bound before the superclass's
      // hook runs.
      this.onViewChangedNotifier_.notifyViewChanged(this);
    }
    super.onFinishInflate();
  }
  
  @Override
  public void onViewChanged(HasViews hasViews)
  {
    this.titleText = hasViews.internalFindViewById(R.id.title_text);
    // If title_text is absent, the field stays null and no click handler is attached.
    if (this.titleText != null) {
      this.titleText.setOnClickListener(new View.OnClickListener()
      {
        @Override
        public void onClick(View view)
        {
          RowCharList_.this.onCharacterClick();
        }
      });
    }
  }
}
