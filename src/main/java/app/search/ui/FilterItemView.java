/*
 * Row view for one search-type choice. bind shows the item's label and marks it focused and
 * selected only when the item's selected flag is set. onSelect hands the item to
 * SearchActivity.selectType, which re-flags every item and runs the search again.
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

public class FilterItemView
extends LinearLayout
implements ViewBinder<Object> {
    
    public TextView label;
    public FilterItem item;

    public FilterItemView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initViews();
    }

    @Override
    public void bind(Object data, int position) {
        this.item = (FilterItem)data;
        this.label.setText("" + this.item.getLabel());
        // Focus and selection are cleared first, so a view bound again for an unselected item does
        // not keep an earlier highlight.
        this.label.clearFocus();
        this.label.setSelected(false);
        if (this.item.selected) {
            this.label.requestFocus();
            this.label.setSelected(true);
        }
    }

    public final void initViews() {
    }

    /**
     * This works only when the view's context is the SearchActivity itself, because the context is
     * cast to it directly.
     */
    public void onSelect() {
        ((SearchActivity)this.getContext()).selectType(this.item);
    }

    @Override
    public void setAdapter(ViewBinderAdapter viewBinderAdapter) {
        ViewBinderUtils.bindAdapter(this, viewBinderAdapter);
    }

    @Override
    public void setItemBinder(BaseFragment baseFragment) {
    }

    @Override
    public void setBinderTag(Object tag) {
        ViewBinderUtils.bindTag(this, tag);
    }
}
