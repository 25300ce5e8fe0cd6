/*
 * Sets up the search screen. onCreate makes this activity's notifier the current one while
 * initDependencies registers the listener and fetches the layout inflater, then restores the
 * previous notifier and sets the content layout. Every setContentView overload notifies once the
 * content is in place. That runs onViewChanged, which finds the grid, input, letter and type
 * lists, routes the close and clear buttons to closeActivity and clearSearch, and finally calls
 * setUp. The nested IntentBuilder launches this activity from a support fragment, a framework
 * fragment, an activity or a plain context.
 */
package com.alnevel.media.modules.Search;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.app.ActivityCompat;

import com.alnevel.media.app.MainApplication_;

import app.search.ui.SearchActivity;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SearchActivity_
  extends SearchActivity
  implements HasViews, OnViewChangedListener
{
  /**
   * Gets this activity as its listener during onCreate; each setContentView overload fires it.
   */
  public final OnViewChangedNotifier notifier = new OnViewChangedNotifier();
  
  public static IntentBuilder builder(Context context)
  {
    return new IntentBuilder(context);
  }
  
  /**
   * Must run while this.notifier is the current notifier, because registerOnViewChangedListener
   * attaches to whichever one is current; onCreate sets that up.
   */
  public final void initDependencies(Bundle savedInstanceState)
  {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    this.inflater = ((LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE));
    // The returned application instance is not stored.
    MainApplication_.getInstance();
  }
  
  @Override
  public <T extends View> T internalFindViewById(int id)
  {
    return findViewById(id);
  }
  
  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.notifier);
    initDependencies(savedInstanceState);
    super.onCreate(savedInstanceState);
    // The previous notifier is restored before the layout is set, so registration is confined to
    // the span between the two replaceNotifier calls.
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
    // This goes through the overridden setContentView, so onViewChanged and setUp both run before
    // onCreate returns.
    setContentView(2131558433);
  }
  
  @Override
  public void onViewChanged(HasViews hasViews)
  {
    this.channelGrid = hasViews.internalFindViewById(2131362335);
    this.searchInput = hasViews.internalFindViewById(2131362031);
    this.letterList = hasViews.internalFindViewById(2131362325);
    this.typeList = hasViews.internalFindViewById(2131362326);
    View closeButton = hasViews.internalFindViewById(2131361922);
    View clearButton = hasViews.internalFindViewById(2131361909);
    if (closeButton != null) {
      closeButton.setOnClickListener(new View.OnClickListener()
      {
        @Override
        public void onClick(View view)
        {
          SearchActivity_.this.closeActivity();
        }
      });
    }
    if (clearButton != null) {
      clearButton.setOnClickListener(new View.OnClickListener()
      {
        @Override
        public void onClick(View view)
        {
          SearchActivity_.this.clearSearch();
        }
      });
    }
    // setUp runs after every field and click listener is assigned, but any of these fields can
    // still be null if the layout lacks that id.
    setUp();
  }
  
  @Override
  public void setContentView(int layoutResID)
  {
    super.setContentView(layoutResID);
    // Because this fires on every call, replacing the content reruns onViewChanged, which
    // reassigns the fields and calls setUp again.
    this.notifier.notifyViewChanged(this);
  }
  
  @Override
  public void setContentView(View view)
  {
    super.setContentView(view);
    this.notifier.notifyViewChanged(this);
  }
  
  @Override
  public void setContentView(View view, ViewGroup.LayoutParams params)
  {
    super.setContentView(view, params);
    this.notifier.notifyViewChanged(this);
  }
  
  public static class IntentBuilder
    extends ActivityIntentBuilder<IntentBuilder>
  {
    /**
     * The caller sets this or supportFragment to launch from a fragment; if both are set,
     * startForResult uses supportFragment.
     */
    public Fragment frameworkFragment;
    public androidx.fragment.app.Fragment supportFragment;
    
    public IntentBuilder(Context context)
    {
      super(context, SearchActivity_.class);
    }
    
    @Override
    public PostActivityStarter startForResult(int requestCode)
    {
      // Start from the attached fragment if any, otherwise from the context
      if (this.supportFragment != null) {
        // This path passes no options bundle, so lastOptions is not used here.
        this.supportFragment.startActivityForResult(this.intent, requestCode);
      } else if (this.frameworkFragment != null) {
        this.frameworkFragment.startActivityForResult(this.intent, requestCode, this.lastOptions);
      } else if ((this.context instanceof Activity)) {
        ActivityCompat.startActivityForResult((Activity)this.context, this.intent, requestCode, this.lastOptions);
      } else {
        // A context that is not an activity cannot receive a result, so this branch starts the
        // activity without the request code.
        this.context.startActivity(this.intent, this.lastOptions);
      }
      // The starter wraps the builder's context whichever branch ran.
      return new PostActivityStarter(this.context);
    }
  }
}
