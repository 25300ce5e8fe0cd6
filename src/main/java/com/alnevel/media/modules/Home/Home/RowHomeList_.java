/*
 * Binds a movie card's poster, backdrop, title, genre and plot views to its inherited fields once
 * its layout has been inflated, and makes the clickable area play the movie. The constructor
 * registers the card on its own notifier. onFinishInflate fires that notifier, which runs
 * onViewChanged with this card as the source of child views.
 */
package com.alnevel.media.modules.Home.Home;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.alnevel.media.R;

import app.home.movies.MovieCardView;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class RowHomeList_
  extends MovieCardView
  implements HasViews, OnViewChangedListener
{
  public boolean alreadyInflated_ = false;
  public final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
  
  public RowHomeList_(Context context, AttributeSet attrs)
  {
    super(context, attrs);
    init_();
  }
  
  public final void init_()
  {
    // The static current notifier is swapped for this card's own notifier so the registration
    // below lands on it. The previous one is restored right after, so later registrations by other
    // components are unaffected.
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
      // Notifying before super.onFinishInflate means the fields are already bound when the
      // superclass's finish hook runs.
      this.onViewChangedNotifier_.notifyViewChanged(this);
    }
    super.onFinishInflate();
  }
  
  @Override
  public void onViewChanged(HasViews hasViews)
  {
    this.posterImage = hasViews.internalFindViewById(R.id.holder_poster);
    this.backdropImage = hasViews.internalFindViewById(R.id.holder_image);
    this.titleView = hasViews.internalFindViewById(R.id.title_text);
    this.genreView = hasViews.internalFindViewById(R.id.genre_text);
    this.plotView = hasViews.internalFindViewById(R.id.plot_text);
    // This stays a local because nothing but its click listener is needed; if the id is missing,
    // the lookup yields null and no listener is attached.
    View clickableArea = hasViews.internalFindViewById(R.id.clickable_area);
    if (clickableArea != null) {
      clickableArea.setOnClickListener(new View.OnClickListener()
      {
        @Override
        public void onClick(View view)
        {
          RowHomeList_.this.playMovie();
        }
      });
    }
  }
}
