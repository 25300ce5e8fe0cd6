/*
 * Binds a category row's title text and makes tapping it call onCategoryClick. The constructor
 * registers the row on its own notifier, and onFinishInflate fires it. That runs onViewChanged
 * against this row's inflated children.
 */
package com.alnevel.media.modules.Home.Movies;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.alnevel.media.R;

import app.ui.category.CategoryMoviesView;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class RowCategoryList_
  extends CategoryMoviesView
  implements HasViews, OnViewChangedListener
{
  public boolean alreadyInflated_ = false;
  public final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
  
  public RowCategoryList_(Context context, AttributeSet attrs)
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
      // This fires before super.onFinishInflate, so titleText is set by the time the superclass's
      // hook runs.
      this.onViewChangedNotifier_.notifyViewChanged(this);
    }
    super.onFinishInflate();
  }
  
  @Override
  public void onViewChanged(HasViews hasViews)
  {
    this.titleText = hasViews.internalFindViewById(R.id.title_text);
    // If the layout lacks title_text, the field stays null and the row gets no click handler.
    if (this.titleText != null) {
      this.titleText.setOnClickListener(new View.OnClickListener()
      {
        @Override
        public void onClick(View view)
        {
          RowCategoryList_.this.onCategoryClick();
        }
      });
    }
  }
}
