/*
 * Shows one category row: bind fills the title and icon from a TCategoryChannels item and copies
 * its selected flag onto the title's focus and selection state. A click hands the bound category
 * to the hosting LiveTvActivity. The three binder setters pass this view to ViewBinderUtils.
 */
package app.livetv;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.alnevel.media.model.TCategoryChannels;

import app.ui.adapter.ViewBinder;
import app.ui.adapter.ViewBinderAdapter;
import app.ui.adapter.ViewBinderUtils;
import app.ui.base.BaseFragment;

public class CategoryItemView extends LinearLayout implements ViewBinder<Object> {

    public TextView titleView;

    public SimpleDraweeView iconView;

    public TCategoryChannels category;

    public CategoryItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    @Override
    public void setItemBinder(BaseFragment itemBinder) {
        ViewBinderUtils.bindItemBinder(this, itemBinder);
    }

    @Override
    public void setBinderTag(Object tag) {
        ViewBinderUtils.bindTag(this, tag);
    }

    @Override
    public void setAdapter(ViewBinderAdapter adapter) {
        ViewBinderUtils.bindAdapter(this, adapter);
    }

    /**
     * This works only when the view's context is a LiveTvActivity; any other context makes the
     * cast throw ClassCastException.
     */
    public void onItemClick() {
        ((LiveTvActivity) getContext()).selectCategory(category);
    }

    public final void initViews() {
    }

    @Override
    public void bind(Object item, int position) {
        // An item that is not a TCategoryChannels throws ClassCastException here.
        category = (TCategoryChannels) item;
        titleView.setText(category.getCategoryName());
        iconView.setImageURI(category.getCategoryIcon());
        // Both branches set focus and selection, so binding this view again to an unselected
        // category clears the state left by an earlier selected one.
        if (category.isSelected()) {
            titleView.requestFocus();
            titleView.setSelected(true);
        } else {
            titleView.clearFocus();
            titleView.setSelected(false);
        }
    }

}
