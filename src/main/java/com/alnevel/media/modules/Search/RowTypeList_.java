/*
 * Wires a FilterItemView's label to onSelect after inflation. The constructor's init_ call
 * subscribes this view to its own notifier. The first onFinishInflate sets initialized and fires
 * that notifier, so onViewChanged finds the label and attaches the click listener. Later
 * onFinishInflate calls leave the binding alone, so the label is bound at most once per instance.
 */
package com.alnevel.media.modules.Search;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import app.search.ui.FilterItemView;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class RowTypeList_
  extends FilterItemView
  implements HasViews, OnViewChangedListener
{
  /**
   * Flipped on the first onFinishInflate; this keeps a repeated call from attaching a second
   * listener.
   */
  public boolean initialized = false;
  public final OnViewChangedNotifier notifier = new OnViewChangedNotifier();
  
  public RowTypeList_(Context context, AttributeSet attrs)
  {
    super(context, attrs);
    init_();
  }
  
  // Registers this view as listener while its own notifier is the active one
  public final void init_()
  {
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.notifier);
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
    if (!this.initialized)
    {
      this.initialized = true;
      // Binding happens before super.onFinishInflate, so the label field is already set when the
      // parent code runs.
      this.notifier.notifyViewChanged(this);
    }
    super.onFinishInflate();
  }
  
  @Override
  public void onViewChanged(HasViews hasViews)
  {
    this.label = hasViews.internalFindViewById(2131362485);
    // The label may be absent from the layout; in that case nothing is wired and the field stays
    // null.
    if (this.label != null) {
      this.label.setOnClickListener(new View.OnClickListener()
      {
        @Override
        public void onClick(View view)
        {
          RowTypeList_.this.onSelect();
        }
      });
    }
  }
}
