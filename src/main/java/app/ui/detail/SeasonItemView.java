/*
 * Renders one season cell and forwards clicks to the owning SeriesDetailView. The adapter supplies
 * the SeasonsItem through bind and the parent through setBinderTag. A click asks the parent to
 * mark this season selected and load its episodes.
 */
package app.ui.detail;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alnevel.media.R;
import com.alnevel.media.model.SeasonsItem;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

import app.ui.adapter.ViewBinder;
import app.ui.adapter.ViewBinderAdapter;
import app.ui.adapter.ViewBinderUtils;
import app.ui.base.BaseFragment;

@EViewGroup(R.layout.layout_season)
public class SeasonItemView extends LinearLayout implements ViewBinder<Object> {

    @ViewById(R.id.background)
    public LinearLayout background;

    @ViewById
    public TextView labelView;

    public SeasonsItem season;
    public SeriesDetailView parentSeries;

    public SeasonItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public final void initView() {

    }

    @Override
    public void bind(Object item, int position) {
        season = (SeasonsItem) item;
        // Concatenation turns the numeric season number into the label text.
        labelView.setText("" + season.getSeasonNum());
    }

    @Override
    public void setBinderTag(Object tag) {
        // Any other tag type is ignored and leaves parentSeries unchanged.
        if (tag instanceof SeriesDetailView) {
            parentSeries = (SeriesDetailView) tag;
        }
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
     * Any of three view ids triggers selection. parentSeries must already hold the
     * SeriesDetailView from the adapter's binder tag.
     */
    @Click({2131361987, R.id.stop, 2131361974})
    public void selectSeason() {
        parentSeries.setSelected(season);
    }
}
