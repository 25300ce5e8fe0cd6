/*
 * Wires a KeyButton's label to its click handler once the layout has been inflated. The
 * constructor calls init_, which subscribes this view to its own notifier. The first
 * onFinishInflate then fires that notifier, so onViewChanged looks up the label and routes its
 * clicks to onSelect. The initialized flag makes this lookup and wiring happen at most once per
 * instance.
 */
package com.alnevel.media.modules.Search;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import app.search.ui.KeyButton;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class RowCharList_
  extends KeyButton
  implements HasViews, OnViewChangedListener
{
  /**
   * Becomes true on the first onFinishInflate, so any later call skips the lookup and the listener
   * setup.
   */
  public boolean initialized = false;
  public final OnViewChangedNotifier notifier = new OnViewChangedNotifier();
  
  public RowCharList_(Context context, AttributeSet attrs)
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
      // The notifier fires before super.onFinishInflate, so label is already assigned when the
      // parent's inflate-finished logic runs.
      this.notifier.notifyViewChanged(this);
    }
    super.onFinishInflate();
  }
  
  @Override
  public void onViewChanged(HasViews hasViews)
  {
    // findViewById returns null when no child has this id, which is why the listener is attached
    // only after a null check.
    this.label = hasViews.internalFindViewById(2131362485);
    if (this.label != null) {
      this.label.setOnClickListener(new View.OnClickListener()
      {
        @Override
        public void onClick(View view)
        {
          RowCharList_.this.onSelect();
        }
      });
    }
  }
}
