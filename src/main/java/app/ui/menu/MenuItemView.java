package app.ui.menu;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.ui.adapter.ViewBinder;
import app.ui.adapter.ViewBinderAdapter;
import app.ui.adapter.ViewBinderUtils;
import app.ui.base.BaseFragment;

/**
 * One row of the settings menu: an icon and a title; selecting it runs the row's action.
 */
public class MenuItemView extends LinearLayout implements ViewBinder<Object> {

    public ImageView icon;
    public TextView title;
    public Entry entry;

    public MenuItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void bind(Object item, int position) {
        entry = (Entry) item;
        icon.setImageResource(entry.icon);
        title.setText(entry.title);
    }

    /**
     * Runs only after bind, since entry is null until a row has been bound.
     */
    public void onSelected() {
        entry.action.run();
    }

    @Override
    public void setAdapter(ViewBinderAdapter adapter) {
        ViewBinderUtils.bindAdapter(this, adapter);
    }

    @Override
    public void setItemBinder(BaseFragment fragment) {
        ViewBinderUtils.bindItemBinder(this, fragment);
    }

    @Override
    public void setBinderTag(Object tag) {
        ViewBinderUtils.bindTag(this, tag);
    }

    /**
     * Immutable row data: an icon resource, a title and the action run when the row is selected.
     */
    public static class Entry {
        public final int icon;
        public final String title;
        public final Runnable action;

        public Entry(int icon, String title, Runnable action) {
            this.icon = icon;
            this.title = title;
            this.action = action;
        }
    }
}
