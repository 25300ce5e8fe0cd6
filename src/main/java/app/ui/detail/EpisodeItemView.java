/*
 * Renders one episode cell in a grid and starts playback when it is clicked. A ViewBinderAdapter
 * hands it an EpisodesItem through bind and the owning SeriesDetailView through setBinderTag. Both
 * must have run before a click, because playEpisode reads the episode's name and stream URL and
 * also the series icon from the parent's loaded response.
 */
package app.ui.detail;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alnevel.media.R;
import com.alnevel.media.model.EpisodesItem;
import com.alnevel.media.modules.Player.VideoActivity_;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

import app.ui.adapter.ViewBinder;
import app.ui.adapter.ViewBinderAdapter;
import app.ui.adapter.ViewBinderUtils;
import app.ui.base.BaseFragment;

@EViewGroup(R.layout.layout_episode)
public class EpisodeItemView extends LinearLayout implements ViewBinder<Object> {

    @ViewById(R.id.background)
    public LinearLayout background;

    @ViewById
    public TextView titleView;

    public EpisodesItem episode;
    public SeriesDetailView seriesView;

    public EpisodeItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public final void initView() {

    }

    @Override
    public void bind(Object item, int position) {
        // The cast throws ClassCastException if the adapter holds anything but EpisodesItem. The
        // item is kept so the click handler can read it later.
        episode = (EpisodesItem) item;
        // The label is a string resource with the episode number appended directly; no separator
        // is added here.
        titleView.setText(getContext().getString(2131820656) + episode.getEpisodeNum());
    }

    @Override
    public void setBinderTag(Object tag) {
        // Tags of any other type are ignored, so seriesView stays null if no SeriesDetailView was
        // ever passed.
        if (tag instanceof SeriesDetailView) {
            seriesView = (SeriesDetailView) tag;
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

    @Click(2131361945)
    public void playEpisode() {
        // The episode name serves as both the player key and the shown name. The image comes from
        // the parent series info, so seriesView and its seriesResponse must be set.
        VideoActivity_.builder(getContext())
                .setPlayerKey(episode.getEpisodeName())
                .setMoviesImage(seriesView.seriesResponse.getTSeriesInfo().getIcon())
                .setMoviesName(episode.getEpisodeName())
                .setVideoUrl(episode.getStreamUrl())
                .start();
    }
}
