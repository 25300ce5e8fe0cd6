/*
 * Guava predicate that filterByName uses to keep movies, by display name, or series, by title,
 * whose title begins with the query. Elements of any other class, and those with an empty title,
 * are rejected.
 */
package app.ui.category;

import android.text.TextUtils;

import com.alnevel.media.model.TMovies;
import com.alnevel.media.model.TSeries;

import com.google.common.base.Predicate;

public class TitlePrefixFilter<T> implements Predicate<T> {
    public final String query;

    public TitlePrefixFilter(String query) {
        this.query = query;
    }

    @Override
    public boolean apply(T element) {
        String title;
        if (element instanceof TMovies) {
            if(TextUtils.isEmpty(((TMovies) element).getStreamDisplayName())) return false;
            title = ((TMovies) element).getStreamDisplayName();
        } else if (element instanceof TSeries) {
            if(TextUtils.isEmpty(((TSeries) element).getTitle())) return false;
            title = ((TSeries) element).getTitle();
        } else {
            return false;
        }
        // The title is upper-cased before startsWith, and the query is used as stored. For
        // example, title Alpha with query AL gives ALPHA, which starts with AL, so the result is
        // true.
        return title.toUpperCase().startsWith(this.query);
    }
}
