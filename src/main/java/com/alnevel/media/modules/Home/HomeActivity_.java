/*
 * Runs the home screen: reads the launching intent's extras, binds five tab views and two buttons
 * from activity_home to fields and click handlers, and offers a builder that starts this activity.
 * onCreate registers the activity on its own notifier, runs the base onCreate, then sets the
 * layout. Each setContentView overload fires the notifier, so onViewChanged binds views, attaches
 * handlers and calls initWindow once the content exists. A new intent passed to setIntent re-reads
 * the extras.
 */
package com.alnevel.media.modules.Home;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.app.ActivityCompat;

import com.alnevel.media.R;
import com.alnevel.media.app.MainApplication_;
import com.alnevel.media.model.LoginModel;

import app.home.HomeActivity;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class HomeActivity_
  extends HomeActivity
  implements HasViews, OnViewChangedListener
{
  /**
   * Per-instance notifier: onViewChanged is registered on it in initInjection and triggered by the
   * setContentView overloads.
   */
  public final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
  
  /**
   * The returned builder targets this class, so the started activity runs this class's binding
   * code and not just the base class.
   */
  public static HomeActivityBuilder createBuilder(Context context)
  {
    return new HomeActivityBuilder(context);
  }
  
  @Override
  public <T extends View> T internalFindViewById(int id)
  {
    return findViewById(id);
  }
  
  public final void initInjection(Bundle savedInstanceState)
  {
    // This runs while onCreate has made this activity's notifier current, so the listener is added
    // to that notifier rather than to whichever notifier was current before.
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    inflater = ((LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE));
    MainApplication_.getInstance();
    // Extras are read before super.onCreate, so selectedTab is already set when the base class's
    // onCreate runs.
    loadExtras();
  }
  
  public final void loadExtras()
  {
    Bundle extras = getIntent().getExtras();
    // With no extras, selectedTab keeps whatever value it already holds.
    if (extras != null)
    {
      if (extras.containsKey("loginModel")) {
        // the login model extra is read but not kept
        LoginModel loginModel = ((LoginModel)extras.getSerializable("loginModel"));
      }
      if (extras.containsKey("tab_selected")) {
        // Example: an intent carrying tab_selected = 2 sets selectedTab to 2 before super.onCreate
        // runs.
        this.selectedTab = extras.getInt("tab_selected");
      }
    }
  }
  
  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    // Any listener registered while this notifier is current, including during super.onCreate,
    // goes to this activity's notifier; restoring afterwards sends later registrations back to the
    // previous one.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.onViewChangedNotifier_);
    initInjection(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
    // Setting the layout after the restore still reaches onViewChanged, because the overrides
    // below notify this activity's own notifier directly.
    setContentView(R.layout.activity_home);
  }
  
  @Override
  public void onViewChanged(HasViews hasViews)
  {
    this.secondCategoryTab = hasViews.internalFindViewById(R.id.second_category_tab);
    this.firstCategoryTab = hasViews.internalFindViewById(R.id.first_category_tab);
    this.movieTab = hasViews.internalFindViewById(R.id.movie_tab);
    this.thirdCategoryTab = hasViews.internalFindViewById(R.id.third_category_tab);
    this.fourthCategoryTab = hasViews.internalFindViewById(R.id.fourth_category_tab);
    View tvButton = hasViews.internalFindViewById(R.id.btn_tv);
    View settingsButton = hasViews.internalFindViewById(R.id.btn_settings);
    if (tvButton != null) {
      tvButton.setOnClickListener(new View.OnClickListener()
      {
        @Override
        public void onClick(View view)
        {
          HomeActivity_.this.openLiveTv();
        }
      });
    }
    if (settingsButton != null) {
      settingsButton.setOnClickListener(new View.OnClickListener()
      {
        @Override
        public void onClick(View view)
        {
          HomeActivity_.this.openSettings();
        }
      });
    }
    if (this.movieTab != null) {
      this.movieTab.setOnClickListener(new View.OnClickListener()
      {
        @Override
        public void onClick(View view)
        {
          HomeActivity_.this.selectMoviesTab();
        }
      });
    }
    if (this.firstCategoryTab != null) {
      this.firstCategoryTab.setOnClickListener(new View.OnClickListener()
      {
        @Override
        public void onClick(View view)
        {
          HomeActivity_.this.selectTabOne();
        }
      });
    }
    if (this.secondCategoryTab != null) {
      this.secondCategoryTab.setOnClickListener(new View.OnClickListener()
      {
        @Override
        public void onClick(View view)
        {
          HomeActivity_.this.selectTabTwo();
        }
      });
    }
    if (this.thirdCategoryTab != null) {
      this.thirdCategoryTab.setOnClickListener(new View.OnClickListener()
      {
        @Override
        public void onClick(View view)
        {
          HomeActivity_.this.selectTabThree();
        }
      });
    }
    if (this.fourthCategoryTab != null) {
      this.fourthCategoryTab.setOnClickListener(new View.OnClickListener()
      {
        @Override
        public void onClick(View view)
        {
          HomeActivity_.this.selectTabFour();
        }
      });
    }
    // initWindow is called at the end of every binding pass, so it sees the freshly bound tab
    // fields; each setContentView call repeats it.
    initWindow();
  }
  
  @Override
  public void setContentView(int layoutResID)
  {
    super.setContentView(layoutResID);
    // Every layout change rebinds all fields and listeners from the new content, leaving a field
    // null where its id is missing.
    this.onViewChangedNotifier_.notifyViewChanged(this);
  }
  
  @Override
  public void setContentView(View view)
  {
    super.setContentView(view);
    this.onViewChangedNotifier_.notifyViewChanged(this);
  }
  
  @Override
  public void setContentView(View view, ViewGroup.LayoutParams params)
  {
    super.setContentView(view, params);
    this.onViewChangedNotifier_.notifyViewChanged(this);
  }
  
  @Override
  public void setIntent(Intent intent)
  {
    super.setIntent(intent);
    // Replacing the intent re-reads its extras, so a new tab_selected value updates selectedTab.
    loadExtras();
  }
  
  public static class HomeActivityBuilder
    extends ActivityIntentBuilder<HomeActivityBuilder>
  {
    /**
     * The caller sets one of these to start through a fragment, so the result is delivered to that
     * fragment; supportFragment is checked first.
     */
    public Fragment fragment;
    public androidx.fragment.app.Fragment supportFragment;
    
    public HomeActivityBuilder(Context context)
    {
      super(context, HomeActivity_.class);
    }
    
    @Override
    public PostActivityStarter startForResult(int requestCode)
    {
      // Precedence runs from support fragment to framework fragment to an Activity context. Any
      // other context cannot receive a result, so it falls back to a plain start and requestCode
      // goes unused.
      if (this.supportFragment != null) {
        this.supportFragment.startActivityForResult(this.intent, requestCode);
      } else if (this.fragment != null) {
        this.fragment.startActivityForResult(this.intent, requestCode, this.lastOptions);
      } else if ((this.context instanceof Activity)) {
        ActivityCompat.startActivityForResult((Activity)this.context, this.intent, requestCode, this.lastOptions);
      } else {
        this.context.startActivity(this.intent, this.lastOptions);
      }
      return new PostActivityStarter(this.context);
    }
    
    public HomeActivityBuilder withLoginModel(LoginModel loginModel)
    {
      // Stores the model under the key that loadExtras checks, where it is read back with
      // getSerializable; returns this builder for chaining.
      return super.extra("loginModel", loginModel);
    }
  }
}
