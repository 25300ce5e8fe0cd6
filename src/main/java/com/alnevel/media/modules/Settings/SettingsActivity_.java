/*
 * Sets up the settings screen around a RecyclerView. onCreate makes this activity's notifier
 * current while initDependencies registers the listener and fetches the layout inflater, then
 * restores the previous notifier and sets the layout. Each setContentView overload notifies
 * afterwards, so onViewChanged assigns recyclerView and then calls init. The nested IntentBuilder
 * launches this activity from a support fragment, a framework fragment, an activity or a plain
 * context.
 */
package com.alnevel.media.modules.Settings;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.app.ActivityCompat;

import com.alnevel.media.app.MainApplication_;

import app.ui.menu.MenuActivity;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SettingsActivity_
  extends MenuActivity
  implements HasViews, OnViewChangedListener
{
  public final OnViewChangedNotifier notifier = new OnViewChangedNotifier();
  
  public static IntentBuilder builder(Context context)
  {
    return new IntentBuilder(context);
  }
  
  /**
   * Has to run while this.notifier is current so that registerOnViewChangedListener adds this
   * activity to it; onCreate makes sure of that.
   */
  public final void initDependencies(Bundle savedInstanceState)
  {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    this.inflater = ((LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE));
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
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
    // Because setContentView is overridden to notify, recyclerView is bound and init has run by
    // the time onCreate returns.
    setContentView(2131558434);
  }
  
  @Override
  public void onViewChanged(HasViews hasViews)
  {
    this.recyclerView = hasViews.internalFindViewById(2131362334);
    // init runs after recyclerView is assigned, but the field is null if the layout has no view
    // with that id.
    init();
  }
  
  @Override
  public void setContentView(int layoutResID)
  {
    super.setContentView(layoutResID);
    // Fires on every call, so replacing the content again reassigns recyclerView and reruns init.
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
     * Set this or supportFragment to launch from a fragment; startForResult checks supportFragment
     * first.
     */
    public Fragment frameworkFragment;
    public androidx.fragment.app.Fragment supportFragment;
    
    public IntentBuilder(Context context)
    {
      super(context, SettingsActivity_.class);
    }
    
    @Override
    public PostActivityStarter startForResult(int requestCode)
    {
      // Start from the attached fragment if any, otherwise from the context
      if (this.supportFragment != null) {
        // This call takes no options bundle, so lastOptions is dropped on this path.
        this.supportFragment.startActivityForResult(this.intent, requestCode);
      } else if (this.frameworkFragment != null) {
        this.frameworkFragment.startActivityForResult(this.intent, requestCode, this.lastOptions);
      } else if ((this.context instanceof Activity)) {
        ActivityCompat.startActivityForResult((Activity)this.context, this.intent, requestCode, this.lastOptions);
      } else {
        // Without an activity there is nowhere to deliver a result, so this plain start ignores
        // requestCode.
        this.context.startActivity(this.intent, this.lastOptions);
      }
      return new PostActivityStarter(this.context);
    }
  }
}
