/*
 * Binds a SearchResultView's container, icon and title views and its two click targets after
 * inflation. Construction runs init_ so this view listens on its own notifier. The first
 * onFinishInflate sets initialized and notifies, which calls onViewChanged with this view as the
 * lookup source. A click on the container calls onOpen, and a click on the separate select view
 * calls onSelect. If either target is absent from the layout, that action is simply left unwired.
 */
package com.alnevel.media.modules.Search;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import app.search.ui.SearchResultView;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class RowSearchResult_
  extends SearchResultView
  implements HasViews, OnViewChangedListener
{
  /**
   * Guards onFinishInflate so that fields are bound and listeners attached only on the first call.
   */
  public boolean initialized = false;
  public final OnViewChangedNotifier notifier = new OnViewChangedNotifier();
  
  public RowSearchResult_(Context context, AttributeSet attrs)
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
      // Notifying before super.onFinishInflate means container, icon and title are set by the time
      // the parent's inflate-finished code runs.
      this.notifier.notifyViewChanged(this);
    }
    super.onFinishInflate();
  }
  
  @Override
  public void onViewChanged(HasViews hasViews)
  {
    this.container = hasViews.internalFindViewById(2131362130);
    this.icon = hasViews.internalFindViewById(2131362144);
    this.title = hasViews.internalFindViewById(2131362485);
    // Only a listener is needed on the select view, so it stays a local variable rather than a
    // field.
    View selectView = hasViews.internalFindViewById(2131361920);
    // Each target is checked on its own; a missing container does not stop the select view from
    // being wired.
    if (this.container != null) {
      this.container.setOnClickListener(new View.OnClickListener()
      {
        @Override
        public void onClick(View view)
        {
          RowSearchResult_.this.onOpen();
        }
      });
    }
    if (selectView != null) {
      selectView.setOnClickListener(new View.OnClickListener()
      {
        @Override
        public void onClick(View view)
        {
          RowSearchResult_.this.onSelect();
        }
      });
    }
  }
}
