/*
 * Binds a MenuItemView's icon and title and a click target that calls onSelected once inflation
 * finishes. The constructor's init_ call subscribes this view to its own notifier. The first
 * onFinishInflate sets initialized and fires that notifier, so onViewChanged runs with this view
 * as the lookup source. After that first call, onFinishInflate no longer rebinds.
 */
package com.alnevel.media.modules.Settings;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import app.ui.menu.MenuItemView;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class RowSettings_
  extends MenuItemView
  implements HasViews, OnViewChangedListener
{
  /**
   * Guards onFinishInflate so a repeated call does not attach a second click listener.
   */
  public boolean initialized = false;
  public final OnViewChangedNotifier notifier = new OnViewChangedNotifier();
  
  public RowSettings_(Context context, AttributeSet attrs)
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
      // Binding precedes super.onFinishInflate, so icon and title are already set when the parent
      // code runs.
      this.notifier.notifyViewChanged(this);
    }
    super.onFinishInflate();
  }
  
  @Override
  public void onViewChanged(HasViews hasViews)
  {
    this.icon = hasViews.internalFindViewById(2131362148);
    this.title = hasViews.internalFindViewById(2131362485);
    // The click target differs from the icon and title views and is held only long enough to
    // attach its listener.
    View selectView = hasViews.internalFindViewById(2131362129);
    if (selectView != null) {
      selectView.setOnClickListener(new View.OnClickListener()
      {
        @Override
        public void onClick(View view)
        {
          RowSettings_.this.onSelected();
        }
      });
    }
  }
}
