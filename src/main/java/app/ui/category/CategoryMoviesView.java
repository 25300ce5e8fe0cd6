/*
 * Shows one category's name as a list row and highlights it when its model is marked selected.
 * While binding a selected category, it stores that category's id in one of three preferences,
 * chosen by the presenter's type. A click passes the id to the presenter. setItemBinder must run
 * before a click, and before binding a selected category, because both of those paths read
 * presenter.
 */
package app.ui.category;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alnevel.media.model.TCategoryMovies;

import app.core.App;
import app.ui.adapter.ViewBinderAdapter;
import app.ui.adapter.ViewBinderUtils;
import app.ui.adapter.ViewBinder;
import app.ui.base.BaseFragment;

public class CategoryMoviesView extends LinearLayout implements ViewBinder<Object> {

    public BaseCategoryFragment presenter;

    public TextView titleText;

    public TCategoryMovies category;

    public CategoryMoviesView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public final void init() {
    }

    public void onCategoryClick() {
        presenter.selectCategory(category.getId());
    }

    @Override
    public void bind(Object data, int position) {
        // The cast throws ClassCastException if the adapter hands this row anything but a
        // TCategoryMovies.
        this.category = (TCategoryMovies) data;
        titleText.setText(this.category.getCategoryName());
        // Clearing focus and selection first means a row rebound with an unselected category drops
        // the highlight left from its previous data.
        titleText.clearFocus();
        titleText.setSelected(false);
        // The id is saved only while a selected item is being bound, not on click, so the stored
        // value follows whatever selection the list was last bound with.
        if (this.category.isSelected()) {
            titleText.requestFocus();
            titleText.setSelected(true);
            // remember the selected category per list type (-1, -3, -2)
            if(presenter.type == -1) {
                App.prefs.getTapMoveLastCategoryId().put(this.category.getId());
            }
            if(presenter.type == -3) {
                App.prefs.getTapKidsLastCategoryId().put(this.category.getId());
            }
            if(presenter.type == -2) {
                App.prefs.getTapSeriesLastCategoryId().put(this.category.getId());
            }
        }
    }

    @Override
    public void setBinderTag(Object tag) {
        ViewBinderUtils.bindTag(this, tag);
    }

    @Override
    public void setItemBinder(BaseFragment presenter) {
        // The cast requires a BaseCategoryFragment; any other BaseFragment throws here.
        this.presenter = (BaseCategoryFragment) presenter;
    }

    @Override
    public void setAdapter(ViewBinderAdapter adapter) {
        ViewBinderUtils.bindAdapter(this, adapter);
    }
}
