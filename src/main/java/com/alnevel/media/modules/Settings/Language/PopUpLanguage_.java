/*
 * Binds the LanguageDialogView's two radio buttons and its save and dismiss buttons once inflation
 * finishes. The constructor's init_ call subscribes this view to its own notifier. The first
 * onFinishInflate sets initialized and notifies, which runs onViewChanged. That method stores
 * englishRadio and arabicRadio and sends save clicks to saveLanguage and dismiss clicks to
 * dismissDialog. Any later onFinishInflate call skips the binding.
 */
package com.alnevel.media.modules.Settings.Language;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import app.ui.menu.language.LanguageDialogView;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class PopUpLanguage_
  extends LanguageDialogView
  implements HasViews, OnViewChangedListener
{
  /**
   * Set on the first onFinishInflate so that the radio fields and button listeners are bound only
   * once.
   */
  public boolean initialized = false;
  public final OnViewChangedNotifier notifier = new OnViewChangedNotifier();
  
  public PopUpLanguage_(Context context, AttributeSet attrs)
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
      // Fires before super.onFinishInflate, so both radio fields are assigned before the parent's
      // inflate-finished code runs.
      this.notifier.notifyViewChanged(this);
    }
    super.onFinishInflate();
  }
  
  @Override
  public void onViewChanged(HasViews hasViews)
  {
    this.englishRadio = hasViews.internalFindViewById(2131362307);
    this.arabicRadio = hasViews.internalFindViewById(2131362306);
    // The two buttons only need click listeners, so they are kept as locals rather than fields.
    View saveButton = hasViews.internalFindViewById(2131361925);
    View dismissButton = hasViews.internalFindViewById(2131361921);
    // Each button is wired only if the layout contains it; a missing one just leaves its action
    // unbound.
    if (saveButton != null) {
      saveButton.setOnClickListener(new View.OnClickListener()
      {
        @Override
        public void onClick(View view)
        {
          PopUpLanguage_.this.saveLanguage();
        }
      });
    }
    if (dismissButton != null) {
      dismissButton.setOnClickListener(new View.OnClickListener()
      {
        @Override
        public void onClick(View view)
        {
          PopUpLanguage_.this.dismissDialog();
        }
      });
    }
  }
}
