/*
 * Shows a single Character as a list row, and a click asks the presenter to filter by that
 * character. The presenter comes from setItemBinder.
 */
package app.ui.category;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.ui.adapter.ViewBinderAdapter;
import app.ui.adapter.ViewBinderUtils;
import app.ui.adapter.ViewBinder;
import app.ui.base.BaseFragment;

public class CharacterView extends LinearLayout implements ViewBinder<Object> {

    public BaseCategoryFragment presenter;

    public TextView titleText;

    public Character character;

    public CharacterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public final void init() {
    }

    public void onCharacterClick() {
        // character+"" turns the Character into a one-letter String, so 'A' becomes "A". The null
        // check makes clicks before setItemBinder do nothing.
        if(presenter != null) presenter.filterByName(character+"");
    }

    @Override
    public void bind(Object data, int position) {
        this.character = (Character) data;
        titleText.setText(this.character +"");
        // No character row is ever highlighted here; bind only clears the focus and selection left
        // from earlier data.
        titleText.clearFocus();
        titleText.setSelected(false);
    }

    @Override
    public void setBinderTag(Object tag) {
        ViewBinderUtils.bindTag(this, tag);
    }

    @Override
    public void setItemBinder(BaseFragment presenter) {
        this.presenter = (BaseCategoryFragment) presenter;
    }

    @Override
    public void setAdapter(ViewBinderAdapter adapter) {
        ViewBinderUtils.bindAdapter(this, adapter);
    }
}
