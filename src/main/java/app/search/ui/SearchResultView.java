/*
 * Grid cell for one search result. bind keeps the TSearchResult, shows its display name and loads
 * its icon URI into the drawee view. Both onOpen and onSelect send the kept result to
 * SearchActivity.openResult, which chooses the screen from the selected search type.
 */
package app.search.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.alnevel.media.model.TSearchResult;

import app.ui.base.BaseFragment;
import app.ui.adapter.ViewBinder;
import app.ui.adapter.ViewBinderAdapter;
import app.ui.adapter.ViewBinderUtils;

public class SearchResultView
extends LinearLayout
implements ViewBinder<Object> {

    public LinearLayout container;
    public SimpleDraweeView icon;
    public TextView title;

    public TSearchResult result;

    public SearchResultView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initViews();
    }

    @Override
    public void bind(Object item, int position) {
        // The cast requires the adapter data to hold TSearchResult items; local channel matches
        // are converted to that type before they are added.
        this.result = (TSearchResult)item;
        this.title.setText(this.result.getStreamDisplayName());
        this.icon.setImageURI(this.result.getStreamIcon());
    }

    public final void initViews() {
    }

    public void onOpen() {
        ((SearchActivity)this.getContext()).openResult(this.result);
    }

    /**
     * Same action as onOpen. The context must be the SearchActivity.
     */
    public void onSelect() {
        ((SearchActivity)this.getContext()).openResult(this.result);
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
