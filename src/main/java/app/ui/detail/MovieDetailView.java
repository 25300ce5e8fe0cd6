/*
 * Shows one movie's poster, backdrop, title and genre, plays the movie on click, and keeps a
 * favorite button in step with the favorites table. setData must run first: it stores the movie,
 * fills the views, and looks up a type-2 favorite row for the movie's id, which sets the button's
 * label and icon. toggleFavorite then flips between inserting a new type-2 row and deleting the
 * stored one. The favorite field is the in-memory record of which state the button shows.
 */
package app.ui.detail;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.facebook.drawee.view.SimpleDraweeView;
import com.alnevel.media.R;
import com.alnevel.media.helper.database.DatabaseHelper;
import com.alnevel.media.model.TFavorite;
import com.alnevel.media.model.TMovies;
import com.alnevel.media.modules.Player.VideoActivity_;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

import app.ui.base.BaseMenuView;

@EViewGroup(2131558566)
public class MovieDetailView extends BaseMenuView {

    @ViewById(R.id.background)
    public SimpleDraweeView backdropImage;
    @ViewById(2131361973)
    public SimpleDraweeView posterImage;
    @ViewById(R.id.favorite_button)
    public Button favoriteButton;
    @ViewById(2131362519)
    public TextView genreView;
    @ViewById(2131362648)
    public TextView titleView;
    public TFavorite favorite;
    public TMovies movie;
    public AlertDialog dialog;

    public MovieDetailView(Context context, AttributeSet attrs) {
        super(context,attrs);
    }

    @Override
    public void setDialog(AlertDialog dialog) {
        // Stored so dismissDialog can close it later; until this runs the field is null.
        this.dialog = dialog;
    }

    /**
     * Requires setDialog to have been called first, because dialog starts out null.
     */
    public void dismissDialog() {
        dialog.dismiss();
    }

    @Click(2131361944)
    public void playMovie() {
        // String concatenation turns the numeric movie id into the player key, while the display
        // name is passed separately as the shown title.
        VideoActivity_.builder(getContext())
                .setMoviesImage(movie.getStreamIcon())
                .setPlayerKey("" + movie.getId())
                .setMoviesName(movie.getStreamDisplayName())
                .setVideoUrl(movie.getStreamUrl())
                .start();
    }

    @Click(R.id.favorite_button)
    public void toggleFavorite() {
        if (favorite == null) {
            // Type 2 marks movie favorites and must match the lookup in setData. The new object is
            // kept so the next click can delete the row by the same type and id.
            favorite = new TFavorite(movie.getId(), movie.getStreamDisplayName(), movie.getStreamIcon(), movie.getStreamUrl(), 2);
            DatabaseHelper.getDatabase().getFavoriteDao().insert(favorite);
            favoriteButton.setText(2131820840);
            favoriteButton.setCompoundDrawablesWithIntrinsicBounds(2131230966, 0, 0, 0);
        } else {
            favoriteButton.setText(2131820838);
            // Deletion uses the type and item id stored in the favorite record rather than the
            // movie. The field is then cleared so the following click inserts again.
            DatabaseHelper.getDatabase().getFavoriteDao().DeleteFavoriteByTypeAndItemId(favorite.getiType(), favorite.getiItemId());
            favoriteButton.setCompoundDrawablesWithIntrinsicBounds(2131230967, 0,0, 0);
            favorite = null;
        }
    }

    public void setData(TMovies movie) {
        this.movie = movie;
        posterImage.setImageURI(movie.getStreamIcon());
        backdropImage.setImageURI(movie.getBackdrop());
        titleView.setText(movie.getStreamDisplayName());
        genreView.setText(movie.getGenre());
        // A null result means no row exists and selects the not-favorite label and icon below.
        favorite = DatabaseHelper.getDatabase().getFavoriteDao().getFavoriteByTypeAndItemId(2, movie.getId());
        if (favorite != null) {
            favoriteButton.setCompoundDrawablesWithIntrinsicBounds(2131230966, 0,0, 0);
            favoriteButton.setText(2131820840);
        } else {
            favoriteButton.setCompoundDrawablesWithIntrinsicBounds(2131230967, 0,0, 0);
            favoriteButton.setText(2131820838);
        }
    }
}
