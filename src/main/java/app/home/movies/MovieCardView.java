/*
 * Card for one movie in the pager. The adapter fills it through bind, and it can start playback of
 * the movie it last bound. bind stores the item as the current movie and copies its name, icon,
 * plot and genre into the child views; the icon goes to both the poster and the backdrop. The
 * three setters pass this view to ViewBinderUtils helpers. The child view fields must be set
 * before bind, which dereferences each of them.
 */
package app.home.movies;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.alnevel.media.model.TMovies;
import com.alnevel.media.modules.Player.VideoActivity_;

import app.ui.adapter.ViewBinder;
import app.ui.adapter.ViewBinderAdapter;
import app.ui.adapter.ViewBinderUtils;
import app.ui.base.BaseFragment;

public class MovieCardView extends LinearLayout implements ViewBinder<Object> {

    public SimpleDraweeView posterImage;

    public SimpleDraweeView backdropImage;

    public TextView titleView;

    public TextView plotView;

    public TextView genreView;

    public TMovies movie;

    public MovieCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public final void initViews() {
    }

    @Override
    public void bind(Object item, int position) {
        // The cast assumes the adapter supplies only TMovies; any other item type throws
        // ClassCastException.
        movie = (TMovies) item;
        titleView.setText(movie.getStreamDisplayName());
        posterImage.setImageURI(movie.getStreamIcon());
        backdropImage.setImageURI(movie.getStreamIcon());
        plotView.setText(movie.getPlot());
        // Genre is hidden when it is null or empty, but its text is still set. Appending an empty
        // string turns a null genre into the text null, which stays hidden.
        genreView.setVisibility(TextUtils.isEmpty(movie.getGenre()) ? View.GONE : View.VISIBLE);
        genreView.setText(movie.getGenre() + "");
    }

    @Override
    public void setBinderTag(Object item) {
        ViewBinderUtils.bindTag(this, item);
    }

    @Override
    public void setItemBinder(BaseFragment itemBinder) {
        ViewBinderUtils.bindItemBinder(this, itemBinder);
    }

    @Override
    public void setAdapter(ViewBinderAdapter adapter) {
        ViewBinderUtils.bindAdapter(this, adapter);
    }

    /**
     * Uses the movie from the last bind; calling this before any bind dereferences null.
     */
    public void playMovie() {
        VideoActivity_.builder(getContext())
                .setMoviesImage(movie.getStreamIcon())
                .setPlayerKey(movie.getId() + "")
                .setMoviesName(movie.getStreamDisplayName())
                .setVideoUrl(movie.getStreamUrl())
                .start();
    }
}
