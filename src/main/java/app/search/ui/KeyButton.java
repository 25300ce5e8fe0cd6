/*
 * On-screen key for one character of the search keyboard. bind stores the Character and shows it
 * as text. onSelect passes it to SearchActivity.appendLetter, which adds it to the search box and
 * searches again.
 */
package app.search.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.ui.base.BaseFragment;
import app.ui.adapter.ViewBinder;
import app.ui.adapter.ViewBinderAdapter;
import app.ui.adapter.ViewBinderUtils;

public class KeyButton
extends LinearLayout
implements ViewBinder<Object> {
    public TextView label;
    public Character character;

    public KeyButton(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initViews();
    }

    @Override
    public void bind(Object item, int position) {
        this.character = (Character)item;
        this.label.setText("" + this.character);
        this.label.clearFocus();
        this.label.setSelected(false);
    }

    public final void initViews() {
    }

    /**
     * The context must be the SearchActivity. For example, with "ab" in the box, pressing the c
     * key leaves "abc" and runs the search again.
     */
    public void onSelect() {
        ((SearchActivity)this.getContext()).appendLetter("" + this.character);
    }

    @Override
    public void setAdapter(ViewBinderAdapter viewBinderAdapter) {
        ViewBinderUtils.bindAdapter(this, viewBinderAdapter);
    }

    @Override
    public void setItemBinder(BaseFragment baseFragment) {
        ViewBinderUtils.bindItemBinder(this, baseFragment);
    }

    @Override
    public void setBinderTag(Object tag) {
        ViewBinderUtils.bindTag(this, tag);
    }
}
